package com.dortazo.android.database;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.dortazo.android.FadeTestRunner;
import com.dortazo.android.TestFade;
import com.dortazo.android.apis.apiObjects.user_info.UserInfo;
import com.dortazo.android.database.chat.Chats;
import com.dortazo.android.database.chat.ChatsHandler;
import com.dortazo.android.database.chat.Message;
import com.dortazo.android.database.chat.MessageHandler;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.contacts.UsersSettings;
import com.dortazo.android.database.group.Groups;
import com.raizlabs.android.dbflow.config.FlowManager;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(FadeTestRunner.class)
@Config(application = TestFade.class)
public class DatabaseTest {
  private static final String ME = "me@fade.test", BOB = "bob@fade.test";

  @Before
  public void signIn() {
    UserInfo.getInstance().setPhoneNumber(ME);
  }

  @Test
  public void freshInstallCreatesEveryTableAtVersion8() {
    SQLiteDatabase db = FlowManager.getDatabaseForTable(Groups.class).getWritableDatabase();
    assertEquals(8, db.getVersion());
    Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
    StringBuilder names = new StringBuilder();
    while (c.moveToNext()) names.append(c.getString(0)).append(' ');
    c.close();
    for (String t : new String[] {"Chats", "Message", "MultiFadesUsers", "Groups", "GroupsUsers", "UserContact",
        "UserContactEmail", "UserContactNumber", "UsersSettings", "RecentUsers", "FadesGroup"})
      assertTrue(t + " in " + names, names.toString().contains(t + " "));
  }

  /** A version-1 file (today's tables minus what migrations v2..v8 add) is opened by the app's definition. */
  @Test
  public void version1InstallIsMigratedTo8KeepingItsRows() {
    Context app = RuntimeEnvironment.getApplication();
    FlowManager.getDatabaseForTable(Chats.class).getWritableDatabase().close();
    app.deleteDatabase("FadeDatabase");
    SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("FadeDatabase"), null);
    v1.execSQL(v1Table(Chats.class, "grpChat", "groups_id", "fadeType", "fadesChat"));
    v1.execSQL(v1Table(Message.class, "grpUserPhnNumber", "grpMessage", "muc_reciept", "fades", "receivedFade",
        "multiFade", "fadesId", "multiFadeRecipients", "overLayFilePath", "videoWidth", "videoProcessed",
        "audioDownloaded", "publicFade"));
    v1.execSQL(v1Table(UserContact.class, "color", "ishidden"));
    v1.execSQL(v1Table(UsersSettings.class, "allowFollow"));
    v1.execSQL("INSERT INTO Chats (deviceId, phoneNumber, fullName, unreadMessageCount) VALUES ('dev', ?, 'Bob', 2)",
        new Object[] {BOB});
    v1.execSQL("INSERT INTO Message (messageId, sender, recipient, payload) VALUES ('m1', ?, ?, 'hi')",
        new Object[] {BOB, ME});
    v1.execSQL("INSERT INTO UsersSettings (contactId) VALUES (?)", new Object[] {BOB});
    v1.setVersion(1);
    v1.close();

    FlowManager.init(app);

    SQLiteDatabase db = FlowManager.getDatabaseForTable(Chats.class).getWritableDatabase();
    assertEquals(8, db.getVersion());
    SQLiteDatabase fresh = SQLiteDatabase.create(null);
    for (Class<?> t : new Class<?>[] {Chats.class, Message.class, UserContact.class, UsersSettings.class}) {
      fresh.execSQL(FlowManager.getModelAdapter(t).getCreationQuery());
      assertEquals(columns(fresh, t), columns(db, t));
    }
    fresh.close();
    Chats chat = ChatsHandler.getChat(BOB);
    assertNotNull("Chats row rebuilt by Migration_3 keeps its phoneNumber", chat);
    assertEquals("Bob", chat.getFullName());
    assertEquals("dev", chat.getDeviceId());
    assertEquals(2, chat.getUnreadMessageCount());
    assertFalse(chat.isGrpChat());
    assertEquals("hi", MessageHandler.getMessage("m1").getPayload());
    assertTrue(UsersSettings.getUserSettings(BOB).allowFollow);
  }

  /** Today's creation query without the given columns (definition, key entry, foreign key). */
  private static String v1Table(Class<?> table, String... added) {
    String query = FlowManager.getModelAdapter(table).getCreationQuery();
    for (String c : added)
      query = query.replaceAll("`" + c + "` \\w+( DEFAULT \\d+)?, *|`" + c + "`, |, FOREIGN KEY\\(`" + c
          + "`\\) REFERENCES `\\w+` \\(`id`\\)[A-Z ]*", "");
    return query;
  }

  private static Set<String> columns(SQLiteDatabase db, Class<?> table) {
    Cursor c = db.rawQuery("SELECT * FROM `" + FlowManager.getTableName(table) + "` LIMIT 0", null);
    Set<String> names = new TreeSet<>(Arrays.asList(c.getColumnNames()));
    c.close();
    return names;
  }
}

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
import com.dortazo.android.database.group.GroupsUsers;
import com.dortazo.android.presenters.recent_chats.RecentChatsPresenterImpl;
import com.dortazo.android.xmpp.CustomMessage;
import com.raizlabs.android.dbflow.config.FlowManager;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import org.jivesoftware.smack.packet.Message.Type;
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

  /** Chats and messages saved, updated, loaded, counted and deleted as the handlers do it. */
  @Test
  public void handlersSaveUpdateCountAndDeleteChatsAndMessages() {
    UserContact bob = new UserContact();
    bob.contactId = BOB;
    bob.contactName = "Bob";
    bob.save();
    MessageHandler.saveMessage(message("m1", Type.chat, ME, BOB));
    MessageHandler.saveMessage(message("m1", Type.chat, ME, BOB));
    MessageHandler.saveMessage(message("m2", Type.chat, BOB, ME));

    assertEquals(1, ChatsHandler.getChatList().size());
    assertEquals("Bob", ChatsHandler.getChat(BOB).getFullName());
    assertEquals(1, ChatsHandler.getUnreadChats());
    assertEquals(1, ChatsHandler.getUnreadMessageCount());
    assertEquals(2, MessageHandler.getMessageList(ME, BOB).size());
    assertTrue(MessageHandler.getMessage("m2").getReceivedAt() > 0);

    MessageHandler.updateSentOrDisplayedFlagFromServer("m1");
    assertTrue(MessageHandler.getMessage("m1").getSent());
    MessageHandler.deleteMessage(MessageHandler.getMessage("m2"));
    assertNull(MessageHandler.getMessage("m2"));
    assertEquals(1, MessageHandler.getMessageList(ME, BOB).size());
  }

  /** Groups$Adapter saves and deletes the members through Save/DeleteModelListTransaction. */
  @Test
  public void groupSaveAndDeleteCarryItsMembers() {
    Groups group = new Groups();
    group.setGrpId("team@muc.fade.test");
    group.setGrpName("Team");
    group.save();
    for (String member : new String[] {ME, BOB}) {
      GroupsUsers user = new GroupsUsers();
      user.setPhoneNumber(member);
      user.associateGroup(group);
      user.save();
    }
    group.setGrpName("Team 2");
    group.save();

    Groups loaded = new Groups().getGroupByid("team@muc.fade.test");
    assertEquals(group.id, loaded.id);
    assertEquals("Team 2", loaded.getGrpName());
    assertEquals(2, loaded.getGroupUsersList().size());
    loaded.delete();
    assertNull(new Groups().getGroupByid("team@muc.fade.test"));
    assertTrue(group.getGroupUsersList().isEmpty());
  }

  /** Deleting a chat from the recent list erases its messages, then the chat, on the DBFlow queue. */
  @Test
  public void deletingAChatErasesItsConversationOnTheQueue() throws InterruptedException {
    MessageHandler.saveMessage(message("m1", Type.chat, ME, BOB));
    MessageHandler.saveMessage(message("m2", Type.chat, BOB, ME));
    MessageHandler.saveMessage(message("f1", Type.fade, ME, BOB));

    new RecentChatsPresenterImpl(RuntimeEnvironment.getApplication()).deleteEntireChatList(ChatsHandler.getChatList());

    for (long end = System.currentTimeMillis() + 5000; ChatsHandler.getChat(BOB) != null; Thread.sleep(20))
      assertTrue("chat erased", System.currentTimeMillis() < end);
    assertTrue(MessageHandler.getMessageList(ME, BOB).isEmpty());
    assertNotNull(MessageHandler.getMessage("f1"));
    assertEquals(1, ChatsHandler.getsentFadeChatList().size());
  }

  private static CustomMessage message(String id, Type type, String from, String to) {
    CustomMessage m = new CustomMessage();
    m.setMsgId(id);
    m.setType(type);
    m.setFromUser(from);
    m.setToUser(to);
    m.setMessageType("message");
    m.setMsgBody("hello " + id);
    m.setTimeStamp("2024-01-01T10:00:00.000+0000");
    m.setServerTimestamp("1000");
    return m;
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

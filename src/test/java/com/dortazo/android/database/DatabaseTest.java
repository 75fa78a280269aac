package com.dortazo.android.database;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.dortazo.android.FadeTestRunner;
import com.dortazo.android.TestFade;
import com.dortazo.android.database.group.Groups;
import com.raizlabs.android.dbflow.config.FlowManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(FadeTestRunner.class)
@Config(application = TestFade.class)
public class DatabaseTest {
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
}

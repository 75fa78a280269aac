/*
 * Describes one SQLite database to DBFlow. The constructor registers the eleven model classes with
 * the shared holder and fills the inherited maps, which pair version numbers with migration lists,
 * table names with model classes, and model classes with their row and container adapters. The
 * overrides fix the database name, the schema version and three feature switches. Each model class
 * appears once in every class-keyed map, so adding a table means adding it to the holder and to
 * all four registrations below.
 */
package com.raizlabs.android.dbflow.config;

import com.dortazo.android.database.Fades.MultiFadesUsers;
import com.dortazo.android.database.Fades.MultiFadesUsers$Adapter;
import com.dortazo.android.database.Fades.MultiFadesUsers$Container;
import com.dortazo.android.database.chat.Chats;
import com.dortazo.android.database.chat.Chats$Adapter;
import com.dortazo.android.database.chat.Chats$Container;
import com.dortazo.android.database.chat.Message;
import com.dortazo.android.database.chat.Message$Adapter;
import com.dortazo.android.database.chat.Message$Container;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.contacts.UserContact$Adapter;
import com.dortazo.android.database.contacts.UserContact$Container;
import com.dortazo.android.database.contacts.UserContactEmail;
import com.dortazo.android.database.contacts.UserContactEmail$Adapter;
import com.dortazo.android.database.contacts.UserContactEmail$Container;
import com.dortazo.android.database.contacts.UserContactNumber;
import com.dortazo.android.database.contacts.UserContactNumber$Adapter;
import com.dortazo.android.database.contacts.UserContactNumber$Container;
import com.dortazo.android.database.contacts.UsersSettings;
import com.dortazo.android.database.contacts.UsersSettings$Adapter;
import com.dortazo.android.database.contacts.UsersSettings$Container;
import com.dortazo.android.database.group.Groups;
import com.dortazo.android.database.group.Groups$Adapter;
import com.dortazo.android.database.group.Groups$Container;
import com.dortazo.android.database.group.GroupsUsers;
import com.dortazo.android.database.group.GroupsUsers$Adapter;
import com.dortazo.android.database.group.GroupsUsers$Container;
import com.dortazo.android.database.migrations.v2.ChatsTableMigration_2;
import com.dortazo.android.database.migrations.v2.MessageTableMigration_2;
import com.dortazo.android.database.migrations.v2.UserContactMigration_2;
import com.dortazo.android.database.migrations.v3.Migration_3;
import com.dortazo.android.database.migrations.v4.MessageTableMigration_4;
import com.dortazo.android.database.migrations.v5.Migration_5;
import com.dortazo.android.database.migrations.v6.Migration_6;
import com.dortazo.android.database.migrations.v7.Migration_7;
import com.dortazo.android.database.migrations.v8.Migration_8;
import com.dortazo.android.database.recentuser_groups.FadesGroup;
import com.dortazo.android.database.recentuser_groups.FadesGroup$Adapter;
import com.dortazo.android.database.recentuser_groups.FadesGroup$Container;
import com.dortazo.android.database.recentuser_groups.RecentUsers;
import com.dortazo.android.database.recentuser_groups.RecentUsers$Adapter;
import com.dortazo.android.database.recentuser_groups.RecentUsers$Container;
import com.raizlabs.android.dbflow.sql.migration.Migration;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the tables, migrations, model adapters and container adapters of FadeDatabase with DBFlow.
 */
public final class FadeDatabase$Database extends BaseDatabaseDefinition {

  /**
   * The holder is only written to here and is not kept as a field, so every registration has to
   * happen inside this constructor.
   */
  public FadeDatabase$Database(DatabaseHolder holder) {

    // Mapping each table class to this definition lets a lookup by model class reach FadeDatabase.
    // A class left out here would have no holder entry pointing at this database, even if the maps
    // below list it.
    holder.putDatabaseForTable(Groups.class, this);
    holder.putDatabaseForTable(UsersSettings.class, this);
    holder.putDatabaseForTable(Chats.class, this);
    holder.putDatabaseForTable(UserContactNumber.class, this);
    holder.putDatabaseForTable(RecentUsers.class, this);
    holder.putDatabaseForTable(FadesGroup.class, this);
    holder.putDatabaseForTable(MultiFadesUsers.class, this);
    holder.putDatabaseForTable(UserContact.class, this);
    holder.putDatabaseForTable(GroupsUsers.class, this);
    holder.putDatabaseForTable(UserContactEmail.class, this);
    holder.putDatabaseForTable(Message.class, this);

    // One variable is reused for every version. Each block creates a fresh list and stores it
    // under its version key before filling it, which works because the map holds a reference to
    // that same list object.
    List<Migration> migrations;

    // Version 2 carries three migrations, kept in list order Chats, UserContact, Message. The keys
    // run from 2 through 8 with no gaps, and version 1 has no entry.
    migrations = new ArrayList<>();
    migrationMap.put(2, migrations);
    migrations.add(new ChatsTableMigration_2());
    migrations.add(new UserContactMigration_2());
    migrations.add(new MessageTableMigration_2());

    // Versions 3 through 8 each hold exactly one migration. A new schema step needs a new key here
    // and a matching rise in getDatabaseVersion.
    migrations = new ArrayList<>();
    migrationMap.put(3, migrations);
    migrations.add(new Migration_3());

    migrations = new ArrayList<>();
    migrationMap.put(4, migrations);
    migrations.add(new MessageTableMigration_4());

    migrations = new ArrayList<>();
    migrationMap.put(5, migrations);
    migrations.add(new Migration_5());

    migrations = new ArrayList<>();
    migrationMap.put(6, migrations);
    migrations.add(new Migration_6());

    migrations = new ArrayList<>();
    migrationMap.put(7, migrations);
    migrations.add(new Migration_7());

    migrations = new ArrayList<>();
    migrationMap.put(8, migrations);
    migrations.add(new Migration_8());

    // Each model is listed three times: in the models list, under its table name string, and with
    // its row adapter. Every table name string here equals the simple class name, so the name map
    // can turn a table name back into its class.
    models.add(Groups.class);
    modelTableNames.put("Groups", Groups.class);
    modelAdapters.put(Groups.class, new Groups$Adapter());

    models.add(UsersSettings.class);
    modelTableNames.put("UsersSettings", UsersSettings.class);
    modelAdapters.put(UsersSettings.class, new UsersSettings$Adapter());

    models.add(Chats.class);
    modelTableNames.put("Chats", Chats.class);
    modelAdapters.put(Chats.class, new Chats$Adapter());

    models.add(UserContactNumber.class);
    modelTableNames.put("UserContactNumber", UserContactNumber.class);
    modelAdapters.put(UserContactNumber.class, new UserContactNumber$Adapter());

    models.add(RecentUsers.class);
    modelTableNames.put("RecentUsers", RecentUsers.class);
    modelAdapters.put(RecentUsers.class, new RecentUsers$Adapter());

    models.add(FadesGroup.class);
    modelTableNames.put("FadesGroup", FadesGroup.class);
    modelAdapters.put(FadesGroup.class, new FadesGroup$Adapter());

    models.add(MultiFadesUsers.class);
    modelTableNames.put("MultiFadesUsers", MultiFadesUsers.class);
    modelAdapters.put(MultiFadesUsers.class, new MultiFadesUsers$Adapter());

    models.add(UserContact.class);
    modelTableNames.put("UserContact", UserContact.class);
    modelAdapters.put(UserContact.class, new UserContact$Adapter());

    models.add(GroupsUsers.class);
    modelTableNames.put("GroupsUsers", GroupsUsers.class);
    modelAdapters.put(GroupsUsers.class, new GroupsUsers$Adapter());

    models.add(UserContactEmail.class);
    modelTableNames.put("UserContactEmail", UserContactEmail.class);
    modelAdapters.put(UserContactEmail.class, new UserContactEmail$Adapter());

    models.add(Message.class);
    modelTableNames.put("Message", Message.class);
    modelAdapters.put(Message.class, new Message$Adapter());

    // Container adapters are put in a different order than the models above. The map is keyed by
    // class, so order is irrelevant, but a second put for the same class would replace the first
    // adapter.
    modelContainerAdapters.put(Chats.class, new Chats$Container());
    modelContainerAdapters.put(UsersSettings.class, new UsersSettings$Container());
    modelContainerAdapters.put(FadesGroup.class, new FadesGroup$Container());
    modelContainerAdapters.put(UserContactEmail.class, new UserContactEmail$Container());
    modelContainerAdapters.put(UserContactNumber.class, new UserContactNumber$Container());
    modelContainerAdapters.put(Message.class, new Message$Container());
    modelContainerAdapters.put(MultiFadesUsers.class, new MultiFadesUsers$Container());
    modelContainerAdapters.put(RecentUsers.class, new RecentUsers$Container());
    modelContainerAdapters.put(UserContact.class, new UserContact$Container());
    modelContainerAdapters.put(Groups.class, new Groups$Container());
    modelContainerAdapters.put(GroupsUsers.class, new GroupsUsers$Container());
  }

  /**
   * Returning false means foreign-key enforcement is not requested for this database.
   */
  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  /**
   * Returning false leaves backup of the database file switched off.
   */
  @Override
  public final boolean backupEnabled() {
    return false;
  }

  /**
   * Returning false leaves consistency checks switched off.
   */
  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  /**
   * This value must match the highest migrationMap key, which is 8. Raising it without adding a
   * list under the new number leaves that upgrade step with no migrations.
   */
  @Override
  public final int getDatabaseVersion() {
    return 8;
  }

  @Override
  public final String getDatabaseName() {
    // This name identifies the stored database. Changing it points the app at a different database
    // and leaves existing rows behind under the old name.
    return "FadeDatabase";
  }
}

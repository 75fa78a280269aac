/*
 * Rebuilds the Chats table and extends the Message table with raw SQL on the open database. Chats
 * is renamed to a _temp table, recreated from the adapter's current creation query, refilled by
 * copying the listed columns by name, and then the temp table is dropped. These four statements
 * must run in that order. Message then gains three boolean columns defaulting to 0 and two string
 * columns.
 */
package com.dortazo.android.database.migrations.v3;

import android.database.sqlite.SQLiteDatabase;

import com.dortazo.android.database.chat.Chats;
import com.dortazo.android.database.chat.Message;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class Migration_3  extends BaseMigration {

    @Override
    public void migrate(SQLiteDatabase database) {
        //Chats Table
        ModelAdapter myAdapter = FlowManager.getModelAdapter(Chats.class);
        // The rename must come first so that the creation query can reuse the original table name
        // without a clash.
        database.execSQL("ALTER TABLE " + myAdapter.getTableName() + " RENAME TO " + myAdapter.getTableName() + "_temp");
        database.execSQL(myAdapter.getCreationQuery());
        // The old columns are named on both sides, since the v2 ALTERs put grpChat and groups_id
        // last in the old table.
        String columns = "usercontact_id, groups_id, grpChat, deviceId, phoneNumber, firstName, fullName, " +
                "isTyping, lastName, lastUpdated, photoUrl, type, unreadMessageCount, userId";
        // Any column of the new schema that is not in this list gets its default value. Each
        // listed column must exist in both tables, or the insert fails.
        database.execSQL("INSERT INTO " + myAdapter.getTableName() + " (" + columns + ") SELECT " + columns + " FROM " + myAdapter.getTableName() + "_temp");
        // The drop comes only after the copy, so the old rows are still readable while they are
        // being moved.
        database.execSQL("DROP TABLE " + myAdapter.getTableName() + "_temp");

        //Message Table
        ModelAdapter myAdapter2 = FlowManager.getModelAdapter(Message.class);
        // Existing rows get 0 (false) for the three boolean columns, while the two string columns
        // start as NULL.
        database.execSQL("ALTER TABLE " + myAdapter2.getTableName() + " ADD fades boolean default 0");
        database.execSQL("ALTER TABLE " + myAdapter2.getTableName() + " ADD multiFade boolean default 0");
        database.execSQL("ALTER TABLE " + myAdapter2.getTableName() + " ADD receivedFade boolean default 0");
        database.execSQL("ALTER TABLE " + myAdapter2.getTableName() + " ADD fadesId string");
        database.execSQL("ALTER TABLE " + myAdapter2.getTableName() + " ADD multiFadeRecipients string");


    }
}

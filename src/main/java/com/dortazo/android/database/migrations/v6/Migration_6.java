/*
 * Adds an audioDownloaded column to the Message table with raw SQL, using the table name from
 * DBFlow's model adapter. Its default of 0 marks every existing message as false.
 */
package com.dortazo.android.database.migrations.v6;

import android.database.sqlite.SQLiteDatabase;

import com.dortazo.android.database.chat.Message;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class Migration_6 extends BaseMigration {

    @Override
    public void migrate(SQLiteDatabase database) {

        //Message Table
        ModelAdapter myAdapter = FlowManager.getModelAdapter(Message.class);
        database.execSQL("ALTER TABLE " + myAdapter.getTableName() + " ADD audioDownloaded boolean default 0");

    }
}

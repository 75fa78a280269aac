/*
 * Adds an allowFollow column to the UsersSettings table with raw SQL. Unlike the other added
 * flags, it defaults to 1, so every existing settings row starts out true.
 */
package com.dortazo.android.database.migrations.v8;

import android.database.sqlite.SQLiteDatabase;

import com.dortazo.android.database.contacts.UsersSettings;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class Migration_8 extends BaseMigration {

    @Override
    public void migrate(SQLiteDatabase database) {

        //UsersSettings Table
        ModelAdapter myAdapter = FlowManager.getModelAdapter(UsersSettings.class);
        database.execSQL("ALTER TABLE " + myAdapter.getTableName() + " ADD allowFollow boolean default 1");

    }
}

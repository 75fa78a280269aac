/*
 * Adds an ishidden column to the UserContact table with raw SQL, using the table name from
 * DBFlow's model adapter. The default of 0 gives every existing row a false value.
 */
package com.dortazo.android.database.migrations.v5;

import android.database.sqlite.SQLiteDatabase;

import com.dortazo.android.database.contacts.UserContact;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class Migration_5 extends BaseMigration {

    @Override
    public void migrate(SQLiteDatabase database) {
        //UserContact Table
        ModelAdapter myAdapter = FlowManager.getModelAdapter(UserContact.class);
        database.execSQL("ALTER TABLE " + myAdapter.getTableName() + " ADD ishidden boolean default 0");
    }
}

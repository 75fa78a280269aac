/*
 * Adds an Integer color column to the UserContact model's table; addColumn in onPreMigrate queues
 * the ALTER TABLE that DBFlow runs during the migration.
 */
package com.dortazo.android.database.migrations.v2;

import com.dortazo.android.database.contacts.UserContact;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class UserContactMigration_2 extends AlterTableMigration<UserContact> {
    public UserContactMigration_2() {
        super(UserContact.class);
    }

    @Override
    public void onPreMigrate() {
        addColumn(Integer.class, "color");
    }
}

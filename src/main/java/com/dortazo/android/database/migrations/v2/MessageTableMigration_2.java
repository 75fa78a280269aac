/*
 * Adds three columns to the Message model's table through DBFlow's AlterTableMigration: the String
 * columns grpUserPhnNumber and muc_reciept and the Boolean grpMessage.
 */
package com.dortazo.android.database.migrations.v2;

import com.dortazo.android.database.chat.Message;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class MessageTableMigration_2 extends AlterTableMigration<Message> {
    public MessageTableMigration_2() {
        super(Message.class);
    }

    @Override
    public void onPreMigrate() {
        addColumn(String.class,"grpUserPhnNumber");
        addColumn(Boolean.class, "grpMessage");
        addColumn(String.class,"muc_reciept");

    }
}

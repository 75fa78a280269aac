/*
 * Adds three columns to the Message model's table through DBFlow's AlterTableMigration: the String
 * overLayFilePath, the Integer videoWidth and the Boolean videoProcessed.
 */
package com.dortazo.android.database.migrations.v4;

import com.dortazo.android.database.chat.Message;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class MessageTableMigration_4 extends AlterTableMigration<Message> {

    public MessageTableMigration_4() {
        super(Message.class);
    }

    @Override
    public void onPreMigrate() {
        addColumn(String.class, "overLayFilePath");
        addColumn(Integer.class, "videoWidth");
        addColumn(Boolean.class, "videoProcessed");
     }
}

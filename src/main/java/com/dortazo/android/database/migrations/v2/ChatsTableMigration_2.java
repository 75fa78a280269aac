/*
 * Adds two columns to the table of the Chats model through DBFlow's AlterTableMigration: a Boolean
 * grpChat flag and a Long groups_id.
 */
package com.dortazo.android.database.migrations.v2;

import com.dortazo.android.database.chat.Chats;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class ChatsTableMigration_2 extends AlterTableMigration<Chats> {
    public ChatsTableMigration_2() {
        super(Chats.class);
    }

    @Override
    public void onPreMigrate() {
        addColumn(Boolean.class, "grpChat");
        addColumn(Long.class, "groups_id");
    }
}

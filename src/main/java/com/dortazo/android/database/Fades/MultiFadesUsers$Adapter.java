/*
 * Maps MultiFadesUsers objects to and from rows of the MultiFadesUsers SQLite table for the DBFlow
 * framework. Writes go through bindToStatement for the prepared insert, or through the two
 * ContentValues binders; all three read the same four fields in the same order. Reads go through
 * loadFromCursor, which rebuilds the foreign-key containers from the stored ids. A row is
 * identified by the pair of id and phoneNumber, which getPrimaryModelWhere and exists use and
 * getCreationQuery declares as the composite key. Each foreign-key column holds only the "id"
 * entry of its container.
 */
package com.dortazo.android.database.Fades;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dortazo.android.database.chat.Chats;
import com.dortazo.android.database.chat.Message;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;

public final class MultiFadesUsers$Adapter extends ModelAdapter<MultiFadesUsers> {
    public Class<MultiFadesUsers> getModelClass() {
        return MultiFadesUsers.class;
    }

    public String getTableName() {
        return "MultiFadesUsers";
    }

    protected final String getInsertStatementQuery() {
        // The four placeholders are numbered 1 to 4 in this column order, and bindToStatement must
        // bind the same indexes: 1 id, 2 message id, 3 chat id, 4 phone number.
        return "INSERT INTO `MultiFadesUsers` (`ID`, `message_messageId`, `chats_phoneNumber`, `PHONENUMBER`) VALUES (?, ?, ?, ?)";
    }

    /**
     * A null field, a null container or a container without an "id" entry binds SQL NULL, so every
     * index is bound on each call and a reused statement keeps no value from an earlier row.
     */
    public void bindToStatement(SQLiteStatement sQLiteStatement, MultiFadesUsers multiFadesUsers) {
        if (multiFadesUsers.id != null) {
            sQLiteStatement.bindString(1, multiFadesUsers.id);
        } else {
            sQLiteStatement.bindNull(1);
        }
        // Only the container's "id" entry is written; other entries in it are ignored. For
        // example, a container holding id "m7" binds "m7" at index 2.
        if (multiFadesUsers.msgModelContainer != null) {
            if (((String) multiFadesUsers.msgModelContainer.getValue("id")) != null) {
                sQLiteStatement.bindString(2, (String) multiFadesUsers.msgModelContainer.getValue("id"));
            } else {
                sQLiteStatement.bindNull(2);
            }
        } else {
            sQLiteStatement.bindNull(2);
        }
        if (multiFadesUsers.chatModelContainer != null) {
            if (((String) multiFadesUsers.chatModelContainer.getValue("id")) != null) {
                sQLiteStatement.bindString(3, (String) multiFadesUsers.chatModelContainer.getValue("id"));
            } else {
                sQLiteStatement.bindNull(3);
            }
        } else {
            sQLiteStatement.bindNull(3);
        }
        if (multiFadesUsers.phoneNumber != null) {
            sQLiteStatement.bindString(4, multiFadesUsers.phoneNumber);
        } else {
            sQLiteStatement.bindNull(4);
        }
    }

    /**
     * Writes the same values as bindToStatement, but keyed by column name, and the keys must match
     * the names in getCreationQuery.
     */
    public void bindToContentValues(ContentValues contentValues, MultiFadesUsers multiFadesUsers) {
        if (multiFadesUsers.id != null) {
            contentValues.put("id", multiFadesUsers.id);
        } else {
            contentValues.putNull("id");
        }
        if (multiFadesUsers.msgModelContainer != null) {
            if (((String) multiFadesUsers.msgModelContainer.getValue("id")) != null) {
                contentValues.put("message_messageId", (String) multiFadesUsers.msgModelContainer.getValue("id"));
            } else {
                contentValues.putNull("message_messageId");
            }
        } else {
            contentValues.putNull("message_messageId");
        }
        if (multiFadesUsers.chatModelContainer != null) {
            if (((String) multiFadesUsers.chatModelContainer.getValue("id")) != null) {
                contentValues.put("chats_phoneNumber", (String) multiFadesUsers.chatModelContainer.getValue("id"));
            } else {
                contentValues.putNull("chats_phoneNumber");
            }
        } else {
            contentValues.putNull("chats_phoneNumber");
        }
        if (multiFadesUsers.phoneNumber != null) {
            contentValues.put("phoneNumber", multiFadesUsers.phoneNumber);
        } else {
            contentValues.putNull("phoneNumber");
        }
    }

    /**
     * Fills exactly the same keys and values as bindToContentValues, so both need the same change
     * if a column is added.
     */
    public void bindToInsertValues(ContentValues contentValues, MultiFadesUsers multiFadesUsers) {
        if (multiFadesUsers.id != null) {
            contentValues.put("id", multiFadesUsers.id);
        } else {
            contentValues.putNull("id");
        }
        if (multiFadesUsers.msgModelContainer != null) {
            if (((String) multiFadesUsers.msgModelContainer.getValue("id")) != null) {
                contentValues.put("message_messageId", (String) multiFadesUsers.msgModelContainer.getValue("id"));
            } else {
                contentValues.putNull("message_messageId");
            }
        } else {
            contentValues.putNull("message_messageId");
        }
        if (multiFadesUsers.chatModelContainer != null) {
            if (((String) multiFadesUsers.chatModelContainer.getValue("id")) != null) {
                contentValues.put("chats_phoneNumber", (String) multiFadesUsers.chatModelContainer.getValue("id"));
            } else {
                contentValues.putNull("chats_phoneNumber");
            }
        } else {
            contentValues.putNull("chats_phoneNumber");
        }
        if (multiFadesUsers.phoneNumber != null) {
            contentValues.put("phoneNumber", multiFadesUsers.phoneNumber);
        } else {
            contentValues.putNull("phoneNumber");
        }
    }

    /**
     * True when at least one row matches both the id and the phoneNumber of the given object.
     */
    public boolean exists(MultiFadesUsers multiFadesUsers) {
        return new Select().from(MultiFadesUsers.class).where(getPrimaryModelWhere(multiFadesUsers)).hasData();
    }

    public void loadFromCursor(Cursor cursor, MultiFadesUsers multiFadesUsers) {
        // getColumnIndex returns -1 when the cursor lacks the column, for example with a
        // projection that omits it, and the field is then left as it was instead of being cleared.
        int columnIndex = cursor.getColumnIndex("id");
        if (columnIndex != -1) {
            if (cursor.isNull(columnIndex)) {
                multiFadesUsers.id = null;
            } else {
                multiFadesUsers.id = cursor.getString(columnIndex);
            }
        }
        columnIndex = cursor.getColumnIndex("message_messageId");
        // Unlike id and phoneNumber, a NULL or absent foreign key leaves any existing container in
        // place instead of setting it to null.
        if (!(columnIndex == -1 || cursor.isNull(columnIndex))) {
            // A new container holding only the id is created, and the referenced Message row is
            // not read here.
            multiFadesUsers.msgModelContainer = new ForeignKeyContainer(Message.class);
            multiFadesUsers.msgModelContainer.put("id", cursor.getString(columnIndex));
        }
        columnIndex = cursor.getColumnIndex("chats_phoneNumber");
        if (!(columnIndex == -1 || cursor.isNull(columnIndex))) {
            multiFadesUsers.chatModelContainer = new ForeignKeyContainer(Chats.class);
            multiFadesUsers.chatModelContainer.put("id", cursor.getString(columnIndex));
        }
        columnIndex = cursor.getColumnIndex("phoneNumber");
        if (columnIndex != -1) {
            if (cursor.isNull(columnIndex)) {
                multiFadesUsers.phoneNumber = null;
            } else {
                multiFadesUsers.phoneNumber = cursor.getString(columnIndex);
            }
        }
    }

    public ConditionQueryBuilder<MultiFadesUsers> getPrimaryModelWhere(MultiFadesUsers multiFadesUsers) {
        // Matches rows whose id and phoneNumber both equal the object's values. For example, id
        // "g1" with phoneNumber "p1" selects only that row among all rows of "g1".
        return new ConditionQueryBuilder((Class<?>) MultiFadesUsers.class, Condition.column(MultiFadesUsers$Table.ID).is(multiFadesUsers.id), Condition.column(MultiFadesUsers$Table.PHONENUMBER).is(multiFadesUsers.phoneNumber));
    }

    public ConditionQueryBuilder<MultiFadesUsers> createPrimaryModelWhere() {
        // Builds the same two-column condition, using "?" values instead of an object's fields.
        return new ConditionQueryBuilder((Class<?>) MultiFadesUsers.class, Condition.column(MultiFadesUsers$Table.ID).is("?"), Condition.column(MultiFadesUsers$Table.PHONENUMBER).is("?"));
    }

    public String getCreationQuery() {
        // Each %1s is filled in turn: the first gets Message's table name and the second gets
        // Chats's, so each foreign key points at the id column of its own table. The cast lets the
        // array pass as the varargs array.
        return String.format("CREATE TABLE IF NOT EXISTS `MultiFadesUsers`(`id` TEXT,  `message_messageId` TEXT,  `chats_phoneNumber` TEXT, `phoneNumber` TEXT, PRIMARY KEY(`id`, `phoneNumber`), FOREIGN KEY(`message_messageId`) REFERENCES `%1s` (`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`chats_phoneNumber`) REFERENCES `%1s` (`id`) ON UPDATE NO ACTION ON DELETE NO ACTION );",(CharSequence[]) new String[]{FlowManager.getTableName(Message.class), FlowManager.getTableName(Chats.class)});
    }

    /**
     * Returns an empty instance for loadFromCursor to fill.
     */
    public final MultiFadesUsers newInstance() {
        return new MultiFadesUsers();
    }
}

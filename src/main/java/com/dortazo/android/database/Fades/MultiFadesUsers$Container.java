/*
 * Performs the same table mapping as MultiFadesUsers$Adapter, but for DBFlow model containers,
 * which hold a model's fields as named values instead of as a MultiFadesUsers object. Values are
 * read and written by field name, while the table keeps its own column names, so each method
 * translates between the two. Nested foreign-key values are wrapped with getInstance so that their
 * "id" entry can be read or set. toModel turns a filled container into a plain MultiFadesUsers
 * object.
 */
package com.dortazo.android.database.Fades;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dortazo.android.database.chat.Chats;
import com.dortazo.android.database.chat.Message;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;

import java.util.HashMap;
import java.util.Map;

public final class MultiFadesUsers$Container extends ModelContainerAdapter<MultiFadesUsers> {
    /**
     * Maps each field name to its value type for getClassForColumn; the two foreign-key fields map
     * to the referenced model classes instead of to String.
     */
    private final Map<String, Class<?>> columnMap = new HashMap();

    public MultiFadesUsers$Container() {
        this.columnMap.put("id", String.class);
        this.columnMap.put("msgModelContainer", Message.class);
        this.columnMap.put("chatModelContainer", Chats.class);
        this.columnMap.put("phoneNumber", String.class);
    }

    /**
     * Returns null for any name not put in the constructor, including column names such as
     * "message_messageId".
     */
    public final Class<?> getClassForColumn(String columnName) {
        return (Class) this.columnMap.get(columnName);
    }

    public Class<MultiFadesUsers> getModelClass() {
        return MultiFadesUsers.class;
    }

    public String getTableName() {
        return "MultiFadesUsers";
    }

    public void bindToStatement(SQLiteStatement sQLiteStatement, ModelContainer<MultiFadesUsers, ?> modelContainer) {
        // The binding order matches the adapter's insert statement: 1 id, 2 message id, 3 chat id,
        // 4 phone number.
        String stringValue = (String) modelContainer.getValue("id");
        if (stringValue != null) {
            sQLiteStatement.bindString(1, stringValue);
        } else {
            sQLiteStatement.bindNull(1);
        }
        // The stored field value is wrapped as a Message container so that its "id" entry can be
        // read; the column holds that id, not the whole nested value.
        ModelContainer instance = modelContainer.getInstance(modelContainer.getValue("msgModelContainer"), Message.class);
        if (((String) instance.getValue("id")) != null) {
            sQLiteStatement.bindString(2, (String) instance.getValue("id"));
        } else {
            sQLiteStatement.bindNull(2);
        }
        instance = (ModelContainer) modelContainer.getInstance(modelContainer.getValue("chatModelContainer"), Chats.class);
        if (((String) instance.getValue("id")) != null) {
            sQLiteStatement.bindString(3, (String) instance.getValue("id"));
        } else {
            sQLiteStatement.bindNull(3);
        }
        stringValue = (String) modelContainer.getValue("phoneNumber");
        if (stringValue != null) {
            sQLiteStatement.bindString(4, stringValue);
        } else {
            sQLiteStatement.bindNull(4);
        }
    }

    /**
     * Writes the same values as bindToStatement, keyed by column name, so the field
     * "msgModelContainer" becomes the column "message_messageId" and "chatModelContainer" becomes
     * "chats_phoneNumber".
     */
    public void bindToContentValues(ContentValues contentValues, ModelContainer<MultiFadesUsers, ?> modelContainer) {
        String stringValue = (String) modelContainer.getValue("id");
        if (stringValue != null) {
            contentValues.put("id", stringValue);
        } else {
            contentValues.putNull("id");
        }
        ModelContainer instance = modelContainer.getInstance(modelContainer.getValue("msgModelContainer"), Message.class);
        if (((String) instance.getValue("id")) != null) {
            contentValues.put("message_messageId", (String) instance.getValue("id"));
        } else {
            contentValues.putNull("message_messageId");
        }
        instance = (ModelContainer) modelContainer.getInstance(modelContainer.getValue("chatModelContainer"), Chats.class);
        if (((String) instance.getValue("id")) != null) {
            contentValues.put("chats_phoneNumber", (String) instance.getValue("id"));
        } else {
            contentValues.putNull("chats_phoneNumber");
        }
        stringValue = (String) modelContainer.getValue("phoneNumber");
        if (stringValue != null) {
            contentValues.put("phoneNumber", stringValue);
        } else {
            contentValues.putNull("phoneNumber");
        }
    }

    /**
     * Fills the same keys and values as bindToContentValues.
     */
    public void bindToInsertValues(ContentValues contentValues, ModelContainer<MultiFadesUsers, ?> modelContainer) {
        String stringValue = (String) modelContainer.getValue("id");
        if (stringValue != null) {
            contentValues.put("id", stringValue);
        } else {
            contentValues.putNull("id");
        }
        ModelContainer instance = modelContainer.getInstance(modelContainer.getValue("msgModelContainer"), Message.class);
        if (((String) instance.getValue("id")) != null) {
            contentValues.put("message_messageId", (String) instance.getValue("id"));
        } else {
            contentValues.putNull("message_messageId");
        }
        instance = (ModelContainer) modelContainer.getInstance(modelContainer.getValue("chatModelContainer"), Chats.class);
        if (((String) instance.getValue("id")) != null) {
            contentValues.put("chats_phoneNumber", (String) instance.getValue("id"));
        } else {
            contentValues.putNull("chats_phoneNumber");
        }
        stringValue = (String) modelContainer.getValue("phoneNumber");
        if (stringValue != null) {
            contentValues.put("phoneNumber", stringValue);
        } else {
            contentValues.putNull("phoneNumber");
        }
    }

    /**
     * True when a row matches both the container's id value and its phoneNumber value.
     */
    public boolean exists(ModelContainer<MultiFadesUsers, ?> modelContainer) {
        return new Select().from(MultiFadesUsers.class).where(getPrimaryModelWhere(modelContainer)).hasData();
    }

    public ConditionQueryBuilder<MultiFadesUsers> getPrimaryModelWhere(ModelContainer<MultiFadesUsers, ?> modelContainer) {
        // Reads the key values by field name; for these two fields the field names equal the
        // column names.
        return new ConditionQueryBuilder((Class<?>) MultiFadesUsers.class, Condition.column(MultiFadesUsers$Table.ID).is(modelContainer.getValue("id")), Condition.column(MultiFadesUsers$Table.PHONENUMBER).is(modelContainer.getValue("phoneNumber")));
    }

    /**
     * Always gives the model two new ForeignKeyContainer objects, even when the nested id is
     * absent. id and phoneNumber stay null when the container has no value for them.
     */
    public MultiFadesUsers toModel(ModelContainer<MultiFadesUsers, ?> modelContainer) {
        MultiFadesUsers multiFadesUsers = new MultiFadesUsers();
        Object value = modelContainer.getValue("id");
        if (value != null) {
            multiFadesUsers.id = (String) value;
        }
        // Each foreign key keeps the nested container's id, as MultiFadesUsers$Adapter stores it.
        multiFadesUsers.msgModelContainer = new ForeignKeyContainer(Message.class);
        multiFadesUsers.msgModelContainer.put("id", modelContainer.getInstance(modelContainer.getValue("msgModelContainer"), Message.class).getValue("id"));
        multiFadesUsers.chatModelContainer = new ForeignKeyContainer(Chats.class);
        multiFadesUsers.chatModelContainer.put("id", modelContainer.getInstance(modelContainer.getValue("chatModelContainer"), Chats.class).getValue("id"));
        value = modelContainer.getValue("phoneNumber");
        if (value != null) {
            multiFadesUsers.phoneNumber = (String) value;
        }
        return multiFadesUsers;
    }

    public void loadFromCursor(Cursor cursor, ModelContainer<MultiFadesUsers, ?> modelContainer) {
        // The cursor is read by column name and the container is written by field name. A column
        // missing from the cursor (index -1) leaves that scalar field untouched.
        int columnIndex = cursor.getColumnIndex("id");
        if (columnIndex != -1) {
            if (cursor.isNull(columnIndex)) {
                modelContainer.put("id", null);
            } else {
                modelContainer.put("id", cursor.getString(columnIndex));
            }
        }
        columnIndex = cursor.getColumnIndex("message_messageId");
        // Unlike the adapter, a missing or NULL foreign-key column stores null for the field, so a
        // reused container keeps no earlier reference.
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            modelContainer.put("msgModelContainer", null);
        } else {
            // newDataInstance gives an empty nested data object, wrapped as a Message container so
            // that only its "id" is set from the column. The raw data, not the wrapper, is stored
            // under the field name.
            ModelContainer instance = modelContainer.getInstance(modelContainer.newDataInstance(), Message.class);
            instance.put("id", cursor.getString(columnIndex));
            modelContainer.put("msgModelContainer", instance.getData());
        }
        columnIndex = cursor.getColumnIndex("chats_phoneNumber");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            modelContainer.put("chatModelContainer", null);
        } else {
            ModelContainer chatInstance = (ModelContainer) modelContainer.getInstance(modelContainer.newDataInstance(), Chats.class);
            chatInstance.put("id", cursor.getString(columnIndex));
            modelContainer.put("chatModelContainer", chatInstance.getData());
        }
        columnIndex = cursor.getColumnIndex("phoneNumber");
        if (columnIndex != -1) {
            if (cursor.isNull(columnIndex)) {
                modelContainer.put("phoneNumber", null);
            } else {
                modelContainer.put("phoneNumber", cursor.getString(columnIndex));
            }
        }
    }
}

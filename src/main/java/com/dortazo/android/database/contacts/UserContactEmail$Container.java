/*
 * Does the same mapping for UserContactEmail as the adapter, but for a ModelContainer: a key-value
 * holder keyed by the model's field names instead of a model object. The binders read values with
 * getValue and cast them to the types listed in columnMap. loadFromCursor puts column values back
 * under the same keys, and toModel turns a filled container into a UserContactEmail. The parent
 * contact is kept under the key userContactModelContainer as data that getInstance wraps into a
 * UserContact container, whose "id" entry becomes the usercontact_id column. The id key stays
 * unset until a cursor load, updateAutoIncrement or the caller puts a value there.
 */
package com.dortazo.android.database.contacts;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;

import java.util.HashMap;
import java.util.Map;

public final class UserContactEmail$Container extends ModelContainerAdapter<UserContactEmail> {

    /**
     * Maps each field name to its Java type for getClassForColumn. Keys are field names, not
     * column names, so usercontact_id appears here as userContactModelContainer.
     */
    private final Map<String, Class<?>> columnMap = new HashMap<String, Class<?>>();

    public UserContactEmail$Container() {
        columnMap.put("contactEmail", String.class);
        columnMap.put("contactEmailType", String.class);
        columnMap.put("contactId", String.class);
        // Listed as primitive long, while getValue hands it back boxed as a Long.
        columnMap.put("id", long.class);
        columnMap.put("userContactModelContainer", UserContact.class);
    }

    @Override
    public final Class<?> getClassForColumn(String name) {
        // Returns null for any name not put in the constructor.
        return columnMap.get(name);
    }

    @Override
    public Class<UserContactEmail> getModelClass() {
        return UserContactEmail.class;
    }

    @Override
    public String getTableName() {
        return "UserContactEmail";
    }

    @Override
    public void bindToStatement(SQLiteStatement sqLiteStatement, ModelContainer<UserContactEmail, ?> container) {
        // Positions 1 to 4 follow the adapter's insert query: contactEmail, contactEmailType,
        // contactId, usercontact_id. Each value is cast straight from getValue, so a value of
        // another type under these keys throws ClassCastException.
        String modelcontactEmail = (String) container.getValue("contactEmail");
        if (modelcontactEmail != null) {
            sqLiteStatement.bindString(1, (String) modelcontactEmail);
        } else {
            sqLiteStatement.bindNull(1);
        }
        String modelcontactEmailType = (String) container.getValue("contactEmailType");
        if (modelcontactEmailType != null) {
            sqLiteStatement.bindString(2, (String) modelcontactEmailType);
        } else {
            sqLiteStatement.bindNull(2);
        }
        String modelcontactId = (String) container.getValue("contactId");
        if (modelcontactId != null) {
            sqLiteStatement.bindString(3, (String) modelcontactId);
        } else {
            sqLiteStatement.bindNull(3);
        }

        // Wraps whatever is stored under userContactModelContainer as a UserContact container, so
        // the parent id can be read with getValue like any other key.
        ModelContainer modelContaineruserContactModelContainer = container.getInstance(container.getValue("userContactModelContainer"), UserContact.class);

        // A parent container without an id gives NULL at position 4, so the row is stored with no
        // contact link.
        if (modelContaineruserContactModelContainer.getValue("id") != null) {
            sqLiteStatement.bindLong(4, (Long) modelContaineruserContactModelContainer.getValue("id"));
        } else {
            sqLiteStatement.bindNull(4);
        }
    }

    @Override
    public void bindToContentValues(ContentValues contentValues, ModelContainer<UserContactEmail, ?> container) {
        String modelcontactEmail = (String) container.getValue("contactEmail");
        if (modelcontactEmail != null) {
            contentValues.put("contactEmail", (String) modelcontactEmail);
        } else {
            contentValues.putNull("contactEmail");
        }
        String modelcontactEmailType = (String) container.getValue("contactEmailType");
        if (modelcontactEmailType != null) {
            contentValues.put("contactEmailType", (String) modelcontactEmailType);
        } else {
            contentValues.putNull("contactEmailType");
        }
        String modelcontactId = (String) container.getValue("contactId");
        if (modelcontactId != null) {
            contentValues.put("contactId", (String) modelcontactId);
        } else {
            contentValues.putNull("contactId");
        }
        // Unlike bindToInsertValues, id is copied here, and a null id is written as a NULL column
        // value.
        Long modelid = (Long) container.getValue("id");
        if (modelid != null) {
            contentValues.put("id", (Long) modelid);
        } else {
            contentValues.putNull("id");
        }

        ModelContainer modelContaineruserContactModelContainer = container.getInstance(container.getValue("userContactModelContainer"), UserContact.class);

        if (modelContaineruserContactModelContainer.getValue("id") != null) {
            contentValues.put("usercontact_id", (Long) modelContaineruserContactModelContainer.getValue("id"));
        } else {
            contentValues.putNull("usercontact_id");
        }
    }

    @Override
    public void bindToInsertValues(ContentValues contentValues, ModelContainer<UserContactEmail, ?> container) {
        // Same as bindToContentValues except that id is left out, so SQLite assigns it on insert.
        String modelcontactEmail = (String) container.getValue("contactEmail");
        if (modelcontactEmail != null) {
            contentValues.put("contactEmail", (String) modelcontactEmail);
        } else {
            contentValues.putNull("contactEmail");
        }
        String modelcontactEmailType = (String) container.getValue("contactEmailType");
        if (modelcontactEmailType != null) {
            contentValues.put("contactEmailType", (String) modelcontactEmailType);
        } else {
            contentValues.putNull("contactEmailType");
        }
        String modelcontactId = (String) container.getValue("contactId");
        if (modelcontactId != null) {
            contentValues.put("contactId", (String) modelcontactId);
        } else {
            contentValues.putNull("contactId");
        }

        ModelContainer modelContaineruserContactModelContainer = container.getInstance(container.getValue("userContactModelContainer"), UserContact.class);

        if (modelContaineruserContactModelContainer.getValue("id") != null) {
            contentValues.put("usercontact_id", (Long) modelContaineruserContactModelContainer.getValue("id"));
        } else {
            contentValues.putNull("usercontact_id");
        }
    }

    @Override
    public boolean exists(ModelContainer<UserContactEmail, ?> container) {
        // A missing id means not yet inserted.
        Long id = (Long) container.getValue("id");
        return id != null && id > 0;
    }

    @Override
    public ConditionQueryBuilder<UserContactEmail> getPrimaryModelWhere(ModelContainer<UserContactEmail, ?> container) {
        return new ConditionQueryBuilder<UserContactEmail>(UserContactEmail.class,
                Condition.column("id").is(container.getValue("id"))
                );
    }

    @Override
    public UserContactEmail toModel(ModelContainer<UserContactEmail, ?> container) {
        // Only non-null values are copied, and missing keys keep the Java defaults: null for the
        // strings and 0 for id. For example, a container holding only contactId "7" yields a model
        // with id 0, which the adapter's exists reports as unsaved.
        UserContactEmail model = new UserContactEmail();
        Object valuecontactEmail = container.getValue("contactEmail");
        if (valuecontactEmail != null) {
                model.contactEmail = (String) valuecontactEmail;
        }
        Object valuecontactEmailType = container.getValue("contactEmailType");
        if (valuecontactEmailType != null) {
                model.contactEmailType = (String) valuecontactEmailType;
        }
        Object valuecontactId = container.getValue("contactId");
        if (valuecontactId != null) {
                model.contactId = (String) valuecontactId;
        }
        Object valueid = container.getValue("id");
        if (valueid != null) {
                model.id = (Long) valueid;
        }
        // The parent link is rebuilt on every call as a new ForeignKeyContainer holding only the
        // id read from the wrapped container, and no other parent fields are copied.
        ModelContainer modelContaineruserContactModelContainer = container.getInstance(container.getValue("userContactModelContainer"), UserContact.class);
        ForeignKeyContainer<UserContact> valueuserContactModelContainer = new ForeignKeyContainer<UserContact>(UserContact.class);
        valueuserContactModelContainer.put("id", modelContaineruserContactModelContainer.getValue("id"));
        model.userContactModelContainer = valueuserContactModelContainer;
        return model;
    }

    @Override
    public void loadFromCursor(Cursor cursor, ModelContainer<UserContactEmail, ?> container) {
        // As in the adapter, a column missing from the cursor leaves its key unchanged, while a
        // SQL NULL is stored as an explicit null.
        int indexcontactEmail = cursor.getColumnIndex( "contactEmail");
        if (indexcontactEmail != -1) {
            if (cursor.isNull(indexcontactEmail)) {
                container.put("contactEmail", null);
            } else {
                container.put("contactEmail", cursor.getString(indexcontactEmail));
            }
        }
        int indexcontactEmailType = cursor.getColumnIndex( "contactEmailType");
        if (indexcontactEmailType != -1) {
            if (cursor.isNull(indexcontactEmailType)) {
                container.put("contactEmailType", null);
            } else {
                container.put("contactEmailType", cursor.getString(indexcontactEmailType));
            }
        }
        int indexcontactId = cursor.getColumnIndex( "contactId");
        if (indexcontactId != -1) {
            if (cursor.isNull(indexcontactId)) {
                container.put("contactId", null);
            } else {
                container.put("contactId", cursor.getString(indexcontactId));
            }
        }
        int indexid = cursor.getColumnIndex( "id");
        if (indexid != -1) {
            // id is the INTEGER PRIMARY KEY, so it is never NULL and needs no isNull check.
            container.put("id", cursor.getLong(indexid));
        }
        int indexusercontact_id = cursor.getColumnIndex( "usercontact_id");
        if (indexusercontact_id != -1 && !cursor.isNull(indexusercontact_id)) {
            // A fresh data object from newDataInstance is wrapped as a UserContact container and
            // given only the parent id. Its raw data is stored under the field key, the same form
            // getInstance unwraps in the binders.
            ModelContainer modelContaineruserContactModelContainer = container.getInstance(container.newDataInstance(), UserContact.class);
            modelContaineruserContactModelContainer.put("id", cursor.getLong(indexusercontact_id));
            container.put("userContactModelContainer", modelContaineruserContactModelContainer.getData());
        } else {
            // Unlike the adapter, a missing column or a NULL foreign key here clears any earlier
            // parent link to null.
            container.put("userContactModelContainer", null);
        }
    }

    @Override
    public void updateAutoIncrement(ModelContainer<UserContactEmail, ?> container, long id) {
        // Stores the id SQLite assigned on insert, boxed as a Long, so exists and
        // getPrimaryModelWhere see the saved row.
        container.put("id", id);
    }

    @Override
    public long getAutoIncrementingId(ModelContainer<UserContactEmail, ?> container) {
        // Unboxes the stored Long, so id must already have been set by loadFromCursor,
        // updateAutoIncrement or the caller.
        return (Long) container.getValue("id");
    }
}

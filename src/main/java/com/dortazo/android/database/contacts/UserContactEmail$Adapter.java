/*
 * Maps UserContactEmail objects to and from rows of the UserContactEmail SQLite table for DBFlow's
 * ModelAdapter. Writes use one of three binders. bindToStatement fills the compiled INSERT, and
 * the two ContentValues binders differ only in whether the id column is included. Reads come back
 * through loadFromCursor. The id is left out of inserts so SQLite's AUTOINCREMENT picks it, after
 * which updateAutoIncrement stores it on the model; exists, getPrimaryModelWhere and
 * getAutoIncrementingId all key on that id. The link to UserContact is read from and written to
 * the model's ForeignKeyContainer under the key "id".
 */
package com.dortazo.android.database.contacts;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;

public final class UserContactEmail$Adapter extends ModelAdapter<UserContactEmail> {

    public UserContactEmail$Adapter() {
        
    }

    @Override
    public final Class<UserContactEmail> getModelClass() {
        return UserContactEmail.class;
    }

    @Override
    public final String getTableName() {
        // Must match the table named in getInsertStatementQuery and getCreationQuery.
        return "UserContactEmail";
    }

    @Override
    protected final String getInsertStatementQuery() {
        // bindToStatement fills the four ? placeholders at positions 1 to 4 in this column order,
        // and id is absent so SQLite assigns it. SQLite matches column names without regard to
        // case, so these upper-case names reach the lower-case columns created in
        // getCreationQuery.
        return "INSERT INTO `UserContactEmail` (`CONTACTEMAIL`, `CONTACTEMAILTYPE`, `CONTACTID`, `usercontact_id`) VALUES (?, ?, ?, ?)";
    }

    @Override
    public final void bindToStatement(SQLiteStatement sqLiteStatement, UserContactEmail model) {
        // Null fields are bound as SQL NULL, so each of the four positions gets a value for this
        // row.
        if (model.contactEmail != null) {
            sqLiteStatement.bindString(1, model.contactEmail);
        } else {
            sqLiteStatement.bindNull(1);
        }
        if (model.contactEmailType != null) {
            sqLiteStatement.bindString(2, model.contactEmailType);
        } else {
            sqLiteStatement.bindNull(2);
        }
        if (model.contactId != null) {
            sqLiteStatement.bindString(3, model.contactId);
        } else {
            sqLiteStatement.bindNull(3);
        }
        // Position 4 is NULL when there is no container or the container has no id, so an email
        // can be stored without a parent contact. The cast expects the id as a Long, the form
        // loadFromCursor stores.
        if (model.userContactModelContainer != null) {
            if (model.userContactModelContainer.getValue("id") != null) {
                sqLiteStatement.bindLong(4, (Long) model.userContactModelContainer.getValue("id"));
            } else {
                sqLiteStatement.bindNull(4);
            }
        } else {
            sqLiteStatement.bindNull(4);
        }
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, UserContactEmail model) {
        if (model.contactEmail != null) {
            contentValues.put("contactEmail", model.contactEmail);
        } else {
            contentValues.putNull("contactEmail");
        }
        if (model.contactEmailType != null) {
            contentValues.put("contactEmailType", model.contactEmailType);
        } else {
            contentValues.putNull("contactEmailType");
        }
        if (model.contactId != null) {
            contentValues.put("contactId", model.contactId);
        } else {
            contentValues.putNull("contactId");
        }
        // Unlike bindToInsertValues, this copies the primitive id, so a model that was never saved
        // writes 0 here.
        contentValues.put("id", model.id);
        if (model.userContactModelContainer != null) {
            if (model.userContactModelContainer.getValue("id") != null) {
                contentValues.put("usercontact_id", (Long) model.userContactModelContainer.getValue("id"));
            } else {
                contentValues.putNull("usercontact_id");
            }
        } else {
            contentValues.putNull("usercontact_id");
        }
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, UserContactEmail model) {
        if (model.contactEmail != null) {
            contentValues.put("contactEmail", model.contactEmail);
        } else {
            contentValues.putNull("contactEmail");
        }
        if (model.contactEmailType != null) {
            contentValues.put("contactEmailType", model.contactEmailType);
        } else {
            contentValues.putNull("contactEmailType");
        }
        if (model.contactId != null) {
            contentValues.put("contactId", model.contactId);
        } else {
            contentValues.putNull("contactId");
        }
        if (model.userContactModelContainer != null) {
            if (model.userContactModelContainer.getValue("id") != null) {
                contentValues.put("usercontact_id", (Long) model.userContactModelContainer.getValue("id"));
            } else {
                contentValues.putNull("usercontact_id");
            }
        } else {
            contentValues.putNull("usercontact_id");
        }
    }

    @Override
    public boolean exists(UserContactEmail model) {
        // A new object has id 0 and AUTOINCREMENT ids start at 1, so only a model that got an id
        // from an insert or a cursor counts as existing.
        return model.id > 0;
    }

    @Override
    public final void loadFromCursor(Cursor cursor, UserContactEmail model) {
        // A column absent from the cursor (index -1) leaves the field as it was, so a query that
        // selects fewer columns fills the model only partly.
        int indexcontactEmail = cursor.getColumnIndex( "contactEmail");
        if (indexcontactEmail != -1) {
            if (cursor.isNull(indexcontactEmail)) {
                model.contactEmail = null;
            } else {
                model.contactEmail = cursor.getString(indexcontactEmail);
            }
        }
        int indexcontactEmailType = cursor.getColumnIndex( "contactEmailType");
        if (indexcontactEmailType != -1) {
            if (cursor.isNull(indexcontactEmailType)) {
                model.contactEmailType = null;
            } else {
                model.contactEmailType = cursor.getString(indexcontactEmailType);
            }
        }
        int indexcontactId = cursor.getColumnIndex( "contactId");
        if (indexcontactId != -1) {
            if (cursor.isNull(indexcontactId)) {
                model.contactId = null;
            } else {
                model.contactId = cursor.getString(indexcontactId);
            }
        }
        int indexid = cursor.getColumnIndex( "id");
        if (indexid != -1) {
            // No isNull check is needed: id is the INTEGER PRIMARY KEY, which SQLite never leaves
            // NULL.
            model.id = cursor.getLong(indexid);
        }
        int indexusercontact_id = cursor.getColumnIndex( "usercontact_id");
        if (indexusercontact_id != -1) {
            // A NULL foreign key leaves any existing container untouched rather than clearing it.
            // Otherwise a new container holding only the parent id is built, without loading the
            // UserContact row.
            if (!cursor.isNull(indexusercontact_id)) {
                model.userContactModelContainer = new ForeignKeyContainer<UserContact>(UserContact.class);
                model.userContactModelContainer.put("id", cursor.getLong(indexusercontact_id));
            }
        }
    }

    @Override
    public final void updateAutoIncrement(UserContactEmail model, long id) {
        // Called after an insert with the row id SQLite assigned, e.g. 12, so that exists() and
        // the primary-key condition then see row 12.
        model.id = id;
    }

    @Override
    public final long getAutoIncrementingId(UserContactEmail model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public ConditionQueryBuilder<UserContactEmail> getPrimaryModelWhere(UserContactEmail model) {
        // Matches the single row whose id equals the model's; for an unsaved model with id 0 this
        // matches no row.
        return new ConditionQueryBuilder<UserContactEmail>(UserContactEmail.class,
                Condition.column("id").is(model.id)
                );
    }

    @Override
    public ConditionQueryBuilder<UserContactEmail> createPrimaryModelWhere() {
        // Builds the same id condition with "?" in place of a concrete id, so one WHERE clause can
        // serve any model.
        return new ConditionQueryBuilder<UserContactEmail>(UserContactEmail.class,
                Condition.column("id").is("?")
                );
    }

    @Override
    public final String getCreationQuery() {
        // The %1s inserts UserContact's table name as FlowManager reports it, so the foreign key
        // follows that table's configured name. NO ACTION means that deleting a contact or
        // changing its id does not alter the emails that point to it.
        return String.format( "CREATE TABLE IF NOT EXISTS `UserContactEmail`(`contactEmail` TEXT, `contactEmailType` TEXT, `contactId` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT,  `usercontact_id` INTEGER, FOREIGN KEY(`usercontact_id`) REFERENCES `%1s` (`id`) ON UPDATE NO ACTION ON DELETE NO ACTION );",FlowManager.getTableName(UserContact.class) );
    }

    @Override
    public final UserContactEmail newInstance() {
        return new UserContactEmail();
    }
}

/*
 * Maps UserContact objects to and from rows of the UserContact SQLite table for DBFlow. It
 * supplies the INSERT and CREATE TABLE text, binds every field either to a compiled statement by
 * position or to ContentValues by field name, and reads fields back from a Cursor. Save, insert
 * and update first write the contact's child email and number rows through synchronous
 * transactions, and delete removes them first. The numeric row id, an AUTOINCREMENT key, decides
 * whether a model exists and forms the primary-key WHERE clause.
 */
package com.dortazo.android.database.contacts;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.transaction.process.DeleteModelListTransaction;
import com.raizlabs.android.dbflow.runtime.transaction.process.ProcessModelInfo;
import com.raizlabs.android.dbflow.runtime.transaction.process.SaveModelTransaction;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * DBFlow calls these overrides for UserContact model operations, so any column added to the model
 * must be added to the INSERT text, all three bind methods, loadFromCursor and getCreationQuery
 * together.
 */
public final class UserContact$Adapter extends ModelAdapter<UserContact> {
    public UserContact$Adapter() {
    }

    @Override
    public final Class<UserContact> getModelClass() {
        return UserContact.class;
    }

    @Override
    public final String getTableName() {
        // Shares the constant with UserContact$Table, so queries built from those column constants
        // and writes made here target the same table.
        return UserContact$Table.TABLE_NAME;
    }

    @Override
    protected final String getInsertStatementQuery() {
        // The id column is left out so that SQLite assigns it through AUTOINCREMENT. The sixteen
        // placeholders are filled by bindToStatement in exactly this column order. SQLite matches
        // identifiers without regard to case, so these upper-case names reach the mixed-case
        // columns created by getCreationQuery.
        return "INSERT INTO `UserContact` (`COLOR`, `CONTACTNAME`, `CONTACTID`, `ISVAPORCONTACT`, `USERIMAGE`, `DISPLAYNAME`, `DEVICEID`, `USERNAME`, `REQUESTSTATUS`, `APPVERSION`, `BUILDVERSION`, `DEVICETYPE`, `ISOWNNUMBER`, `ISUPDATED`, `ISHIDDEN`, `userssettings_id`) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    }

    /**
     * Each bind index is the 1-based position of its column in getInsertStatementQuery: color is
     * 1, contactName 2, and so on up to userssettings_id at 16. Moving a column there requires
     * moving its bind here, or values land in the wrong columns. Null strings are bound as SQL
     * NULL explicitly, because Android's bindString rejects a null argument.
     */
    @Override
    public final void bindToStatement(SQLiteStatement statement, UserContact model) {
        statement.bindLong(1, model.color);
        // --- binding contactName ---
        if (model.contactName != null) {
            statement.bindString(2, model.contactName);
        } else {
            statement.bindNull(2);
        }
        // --- binding contactId ---
        if (model.contactId != null) {
            statement.bindString(3, model.contactId);
        } else {
            statement.bindNull(3);
        }
        // Booleans pass through DBFlow's registered Boolean type converter, whose database value
        // is cast to Integer and bound as a long. The converter is looked up again for each flag,
        // here and in every other bind and load method.
        Object isVaporContact = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isVaporContact);
        if (isVaporContact != null) {
            statement.bindLong(4, ((Integer) isVaporContact).intValue());
        } else {
            statement.bindNull(4);
        }
        // --- binding userImage ---
        if (model.userImage != null) {
            statement.bindString(5, model.userImage);
        } else {
            statement.bindNull(5);
        }
        // --- binding displayName ---
        if (model.displayName != null) {
            statement.bindString(6, model.displayName);
        } else {
            statement.bindNull(6);
        }
        // --- binding deviceId ---
        if (model.deviceId != null) {
            statement.bindString(7, model.deviceId);
        } else {
            statement.bindNull(7);
        }
        // --- binding username ---
        if (model.username != null) {
            statement.bindString(8, model.username);
        } else {
            statement.bindNull(8);
        }
        // requestStatus holds the ordinal of a FriendRequestStatus value; the queries in
        // UserContact compare this column with ordinal(), so both sides must keep that encoding.
        statement.bindLong(9, model.requestStatus);
        // --- binding appVersion ---
        if (model.appVersion != null) {
            statement.bindString(10, model.appVersion);
        } else {
            statement.bindNull(10);
        }
        // --- binding buildVersion ---
        if (model.buildVersion != null) {
            statement.bindString(11, model.buildVersion);
        } else {
            statement.bindNull(11);
        }
        statement.bindLong(12, model.deviceType);
        Object isOwnNumber = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isOwnNumber);
        if (isOwnNumber != null) {
            statement.bindLong(13, ((Integer) isOwnNumber).intValue());
        } else {
            statement.bindNull(13);
        }
        Object isUpdated = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isUpdated);
        if (isUpdated != null) {
            statement.bindLong(14, ((Integer) isUpdated).intValue());
        } else {
            statement.bindNull(14);
        }
        Object ishidden = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.ishidden);
        if (ishidden != null) {
            statement.bindLong(15, ((Integer) ishidden).intValue());
        } else {
            statement.bindNull(15);
        }

        // The foreign-key column stores only the id of the linked UsersSettings object. A contact
        // with no settings gets NULL in position 16, so no settings row is referenced.
        if (model.usersSettings != null) {
            // --- binding usersSettings as foreign key ---
            if (Long.valueOf(model.usersSettings.id) != null) {
                statement.bindLong(16, Long.valueOf(model.usersSettings.id));
            } else {
                statement.bindNull(16);
            }
        } else {
            statement.bindNull(16);
        }
    }

    /**
     * Same conversions as bindToStatement, but keyed by the camel-case field names, and unlike
     * bindToInsertValues it also writes the id key. Primitive fields such as color, requestStatus
     * and deviceType are always put, with 0 when unset.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, UserContact model) {
        // --- binding color ---
        contentValues.put("color", model.color);

        // --- binding contactName ---
        if (model.contactName != null) {
            contentValues.put("contactName", model.contactName);
        } else {
            contentValues.putNull("contactName");
        }

        // --- binding contactId ---
        if (model.contactId != null) {
            contentValues.put("contactId", model.contactId);
        } else {
            contentValues.putNull("contactId");
        }

        Object isVaporContact = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isVaporContact);
        if (isVaporContact != null) {
            contentValues.put("isVaporContact", (Integer) isVaporContact);
        } else {
            contentValues.putNull("isVaporContact");
        }

        // --- binding userImage ---
        if (model.userImage != null) {
            contentValues.put("userImage", model.userImage);
        } else {
            contentValues.putNull("userImage");
        }

        // --- binding displayName ---
        if (model.displayName != null) {
            contentValues.put("displayName", model.displayName);
        } else {
            contentValues.putNull("displayName");
        }

        // --- binding deviceId ---
        if (model.deviceId != null) {
            contentValues.put("deviceId", model.deviceId);
        } else {
            contentValues.putNull("deviceId");
        }

        // --- binding username ---
        if (model.username != null) {
            contentValues.put("username", model.username);
        } else {
            contentValues.putNull("username");
        }

        // --- binding requestStatus ---
        contentValues.put("requestStatus", model.requestStatus);

        // --- binding appVersion ---
        if (model.appVersion != null) {
            contentValues.put("appVersion", model.appVersion);
        } else {
            contentValues.putNull("appVersion");
        }

        // --- binding buildVersion ---
        if (model.buildVersion != null) {
            contentValues.put("buildVersion", model.buildVersion);
        } else {
            contentValues.putNull("buildVersion");
        }

        // --- binding deviceType ---
        contentValues.put("deviceType", model.deviceType);

        Object isOwnNumber = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isOwnNumber);
        if (isOwnNumber != null) {
            contentValues.put("isOwnNumber", (Integer) isOwnNumber);
        } else {
            contentValues.putNull("isOwnNumber");
        }

        Object isUpdated = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isUpdated);
        if (isUpdated != null) {
            contentValues.put("isUpdated", (Integer) isUpdated);
        } else {
            contentValues.putNull("isUpdated");
        }

        Object ishidden = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.ishidden);
        if (ishidden != null) {
            contentValues.put("ishidden", (Integer) ishidden);
        } else {
            contentValues.putNull("ishidden");
        }

        // --- binding id ---
        contentValues.put("id", model.id);

        // Same foreign-key rule as in bindToStatement: the linked settings' id, or NULL when
        // usersSettings is null.
        if (model.usersSettings != null) {
            // --- binding usersSettings as foreign key ---
            if (Long.valueOf(model.usersSettings.id) != null) {
                contentValues.put("userssettings_id", Long.valueOf(model.usersSettings.id));
            } else {
                contentValues.putNull("userssettings_id");
            }
        } else {
            contentValues.putNull("userssettings_id");
        }
    }

    /**
     * Identical to bindToContentValues except that id is omitted, so an insert through these
     * values leaves the key for SQLite's AUTOINCREMENT to assign.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, UserContact model) {
        // --- binding color ---
        contentValues.put("color", model.color);

        // --- binding contactName ---
        if (model.contactName != null) {
            contentValues.put("contactName", model.contactName);
        } else {
            contentValues.putNull("contactName");
        }

        // --- binding contactId ---
        if (model.contactId != null) {
            contentValues.put("contactId", model.contactId);
        } else {
            contentValues.putNull("contactId");
        }

        Object isVaporContact = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isVaporContact);
        if (isVaporContact != null) {
            contentValues.put("isVaporContact", (Integer) isVaporContact);
        } else {
            contentValues.putNull("isVaporContact");
        }

        // --- binding userImage ---
        if (model.userImage != null) {
            contentValues.put("userImage", model.userImage);
        } else {
            contentValues.putNull("userImage");
        }

        // --- binding displayName ---
        if (model.displayName != null) {
            contentValues.put("displayName", model.displayName);
        } else {
            contentValues.putNull("displayName");
        }

        // --- binding deviceId ---
        if (model.deviceId != null) {
            contentValues.put("deviceId", model.deviceId);
        } else {
            contentValues.putNull("deviceId");
        }

        // --- binding username ---
        if (model.username != null) {
            contentValues.put("username", model.username);
        } else {
            contentValues.putNull("username");
        }

        // --- binding requestStatus ---
        contentValues.put("requestStatus", model.requestStatus);

        // --- binding appVersion ---
        if (model.appVersion != null) {
            contentValues.put("appVersion", model.appVersion);
        } else {
            contentValues.putNull("appVersion");
        }

        // --- binding buildVersion ---
        if (model.buildVersion != null) {
            contentValues.put("buildVersion", model.buildVersion);
        } else {
            contentValues.putNull("buildVersion");
        }

        // --- binding deviceType ---
        contentValues.put("deviceType", model.deviceType);

        Object isOwnNumber = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isOwnNumber);
        if (isOwnNumber != null) {
            contentValues.put("isOwnNumber", (Integer) isOwnNumber);
        } else {
            contentValues.putNull("isOwnNumber");
        }

        Object isUpdated = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isUpdated);
        if (isUpdated != null) {
            contentValues.put("isUpdated", (Integer) isUpdated);
        } else {
            contentValues.putNull("isUpdated");
        }

        Object ishidden = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.ishidden);
        if (ishidden != null) {
            contentValues.put("ishidden", (Integer) ishidden);
        } else {
            contentValues.putNull("ishidden");
        }

        if (model.usersSettings != null) {
            // --- binding usersSettings as foreign key ---
            if (Long.valueOf(model.usersSettings.id) != null) {
                contentValues.put("userssettings_id", Long.valueOf(model.usersSettings.id));
            } else {
                contentValues.putNull("userssettings_id");
            }
        } else {
            contentValues.putNull("userssettings_id");
        }
    }

    /**
     * A new UserContact starts with id 0, and SQLite's AUTOINCREMENT assigns positive ids, so a
     * positive id is taken to mean the row has been inserted.
     */
    @Override
    public final boolean exists(UserContact model) {
        // Only the in-memory id is checked; no query is run, so a model whose row was deleted
        // elsewhere still reports true.
        return model.id > 0;
    }

    /**
     * Columns absent from the cursor, where getColumnIndex gives -1, leave the matching field
     * untouched, so a query that selects only a few columns fills only those fields and keeps the
     * rest as they were.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, UserContact model) {
        int indexcolor = cursor.getColumnIndex("color");
        if (indexcolor != -1) {
            model.color = cursor.getInt(indexcolor);
        }

        int indexcontactName = cursor.getColumnIndex("contactName");
        if (indexcontactName != -1) {
            // A NULL text column becomes a null field explicitly rather than relying on what
            // getString returns for NULL.
            if (cursor.isNull(indexcontactName)) {
                model.contactName = null;
            } else {
                model.contactName = cursor.getString(indexcontactName);
            }
        }

        int indexcontactId = cursor.getColumnIndex("contactId");
        if (indexcontactId != -1) {
            if (cursor.isNull(indexcontactId)) {
                model.contactId = null;
            } else {
                model.contactId = cursor.getString(indexcontactId);
            }
        }

        int indexisVaporContact = cursor.getColumnIndex("isVaporContact");
        if (indexisVaporContact != -1) {
            // The stored integer is turned back into a Boolean by the same converter used when
            // binding, then unboxed into the primitive field.
            model.isVaporContact = ((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue((int) cursor.getInt(indexisVaporContact)));
        }

        int indexuserImage = cursor.getColumnIndex("userImage");
        if (indexuserImage != -1) {
            if (cursor.isNull(indexuserImage)) {
                model.userImage = null;
            } else {
                model.userImage = cursor.getString(indexuserImage);
            }
        }

        int indexdisplayName = cursor.getColumnIndex("displayName");
        if (indexdisplayName != -1) {
            if (cursor.isNull(indexdisplayName)) {
                model.displayName = null;
            } else {
                model.displayName = cursor.getString(indexdisplayName);
            }
        }

        int indexdeviceId = cursor.getColumnIndex("deviceId");
        if (indexdeviceId != -1) {
            if (cursor.isNull(indexdeviceId)) {
                model.deviceId = null;
            } else {
                model.deviceId = cursor.getString(indexdeviceId);
            }
        }

        int indexusername = cursor.getColumnIndex("username");
        if (indexusername != -1) {
            if (cursor.isNull(indexusername)) {
                model.username = null;
            } else {
                model.username = cursor.getString(indexusername);
            }
        }

        int indexrequestStatus = cursor.getColumnIndex("requestStatus");
        if (indexrequestStatus != -1) {
            model.requestStatus = cursor.getInt(indexrequestStatus);
        }

        int indexappVersion = cursor.getColumnIndex("appVersion");
        if (indexappVersion != -1) {
            if (cursor.isNull(indexappVersion)) {
                model.appVersion = null;
            } else {
                model.appVersion = cursor.getString(indexappVersion);
            }
        }

        int indexbuildVersion = cursor.getColumnIndex("buildVersion");
        if (indexbuildVersion != -1) {
            if (cursor.isNull(indexbuildVersion)) {
                model.buildVersion = null;
            } else {
                model.buildVersion = cursor.getString(indexbuildVersion);
            }
        }

        int indexdeviceType = cursor.getColumnIndex("deviceType");
        if (indexdeviceType != -1) {
            model.deviceType = cursor.getInt(indexdeviceType);
        }

        int indexisOwnNumber = cursor.getColumnIndex("isOwnNumber");
        if (indexisOwnNumber != -1) {
            model.isOwnNumber = ((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue((int) cursor.getInt(indexisOwnNumber)));
        }

        int indexisUpdated = cursor.getColumnIndex("isUpdated");
        if (indexisUpdated != -1) {
            model.isUpdated = ((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue((int) cursor.getInt(indexisUpdated)));
        }

        int indexishidden = cursor.getColumnIndex("ishidden");
        if (indexishidden != -1) {
            model.ishidden = ((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue((int) cursor.getInt(indexishidden)));
        }

        int indexid = cursor.getColumnIndex("id");
        if (indexid != -1) {
            model.id = cursor.getLong(indexid);
        }

        // A non-null foreign key triggers a separate SELECT on UsersSettings for each row loaded,
        // so loading a list of n contacts runs up to n extra queries. If no settings row has that
        // id, querySingle gives null. A NULL or missing key leaves usersSettings as it was.
        int indexusersSettings_userssettings_id = cursor.getColumnIndex("userssettings_id");
        if (indexusersSettings_userssettings_id != -1 && !cursor.isNull(indexusersSettings_userssettings_id)) {
            model.usersSettings = new Select().from(UsersSettings.class)
                    .where().and(Condition.column("id").is(cursor.getLong(indexusersSettings_userssettings_id)))
                    .querySingle();
        }
    }

    @Override
    public final void updateAutoIncrement(UserContact model, long id) {
        // Called with the id SQLite assigned after an insert, so the in-memory model then matches
        // its row and exists() turns true.
        model.id = (long) id;
    }

    @Override
    public final long getAutoIncrementingId(UserContact model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ConditionQueryBuilder<UserContact> getPrimaryModelWhere(UserContact model) {
        // Targets the single row of this model by its id; for example id 5 gives a condition of id
        // equal to 5.
        return new ConditionQueryBuilder<UserContact>(
                UserContact.class, Condition.column("id").is(model.id));
    }

    @Override
    public final ConditionQueryBuilder<UserContact> createPrimaryModelWhere() {
        // Uses a ? placeholder instead of a value, so the clause can be compiled once and bound
        // with each model's id.
        return new ConditionQueryBuilder<UserContact>(
                UserContact.class, Condition.column("id").is("?"));
    }

    @Override
    public final String getCreationQuery() {
        // The %1s slot receives the UsersSettings table name from FlowManager for the FOREIGN KEY
        // clause. ishidden defaults to 0, and id is the AUTOINCREMENT primary key, which is why
        // the INSERT text can leave it out. IF NOT EXISTS makes repeated calls harmless when the
        // table already exists.
        return String.format("CREATE TABLE IF NOT EXISTS `UserContact`(`color` INTEGER, `contactName` TEXT, `contactId` TEXT, `isVaporContact` INTEGER, `userImage` TEXT, `displayName` TEXT, `deviceId` TEXT, `username` TEXT, `requestStatus` INTEGER, `appVersion` TEXT, `buildVersion` TEXT, `deviceType` INTEGER, `isOwnNumber` INTEGER, `isUpdated` INTEGER, `ishidden` INTEGER DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT,  `userssettings_id` INTEGER, FOREIGN KEY(`userssettings_id`) REFERENCES `%1s` (`id`) ON UPDATE NO ACTION ON DELETE NO ACTION );",
                FlowManager.getTableName(UsersSettings.class));
    }

    @Override
    public final void delete(UserContact model) {
        // Child rows are removed before the contact row. Each getter re-queries rows whose
        // usercontact_id equals model.id, so what gets deleted is what the database holds, not any
        // edits made to the in-memory lists.
        new DeleteModelListTransaction<>(
                ProcessModelInfo.withModels(model.getUserContactEmailList())).onExecute();
        model.userContactEmailList = null;

        new DeleteModelListTransaction<>(
                ProcessModelInfo.withModels(model.getUserContactNumberList())).onExecute();
        model.userContactNumberList = null;

        // getUserContactForGrpMember queries the same UserContactNumber rows as
        // getUserContactNumberList, which were deleted just above, and it stores its result in
        // userContactNumberList, which is why that field is cleared again here.
        new DeleteModelListTransaction<>(
                ProcessModelInfo.withModels(model.getUserContactForGrpMember())).onExecute();
        model.userContactNumberList = null;

        // The contact row itself is deleted last, after its child rows.
        super.delete(model);
    }

    @Override
    public final void save(UserContact model) {
        // Child lists are saved synchronously, because onExecute runs the transaction on the
        // calling thread, and before the contact. Their contents come from fresh queries by the
        // current id, so the rows written are those already stored; a contact never inserted (id
        // 0) matches only child rows whose usercontact_id is 0.
        new SaveModelTransaction<>(
                ProcessModelInfo.withModels(model.getUserContactEmailList())).onExecute();

        new SaveModelTransaction<>(
                ProcessModelInfo.withModels(model.getUserContactNumberList())).onExecute();

        // The getter runs the same query as getUserContactNumberList, so the same
        // UserContactNumber rows are passed through SaveModelTransaction once more.
        new SaveModelTransaction<>(
                ProcessModelInfo.withModels(model.getUserContactForGrpMember())).onExecute();

        super.save(model);
    }

    @Override
    public final void insert(UserContact model) {
        // Same child-first order as save, so the child rows are written before this contact's own
        // INSERT assigns its id.
        new SaveModelTransaction<>(
                ProcessModelInfo.withModels(model.getUserContactEmailList())).onExecute();

        new SaveModelTransaction<>(
                ProcessModelInfo.withModels(model.getUserContactNumberList())).onExecute();

        new SaveModelTransaction<>(
                ProcessModelInfo.withModels(model.getUserContactForGrpMember())).onExecute();

        super.insert(model);
    }

    @Override
    public final void update(UserContact model) {
        // Same child-first order as save, followed by the UPDATE of the contact row matched by its
        // id.
        new SaveModelTransaction<>(
                ProcessModelInfo.withModels(model.getUserContactEmailList())).onExecute();

        new SaveModelTransaction<>(
                ProcessModelInfo.withModels(model.getUserContactNumberList())).onExecute();

        new SaveModelTransaction<>(
                ProcessModelInfo.withModels(model.getUserContactForGrpMember())).onExecute();

        super.update(model);
    }

    /**
     * Creates a new instance of {@link UserContact}.
     *
     * @return A new instance of {@link UserContact}
     */
    @Override
    public final UserContact newInstance() {
        return new UserContact();
    }
}

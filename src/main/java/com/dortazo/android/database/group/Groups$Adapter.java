/*
 * Maps Groups objects to and from rows of the Groups SQLite table for DBFlow. It supplies the
 * table and insert SQL, binds each field to a statement position or a ContentValues key, reads
 * rows back from a Cursor, and tracks the auto-increment id. The save, insert, update and delete
 * overrides first process the group's member rows, the GroupsUsers returned by getGroupUsersList,
 * and only then hand the group itself to the base ModelAdapter. Bind positions 1 to 9 follow the
 * column order of the insert query, which leaves out id so SQLite assigns it.
 */
package com.dortazo.android.database.group;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.transaction.process.DeleteModelListTransaction;
import com.raizlabs.android.dbflow.runtime.transaction.process.ProcessModelInfo;
import com.raizlabs.android.dbflow.runtime.transaction.process.SaveModelTransaction;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;

public final class Groups$Adapter extends ModelAdapter<Groups> {

    @Override
    final public Class<Groups> getModelClass() {
        return Groups.class;
    }

    @Override
    final public String getTableName() {
        return Groups$Table.TABLE_NAME;
    }

    @Override
    protected final String getInsertStatementQuery() {
        // The id column is absent, so AUTOINCREMENT picks it. The nine placeholders are bound by
        // position in bindToStatement, so reordering columns here means renumbering the bind calls
        // there. The capitalised names still match the lowercase table columns because SQLite
        // compares identifiers without regard to ASCII case.
        return "INSERT INTO `Groups` (`GRPSTATUS`, `GRPID`, `GRPNAME`, `GRPIMAGE`, `CREATEDONINMILLIS`, `NOTIFICATIONMUTE`, `YOUADMIN`, `LEFTGROUPAT`, `GRPJOINED`) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
    }

    @Override
    final public void bindToStatement(SQLiteStatement sqLiteStatement, Groups model) {
        // The primitive fields (grpStatus, createdOnInMillis, leftGroupAt) cannot be null and are
        // bound directly. The String fields bind SQL NULL when unset.
        sqLiteStatement.bindLong(1, (long) model.grpStatus);
        if (model.grpId != null) {
            sqLiteStatement.bindString(2, model.grpId);
        } else {
            sqLiteStatement.bindNull(2);
        }
        if (model.grpName != null) {
            sqLiteStatement.bindString(3, model.grpName);
        } else {
            sqLiteStatement.bindNull(3);
        }

        if (model.grpImage != null) {
            sqLiteStatement.bindString(4, model.grpImage);
        } else {
            sqLiteStatement.bindNull(4);
        }

        sqLiteStatement.bindLong(5, model.createdOnInMillis);

        // Booleans go through the Boolean type converter registered with FlowManager, after the
        // primitive field is autoboxed. A non-null result is unboxed to an int, so the converter
        // must return an Integer; a null result binds NULL.
        Object nm = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.notificationMute);

        if (nm != null) {
            sqLiteStatement.bindLong(6, (int) nm);
        } else {
            sqLiteStatement.bindNull(6);
        }

        Object ya = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.youAdmin);
        if (ya !=  null) {
            sqLiteStatement.bindLong(7, (int) ya);
        } else {
            sqLiteStatement.bindNull(7);
        }

        sqLiteStatement.bindLong(8, model.leftGroupAt);

        Object ih = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.grpJoined);
        if (ih != null) {
            int ih2 = (int) ih;
            sqLiteStatement.bindLong(9, ih2);
        } else {
            sqLiteStatement.bindNull(9);
        }

    }

    @Override
    final public void bindToContentValues(ContentValues contentValues, Groups model) {
        // Unlike bindToInsertValues, this includes id, so the values can address an existing row;
        // for an unsaved group the id is 0.
        contentValues.put("id", model.id);
        contentValues.put("grpStatus", model.grpStatus );
        if (model.grpId != null) {
            contentValues.put("grpId", model.grpId);
        } else {
            contentValues.putNull("grpId");
        }
        if (model.grpName != null) {
            contentValues.put("grpName", model.grpName);
        } else {
            contentValues.putNull("grpName");
        }

        if (model.grpImage != null) {
            contentValues.put("grpImage", model.grpImage);
        } else {
            contentValues.putNull("grpImage");
        }

        contentValues.put("createdOnInMillis", model.createdOnInMillis);
        Object nm = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.notificationMute);

        if (nm != null) {
            contentValues.put("notificationMute", (Integer) nm);
        } else {
            contentValues.putNull("notificationMute");
        }
        Object ya = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.youAdmin);
        if (ya !=  null) {
            contentValues.put("youAdmin", (Integer) ya);
        } else {
            contentValues.putNull("youAdmin");
        }
        contentValues.put("leftGroupAt", model.leftGroupAt);
        Object ih = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.grpJoined);
        if (ih != null) {
             int ih2 = (int) ih;
            contentValues.put("grpJoined", ih2);
        } else {
            contentValues.putNull("grpJoined");
        }

    }

    @Override
    final public void bindToInsertValues(ContentValues contentValues, Groups model) {
        // Uses the same keys as bindToContentValues except id, which is left out so the database
        // generates it on insert.
        contentValues.put("grpStatus", model.grpStatus );
        if (model.grpId != null) {
            contentValues.put("grpId", model.grpId);
        } else {
            contentValues.putNull("grpId");
        }
        if (model.grpName != null) {
            contentValues.put("grpName", model.grpName);
        } else {
            contentValues.putNull("grpName");
        }

        if (model.grpImage != null) {
            contentValues.put("grpImage", model.grpImage);
        } else {
            contentValues.putNull("grpImage");
        }

        contentValues.put("createdOnInMillis", model.createdOnInMillis);
        Object nm = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.notificationMute);
        if (nm != null) {
            contentValues.put("notificationMute", (Integer) nm);
        } else {
            contentValues.putNull("notificationMute");
        }

        Object ya = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.youAdmin);
        if (ya !=  null) {
            contentValues.put("youAdmin", (Integer) ya);
        } else {
            contentValues.putNull("youAdmin");
        }
        contentValues.put("leftGroupAt", model.leftGroupAt);

        Object ih = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.grpJoined);
        if (ih != null) {

            contentValues.put("grpJoined", (Integer) ih);
        } else {
            contentValues.putNull("grpJoined");
        }
    }

    @Override
    final public boolean exists(Groups model) {
        // AUTOINCREMENT ids start at 1, and a new Groups has the long default 0. A positive id
        // therefore marks a group that has been inserted or loaded.
        return model.id > 0;
    }

    @Override
    final public void loadFromCursor(Cursor cursor, Groups model) {

        // getColumnIndex gives -1 for a column missing from the cursor's projection. Each such
        // field keeps its current value rather than being reset, so loading a partial projection
        // leaves the other fields intact.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1) {
            model.id = cursor.getLong(index_id);
        }
        int index_grpStatus = cursor.getColumnIndex("grpStatus");
        if (index_grpStatus != -1) {
            model.grpStatus = cursor.getInt(index_grpStatus);
        }

        int index_grpId = cursor.getColumnIndex("grpId");
        if (index_grpId != -1) {
            // SQL NULL is mapped explicitly to a null String for each text column.
            if (cursor.isNull(index_grpId)) {
                model.grpId = null;
            } else {
                model.grpId = cursor.getString(index_grpId);
            }
        }

        int index_grpName = cursor.getColumnIndex("grpName");
        if (index_grpName != -1) {
            if (cursor.isNull(index_grpName)) {
                model.grpName = null;
            } else {
                model.grpName = cursor.getString(index_grpName);
            }
        }

        int index_grpImage = cursor.getColumnIndex("grpImage");
        if (index_grpImage != -1) {
            if (cursor.isNull(index_grpImage)) {
                model.grpImage = null;
            } else {
                model.grpImage = cursor.getString(index_grpImage);
            }
        }

        int index_createdOnInMillis = cursor.getColumnIndex("createdOnInMillis");
        if (index_createdOnInMillis != -1) {
            model.createdOnInMillis = cursor.getLong(index_createdOnInMillis);
        }

        int index_notificationMute = cursor.getColumnIndex("notificationMute");
        if (index_notificationMute != -1) {
            // The stored integer is passed back through the Boolean converter and then unboxed
            // into the primitive field. For example, with DBFlow's default converter a stored 1
            // gives true and 0 gives false.
            model.notificationMute = (boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_notificationMute));
        }
        int index_youAdmin = cursor.getColumnIndex("youAdmin");
        if (index_youAdmin != -1) {
            model.youAdmin = (boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_youAdmin));
        }

        int index_leftGroupAt = cursor.getColumnIndex("leftGroupAt");
        if (index_leftGroupAt != -1) {
            model.leftGroupAt = cursor.getLong(index_leftGroupAt);
        }

        int index_grpJoined = cursor.getColumnIndex("grpJoined");
        if (index_grpJoined != -1) {
            model.grpJoined = (boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_grpJoined));
        }

    }

    @Override
    final public void updateAutoIncrement(Groups model, long id) {
        // Receives the id assigned to a newly inserted row. This keeps model.id in step with the
        // database, so exists() and getPrimaryModelWhere see the stored row.
        model.id = id;
    }

    @Override
    final public long getAutoIncrementingId(Groups model) {
        return model.id;
    }

    @Override
    final public String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    final public ConditionQueryBuilder<Groups> getPrimaryModelWhere(Groups model) {
        // Matches the single row whose id equals the model's; for example, id 7 gives the
        // condition id = 7. An unsaved model with id 0 matches no AUTOINCREMENT row.
        return new ConditionQueryBuilder<>(Groups.class,
                Condition.column("id").is(model.id)
        );
    }

    @Override
    final public ConditionQueryBuilder<Groups> createPrimaryModelWhere() {
        // Builds the same id condition without a model, with the string "?" in place of a value.
        return new ConditionQueryBuilder<>(Groups.class,
                Condition.column("id").is("?")
        );
    }

    @Override
    final public String getCreationQuery() {
        // IF NOT EXISTS lets this run again without failing. The lowercase column names here are
        // the ones used by Groups$Table, the ContentValues keys and loadFromCursor.
        return "CREATE TABLE IF NOT EXISTS `Groups`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `grpStatus` INTEGER, `grpId` TEXT, `grpName` TEXT, `grpImage` TEXT, `createdOnInMillis` INTEGER, `notificationMute` INTEGER, `youAdmin` INTEGER, `leftGroupAt` INTEGER, `grpJoined` INTEGER);";
    }

    @Override
    public final void  delete(Groups model) {
        // Members of the group are removed together with it
        List<GroupsUsers> groupedUsers = model.getGroupUsersList();

        // The member rows come from a fresh query on groups_id, so they are whatever the database
        // holds at that moment. onExecute deletes them synchronously, before the group row itself
        // is removed.
        DeleteModelListTransaction<GroupsUsers> transaction = new DeleteModelListTransaction<GroupsUsers>(ProcessModelInfo.withModels(groupedUsers));
        transaction.onExecute();

        // Drops the cached member list, which would otherwise still refer to the deleted rows.
        model.usersOfGrp = null;

        super.delete(model);
    }

    @Override
    public final void save(Groups model) {
        // Members are saved first and synchronously, then the group. The list comes from a
        // database query on this group's id rather than from memory, so the members saved are
        // those already stored for it.
        List<GroupsUsers> groupedUsers = model.getGroupUsersList();
        SaveModelTransaction<GroupsUsers> saveModelTransaction = new SaveModelTransaction<GroupsUsers>(ProcessModelInfo.withModels(groupedUsers));
        saveModelTransaction.onExecute();
        super.save(model);
    }

    @Override
    public final void insert(Groups model) {
        // Follows the same order as save: members through a SaveModelTransaction first, then the
        // base insert of the group.
        List<GroupsUsers> groupedUsers = model.getGroupUsersList();
        SaveModelTransaction<GroupsUsers> saveModelTransaction = new SaveModelTransaction<GroupsUsers>(ProcessModelInfo.withModels(groupedUsers));
        saveModelTransaction.onExecute();

        super.insert(model);
    }

    @Override
    final public void update(Groups model) {
        // Uses the same members-first order before the base update.
        List<GroupsUsers> groupedUsers = model.getGroupUsersList();
        SaveModelTransaction<GroupsUsers> saveModelTransaction = new SaveModelTransaction<GroupsUsers>(ProcessModelInfo.withModels(groupedUsers));
        saveModelTransaction.onExecute();

        super.update(model);
    }

    @Override
    public final Groups newInstance() {
        // All fields start at Java defaults, so id is 0 and exists() reports false until the row
        // is inserted or loaded.
        return new Groups();
    }

}

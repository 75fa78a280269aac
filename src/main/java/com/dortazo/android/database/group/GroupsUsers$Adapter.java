package com.dortazo.android.database.group;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;

public final class GroupsUsers$Adapter extends ModelAdapter<GroupsUsers> {

    @Override
    final public Class<GroupsUsers> getModelClass() {
        return GroupsUsers.class;
    }

    @Override
    final public String getTableName() {
        return GroupsUsers$Table.TABLE_NAME;
    }

    @Override
    protected final String getInsertStatementQuery() {
        // Fixes bind indices 1 to 3; id is left out so SQLite assigns it.
        return "INSERT INTO `GroupsUsers` (`PHONENUMBER`, `ISADMIN`, `groups_id`) VALUES (?, ?, ?)";
    }

    @Override
    final public void bindToStatement(SQLiteStatement sqLiteStatement, GroupsUsers model) {
        if (model.phoneNumber != null) {
            sqLiteStatement.bindString(1, model.phoneNumber);
        } else {
            sqLiteStatement.bindNull(1);
        }
        Object ia = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isAdmin);
        if (ia != null) {
            sqLiteStatement.bindLong(2, (int) ia);
        } else {
            sqLiteStatement.bindNull(2);
        }
        if (model.grpModelContainer != null && (Long) model.grpModelContainer.getValue("id") != null) {
            sqLiteStatement.bindLong(3, (Long) model.grpModelContainer.getValue("id"));
        } else {
            sqLiteStatement.bindNull(3);
        }
    }

    @Override
    final public void bindToContentValues(ContentValues contentValues, GroupsUsers model) {
        contentValues.put("id", model.id);
        bindToInsertValues(contentValues, model);
    }

    @Override
    final public void bindToInsertValues(ContentValues contentValues, GroupsUsers model) {
        if (model.phoneNumber != null) {
            contentValues.put("phoneNumber", model.phoneNumber);
        } else {
            contentValues.putNull("phoneNumber");
        }
        Object ia = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isAdmin);
        if (ia != null) {
            contentValues.put("isAdmin", (Integer) ia);
        } else {
            contentValues.putNull("isAdmin");
        }
        if (model.grpModelContainer != null && (Long) model.grpModelContainer.getValue("id") != null) {
            contentValues.put("groups_id", (Long) model.grpModelContainer.getValue("id"));
        } else {
            contentValues.putNull("groups_id");
        }
    }

    @Override
    final public boolean exists(GroupsUsers model) {
        return model.id > 0;
    }

    @Override
    final public void loadFromCursor(Cursor cursor, GroupsUsers model) {
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1) {
            model.id = cursor.getLong(index_id);
        }
        int index_phoneNumber = cursor.getColumnIndex("phoneNumber");
        if (index_phoneNumber != -1) {
            if (cursor.isNull(index_phoneNumber)) {
                model.phoneNumber = null;
            } else {
                model.phoneNumber = cursor.getString(index_phoneNumber);
            }
        }
        int index_isAdmin = cursor.getColumnIndex("isAdmin");
        if (index_isAdmin != -1) {
            model.isAdmin = (boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_isAdmin));
        }
        int index_grpModelContainer = cursor.getColumnIndex("groups_id");
        if (index_grpModelContainer != -1 && !cursor.isNull(index_grpModelContainer)) {
            model.grpModelContainer = new ForeignKeyContainer<>(Groups.class);
            model.grpModelContainer.put("id", cursor.getLong(index_grpModelContainer));
        }
    }

    @Override
    final public void updateAutoIncrement(GroupsUsers model, long id) {
        model.id = id;
    }

    @Override
    final public long getAutoIncrementingId(GroupsUsers model) {
        return model.id;
    }

    @Override
    final public String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    final public ConditionQueryBuilder<GroupsUsers> getPrimaryModelWhere(GroupsUsers model) {
        return new ConditionQueryBuilder<>(GroupsUsers.class, Condition.column("id").is(model.id));
    }

    @Override
    final public ConditionQueryBuilder<GroupsUsers> createPrimaryModelWhere() {
        return new ConditionQueryBuilder<>(GroupsUsers.class, Condition.column("id").is("?"));
    }

    @Override
    final public String getCreationQuery() {
        return String.format("CREATE TABLE IF NOT EXISTS `GroupsUsers`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `phoneNumber` TEXT, `isAdmin` INTEGER,  `groups_id` INTEGER, FOREIGN KEY(`groups_id`) REFERENCES `%1s` (`id`) ON UPDATE NO ACTION ON DELETE NO ACTION );",
                FlowManager.getTableName(Groups.class));
    }

    @Override
    public final GroupsUsers newInstance() {
        return new GroupsUsers();
    }

}

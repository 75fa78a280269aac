package com.dortazo.android.database.recentuser_groups;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class FadesGroup$Adapter extends ModelAdapter<FadesGroup> {

    @Override
    final public Class<FadesGroup> getModelClass() {
        return FadesGroup.class;
    }

    @Override
    final public String getTableName() {
        return FadesGroup$Table.TABLE_NAME;
    }

    @Override
    protected final String getInsertStatementQuery() {
        // Fixes bind indices 1 to 3; id is left out so SQLite assigns it.
        return "INSERT INTO `FadesGroup` (`GRPNAME`, `GRPIMAGE`, `USERS`) VALUES (?, ?, ?)";
    }

    @Override
    final public void bindToStatement(SQLiteStatement sqLiteStatement, FadesGroup model) {
        if (model.grpName != null) {
            sqLiteStatement.bindString(1, model.grpName);
        } else {
            sqLiteStatement.bindNull(1);
        }
        if (model.grpImage != null) {
            sqLiteStatement.bindString(2, model.grpImage);
        } else {
            sqLiteStatement.bindNull(2);
        }
        if (model.users != null) {
            sqLiteStatement.bindString(3, model.users);
        } else {
            sqLiteStatement.bindNull(3);
        }
    }

    @Override
    final public void bindToContentValues(ContentValues contentValues, FadesGroup model) {
        contentValues.put("id", model.id);
        bindToInsertValues(contentValues, model);
    }

    @Override
    final public void bindToInsertValues(ContentValues contentValues, FadesGroup model) {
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
        if (model.users != null) {
            contentValues.put("users", model.users);
        } else {
            contentValues.putNull("users");
        }
    }

    @Override
    final public boolean exists(FadesGroup model) {
        return model.id > 0;
    }

    @Override
    final public void loadFromCursor(Cursor cursor, FadesGroup model) {
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1) {
            model.id = cursor.getLong(index_id);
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
        int index_users = cursor.getColumnIndex("users");
        if (index_users != -1) {
            if (cursor.isNull(index_users)) {
                model.users = null;
            } else {
                model.users = cursor.getString(index_users);
            }
        }
    }

    @Override
    final public void updateAutoIncrement(FadesGroup model, long id) {
        model.id = id;
    }

    @Override
    final public long getAutoIncrementingId(FadesGroup model) {
        return model.id;
    }

    @Override
    final public String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    final public ConditionQueryBuilder<FadesGroup> getPrimaryModelWhere(FadesGroup model) {
        return new ConditionQueryBuilder<>(FadesGroup.class, Condition.column("id").is(model.id));
    }

    @Override
    final public ConditionQueryBuilder<FadesGroup> createPrimaryModelWhere() {
        return new ConditionQueryBuilder<>(FadesGroup.class, Condition.column("id").is("?"));
    }

    @Override
    final public String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `FadesGroup`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `grpName` TEXT, `grpImage` TEXT, `users` TEXT);";
    }

    @Override
    public final FadesGroup newInstance() {
        return new FadesGroup();
    }

}

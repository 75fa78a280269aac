package com.dortazo.android.database.recentuser_groups;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class RecentUsers$Adapter extends ModelAdapter<RecentUsers> {

    @Override
    final public Class<RecentUsers> getModelClass() {
        return RecentUsers.class;
    }

    @Override
    final public String getTableName() {
        return RecentUsers$Table.TABLE_NAME;
    }

    @Override
    protected final String getInsertStatementQuery() {
        return "INSERT INTO `RecentUsers` (`PHONENUMBER`, `TYPE`, `USEDON`) VALUES (?, ?, ?)";
    }

    @Override
    final public void bindToStatement(SQLiteStatement sqLiteStatement, RecentUsers model) {
        if (model.phoneNumber != null) {
            sqLiteStatement.bindString(1, model.phoneNumber);
        } else {
            sqLiteStatement.bindNull(1);
        }
        sqLiteStatement.bindLong(2, (long) model.type);
        sqLiteStatement.bindLong(3, model.usedOn);
    }

    @Override
    final public void bindToContentValues(ContentValues contentValues, RecentUsers model) {
        bindToInsertValues(contentValues, model);
    }

    @Override
    final public void bindToInsertValues(ContentValues contentValues, RecentUsers model) {
        if (model.phoneNumber != null) {
            contentValues.put("phoneNumber", model.phoneNumber);
        } else {
            contentValues.putNull("phoneNumber");
        }
        contentValues.put("type", model.type);
        contentValues.put("usedOn", model.usedOn);
    }

    @Override
    final public boolean exists(RecentUsers model) {
        return new Select().from(RecentUsers.class).where(getPrimaryModelWhere(model)).hasData();
    }

    @Override
    final public void loadFromCursor(Cursor cursor, RecentUsers model) {
        int index_phoneNumber = cursor.getColumnIndex("phoneNumber");
        if (index_phoneNumber != -1) {
            if (cursor.isNull(index_phoneNumber)) {
                model.phoneNumber = null;
            } else {
                model.phoneNumber = cursor.getString(index_phoneNumber);
            }
        }
        int index_type = cursor.getColumnIndex("type");
        if (index_type != -1) {
            model.type = cursor.getInt(index_type);
        }
        int index_usedOn = cursor.getColumnIndex("usedOn");
        if (index_usedOn != -1) {
            model.usedOn = cursor.getLong(index_usedOn);
        }
    }

    @Override
    final public ConditionQueryBuilder<RecentUsers> getPrimaryModelWhere(RecentUsers model) {
        return new ConditionQueryBuilder<>(RecentUsers.class, Condition.column("phoneNumber").is(model.phoneNumber));
    }

    @Override
    final public ConditionQueryBuilder<RecentUsers> createPrimaryModelWhere() {
        return new ConditionQueryBuilder<>(RecentUsers.class, Condition.column("phoneNumber").is("?"));
    }

    @Override
    final public String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `RecentUsers`(`phoneNumber` TEXT, `type` INTEGER, `usedOn` INTEGER, PRIMARY KEY(`phoneNumber`));";
    }

    @Override
    public final RecentUsers newInstance() {
        return new RecentUsers();
    }

}

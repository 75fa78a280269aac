package com.dortazo.android.database.recentuser_groups;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Writes and reads RecentUsers rows through a ModelContainer keyed by field name.
 */
public final class RecentUsers$Container extends ModelContainerAdapter<RecentUsers> {

    private final Map<String, Class<?>> columnMap = new HashMap<>();

    public RecentUsers$Container() {
        columnMap.put("phoneNumber", String.class);
        columnMap.put("type", int.class);
        columnMap.put("usedOn", long.class);
    }

    @Override
    public final Class<?> getClassForColumn(String columnName) {
        return columnMap.get(columnName);
    }

    @Override
    final public Class<RecentUsers> getModelClass() {
        return RecentUsers.class;
    }

    @Override
    final public String getTableName() {
        return "RecentUsers";
    }

    @Override
    final public void bindToStatement(SQLiteStatement sqLiteStatement, ModelContainer<RecentUsers, ?> modelContainer) {
        String phoneNumber = (String) modelContainer.getValue("phoneNumber");
        if (phoneNumber != null) {
            sqLiteStatement.bindString(1, phoneNumber);
        } else {
            sqLiteStatement.bindNull(1);
        }
        Integer type = (Integer) modelContainer.getValue("type");
        if (type != null) {
            sqLiteStatement.bindLong(2, (long) type);
        } else {
            sqLiteStatement.bindNull(2);
        }
        Long usedOn = (Long) modelContainer.getValue("usedOn");
        if (usedOn != null) {
            sqLiteStatement.bindLong(3, usedOn);
        } else {
            sqLiteStatement.bindNull(3);
        }
    }

    @Override
    final public void bindToContentValues(ContentValues contentValues, ModelContainer<RecentUsers, ?> modelContainer) {
        bindToInsertValues(contentValues, modelContainer);
    }

    @Override
    final public void bindToInsertValues(ContentValues contentValues, ModelContainer<RecentUsers, ?> modelContainer) {
        String phoneNumber = (String) modelContainer.getValue("phoneNumber");
        if (phoneNumber != null) {
            contentValues.put("phoneNumber", phoneNumber);
        } else {
            contentValues.putNull("phoneNumber");
        }
        Integer type = (Integer) modelContainer.getValue("type");
        if (type != null) {
            contentValues.put("type", type);
        } else {
            contentValues.putNull("type");
        }
        Long usedOn = (Long) modelContainer.getValue("usedOn");
        if (usedOn != null) {
            contentValues.put("usedOn", usedOn);
        } else {
            contentValues.putNull("usedOn");
        }
    }

    @Override
    final public boolean exists(ModelContainer<RecentUsers, ?> modelModelContainer) {
        return new Select().from(RecentUsers.class).where(getPrimaryModelWhere(modelModelContainer)).hasData();
    }

    @Override
    final public ConditionQueryBuilder<RecentUsers> getPrimaryModelWhere(ModelContainer<RecentUsers, ?> modelModelContainer) {
        return new ConditionQueryBuilder<>(RecentUsers.class, Condition.column("phoneNumber").is(modelModelContainer.getValue("phoneNumber")));
    }

    @Override
    final public RecentUsers toModel(ModelContainer<RecentUsers, ?> modelModelContainer) {
        RecentUsers model = new RecentUsers();
        Object phoneNumber = modelModelContainer.getValue("phoneNumber");
        if (phoneNumber != null) {
            model.phoneNumber = (String) phoneNumber;
        }
        Object type = modelModelContainer.getValue("type");
        if (type != null) {
            model.type = (int) type;
        }
        Object usedOn = modelModelContainer.getValue("usedOn");
        if (usedOn != null) {
            model.usedOn = (long) usedOn;
        }
        return model;
    }

    @Override
    final public void loadFromCursor(Cursor cursor, ModelContainer<RecentUsers, ?> modelModelContainer) {
        int index_phoneNumber = cursor.getColumnIndex("phoneNumber");
        if (index_phoneNumber != -1) {
            if (cursor.isNull(index_phoneNumber)) {
                modelModelContainer.put("phoneNumber", null);
            } else {
                modelModelContainer.put("phoneNumber", cursor.getString(index_phoneNumber));
            }
        }
        int index_type = cursor.getColumnIndex("type");
        if (index_type != -1) {
            modelModelContainer.put("type", cursor.getInt(index_type));
        }
        int index_usedOn = cursor.getColumnIndex("usedOn");
        if (index_usedOn != -1) {
            modelModelContainer.put("usedOn", cursor.getLong(index_usedOn));
        }
    }

}

package com.dortazo.android.database.group;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Writes and reads GroupsUsers rows through a ModelContainer keyed by field name.
 */
public final class GroupsUsers$Container extends ModelContainerAdapter<GroupsUsers> {

    private final Map<String, Class<?>> columnMap = new HashMap<>();

    public GroupsUsers$Container() {
        columnMap.put("id", long.class);
        columnMap.put("phoneNumber", String.class);
        columnMap.put("isAdmin", boolean.class);
        columnMap.put("grpModelContainer", Groups.class);
    }

    @Override
    public final Class<?> getClassForColumn(String columnName) {
        return columnMap.get(columnName);
    }

    @Override
    final public Class<GroupsUsers> getModelClass() {
        return GroupsUsers.class;
    }

    @Override
    final public String getTableName() {
        return "GroupsUsers";
    }

    @Override
    final public void bindToStatement(SQLiteStatement sqLiteStatement, ModelContainer<GroupsUsers, ?> modelContainer) {
        String phoneNumber = (String) modelContainer.getValue("phoneNumber");
        if (phoneNumber != null) {
            sqLiteStatement.bindString(1, phoneNumber);
        } else {
            sqLiteStatement.bindNull(1);
        }
        Object ia = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(modelContainer.getValue("isAdmin"));
        if (ia != null) {
            sqLiteStatement.bindLong(2, (int) ia);
        } else {
            sqLiteStatement.bindNull(2);
        }
        ModelContainer grpModelContainer = modelContainer.getInstance(modelContainer.getValue("grpModelContainer"), Groups.class);
        if (grpModelContainer.getValue("id") != null) {
            sqLiteStatement.bindLong(3, (Long) grpModelContainer.getValue("id"));
        } else {
            sqLiteStatement.bindNull(3);
        }
    }

    @Override
    final public void bindToContentValues(ContentValues contentValues, ModelContainer<GroupsUsers, ?> modelContainer) {
        Long id = (Long) modelContainer.getValue("id");
        if (id != null) {
            contentValues.put("id", id);
        } else {
            contentValues.putNull("id");
        }
        bindToInsertValues(contentValues, modelContainer);
    }

    @Override
    final public void bindToInsertValues(ContentValues contentValues, ModelContainer<GroupsUsers, ?> modelContainer) {
        String phoneNumber = (String) modelContainer.getValue("phoneNumber");
        if (phoneNumber != null) {
            contentValues.put("phoneNumber", phoneNumber);
        } else {
            contentValues.putNull("phoneNumber");
        }
        Object ia = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(modelContainer.getValue("isAdmin"));
        if (ia != null) {
            contentValues.put("isAdmin", (Integer) ia);
        } else {
            contentValues.putNull("isAdmin");
        }
        ModelContainer grpModelContainer = modelContainer.getInstance(modelContainer.getValue("grpModelContainer"), Groups.class);
        if (grpModelContainer.getValue("id") != null) {
            contentValues.put("groups_id", (Long) grpModelContainer.getValue("id"));
        } else {
            contentValues.putNull("groups_id");
        }
    }

    @Override
    final public boolean exists(ModelContainer<GroupsUsers, ?> modelModelContainer) {
        Long id = (Long) modelModelContainer.getValue("id");
        return id != null && id > 0;
    }

    @Override
    final public ConditionQueryBuilder<GroupsUsers> getPrimaryModelWhere(ModelContainer<GroupsUsers, ?> modelModelContainer) {
        return new ConditionQueryBuilder<>(GroupsUsers.class, Condition.column("id").is(modelModelContainer.getValue("id")));
    }

    @Override
    final public GroupsUsers toModel(ModelContainer<GroupsUsers, ?> modelModelContainer) {
        GroupsUsers model = new GroupsUsers();
        Object id = modelModelContainer.getValue("id");
        if (id != null) {
            model.id = (long) id;
        }
        Object phoneNumber = modelModelContainer.getValue("phoneNumber");
        if (phoneNumber != null) {
            model.phoneNumber = (String) phoneNumber;
        }
        Object isAdmin = modelModelContainer.getValue("isAdmin");
        if (isAdmin != null) {
            model.isAdmin = (boolean) isAdmin;
        }
        ModelContainer grpModelContainer = modelModelContainer.getInstance(modelModelContainer.getValue("grpModelContainer"), Groups.class);
        model.grpModelContainer = new ForeignKeyContainer<Groups>(Groups.class);
        model.grpModelContainer.put("id", grpModelContainer.getValue("id"));
        return model;
    }

    @Override
    final public void loadFromCursor(Cursor cursor, ModelContainer<GroupsUsers, ?> modelModelContainer) {
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1) {
            modelModelContainer.put("id", cursor.getLong(index_id));
        }
        int index_phoneNumber = cursor.getColumnIndex("phoneNumber");
        if (index_phoneNumber != -1) {
            if (cursor.isNull(index_phoneNumber)) {
                modelModelContainer.put("phoneNumber", null);
            } else {
                modelModelContainer.put("phoneNumber", cursor.getString(index_phoneNumber));
            }
        }
        int index_isAdmin = cursor.getColumnIndex("isAdmin");
        if (index_isAdmin != -1) {
            modelModelContainer.put("isAdmin", (boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_isAdmin)));
        }
        int index_grpModelContainer = cursor.getColumnIndex("groups_id");
        if (index_grpModelContainer != -1 && !cursor.isNull(index_grpModelContainer)) {
            ModelContainer groupContainer = modelModelContainer.getInstance(modelModelContainer.newDataInstance(), Groups.class);
            groupContainer.put("id", cursor.getLong(index_grpModelContainer));
            modelModelContainer.put("grpModelContainer", groupContainer.getData());
        } else {
            modelModelContainer.put("grpModelContainer", null);
        }
    }

    @Override
    final public void updateAutoIncrement(ModelContainer<GroupsUsers, ?> modelModelContainer, long id) {
        modelModelContainer.put("id", id);
    }

    @Override
    final public long getAutoIncrementingId(ModelContainer<GroupsUsers, ?> modelModelContainer) {
        return (Long) modelModelContainer.getValue("id");
    }

}

package com.dortazo.android.database.recentuser_groups;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Writes and reads FadesGroup rows through a ModelContainer keyed by field name.
 */
public final class FadesGroup$Container extends ModelContainerAdapter<FadesGroup> {

    private final Map<String, Class<?>> columnMap = new HashMap<>();

    public FadesGroup$Container() {
        columnMap.put("id", long.class);
        columnMap.put("grpName", String.class);
        columnMap.put("grpImage", String.class);
        columnMap.put("users", String.class);
    }

    @Override
    public final Class<?> getClassForColumn(String columnName) {
        return columnMap.get(columnName);
    }

    @Override
    final public Class<FadesGroup> getModelClass() {
        return FadesGroup.class;
    }

    @Override
    final public String getTableName() {
        return "FadesGroup";
    }

    @Override
    final public void bindToStatement(SQLiteStatement sqLiteStatement, ModelContainer<FadesGroup, ?> modelContainer) {
        String grpName = (String) modelContainer.getValue("grpName");
        if (grpName != null) {
            sqLiteStatement.bindString(1, grpName);
        } else {
            sqLiteStatement.bindNull(1);
        }
        String grpImage = (String) modelContainer.getValue("grpImage");
        if (grpImage != null) {
            sqLiteStatement.bindString(2, grpImage);
        } else {
            sqLiteStatement.bindNull(2);
        }
        String users = (String) modelContainer.getValue("users");
        if (users != null) {
            sqLiteStatement.bindString(3, users);
        } else {
            sqLiteStatement.bindNull(3);
        }
    }

    @Override
    final public void bindToContentValues(ContentValues contentValues, ModelContainer<FadesGroup, ?> modelContainer) {
        Long id = (Long) modelContainer.getValue("id");
        if (id != null) {
            contentValues.put("id", id);
        } else {
            contentValues.putNull("id");
        }
        bindToInsertValues(contentValues, modelContainer);
    }

    @Override
    final public void bindToInsertValues(ContentValues contentValues, ModelContainer<FadesGroup, ?> modelContainer) {
        String grpName = (String) modelContainer.getValue("grpName");
        if (grpName != null) {
            contentValues.put("grpName", grpName);
        } else {
            contentValues.putNull("grpName");
        }
        String grpImage = (String) modelContainer.getValue("grpImage");
        if (grpImage != null) {
            contentValues.put("grpImage", grpImage);
        } else {
            contentValues.putNull("grpImage");
        }
        String users = (String) modelContainer.getValue("users");
        if (users != null) {
            contentValues.put("users", users);
        } else {
            contentValues.putNull("users");
        }
    }

    @Override
    final public boolean exists(ModelContainer<FadesGroup, ?> modelModelContainer) {
        Long id = (Long) modelModelContainer.getValue("id");
        return id != null && id > 0;
    }

    @Override
    final public ConditionQueryBuilder<FadesGroup> getPrimaryModelWhere(ModelContainer<FadesGroup, ?> modelModelContainer) {
        return new ConditionQueryBuilder<>(FadesGroup.class, Condition.column("id").is(modelModelContainer.getValue("id")));
    }

    @Override
    final public FadesGroup toModel(ModelContainer<FadesGroup, ?> modelModelContainer) {
        FadesGroup model = new FadesGroup();
        Object id = modelModelContainer.getValue("id");
        if (id != null) {
            model.id = (long) id;
        }
        model.grpName = (String) modelModelContainer.getValue("grpName");
        model.grpImage = (String) modelModelContainer.getValue("grpImage");
        model.users = (String) modelModelContainer.getValue("users");
        return model;
    }

    @Override
    final public void loadFromCursor(Cursor cursor, ModelContainer<FadesGroup, ?> modelModelContainer) {
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1) {
            modelModelContainer.put("id", cursor.getLong(index_id));
        }
        int index_grpName = cursor.getColumnIndex("grpName");
        if (index_grpName != -1) {
            if (cursor.isNull(index_grpName)) {
                modelModelContainer.put("grpName", null);
            } else {
                modelModelContainer.put("grpName", cursor.getString(index_grpName));
            }
        }
        int index_grpImage = cursor.getColumnIndex("grpImage");
        if (index_grpImage != -1) {
            if (cursor.isNull(index_grpImage)) {
                modelModelContainer.put("grpImage", null);
            } else {
                modelModelContainer.put("grpImage", cursor.getString(index_grpImage));
            }
        }
        int index_users = cursor.getColumnIndex("users");
        if (index_users != -1) {
            if (cursor.isNull(index_users)) {
                modelModelContainer.put("users", null);
            } else {
                modelModelContainer.put("users", cursor.getString(index_users));
            }
        }
    }

    @Override
    final public void updateAutoIncrement(ModelContainer<FadesGroup, ?> modelModelContainer, long id) {
        modelModelContainer.put("id", id);
    }

    @Override
    final public long getAutoIncrementingId(ModelContainer<FadesGroup, ?> modelModelContainer) {
        return (Long) modelModelContainer.getValue("id");
    }

}

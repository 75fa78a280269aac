/*
 * Does the same table mapping as Groups$Adapter, but for a ModelContainer, a store of column
 * values keyed by column name, instead of a Groups object. Each value is read from or written to
 * the container under its column name. A missing key therefore reads as null and is bound or
 * stored as SQL NULL, where the Adapter would bind a primitive default. loadFromCursor fills the
 * container with boxed Long, Integer, String and Boolean values, which are the types that the
 * casts in the bind methods and toModel expect. toModel copies whichever values are present into a
 * new Groups.
 */
package com.dortazo.android.database.group;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;

import java.util.HashMap;
import java.util.Map;

public final class Groups$Container extends ModelContainerAdapter<Groups> {
    /**
     * Maps each column name to the Java type of the matching Groups field. It is read through
     * getClassForColumn, which yields null for any name not put here in the constructor.
     */
    private final Map<String, Class<?>> columnMap = new HashMap<>();

    public Groups$Container() {
        columnMap.put("id", long.class);
        columnMap.put("grpStatus", int.class);
        columnMap.put("grpId", String.class);
        columnMap.put("grpName", String.class);
        columnMap.put("grpImage", String.class);
        columnMap.put("createdOnInMillis", long.class);
        // The flag columns are listed as boolean.class even though the table stores them as
        // INTEGER.
        columnMap.put("notificationMute", boolean.class);
        columnMap.put("youAdmin", boolean.class);
        columnMap.put("leftGroupAt", long.class);
        columnMap.put("grpJoined", boolean.class);

    }

    @Override
    public final Class<?> getClassForColumn(String columnName) {
        return columnMap.get(columnName);
    }

    @Override
    final public Class<Groups> getModelClass() {
        return Groups.class;
    }

    @Override
    final public String getTableName() {
        return "Groups";
    }

    @Override
    final public void bindToStatement(SQLiteStatement sqLiteStatement, ModelContainer<Groups, ?> modelContainer) {
        // Each value must be stored as the boxed type it is cast to (Integer here, Long for the
        // time columns), or the cast throws ClassCastException. A missing key reads as null and
        // binds NULL.
        Integer gs = (Integer) modelContainer.getValue("grpStatus");
        if (gs != null) {
            sqLiteStatement.bindLong(1, (long) gs);
        } else {
            sqLiteStatement.bindNull(1);
        }

        // Positions 1 to 9 follow the column order of the insert query in Groups$Adapter, with id
        // left out.
        String grpId = (String) modelContainer.getValue("grpId");
        if (grpId != null) {
            sqLiteStatement.bindString(2, grpId);
        } else {
            sqLiteStatement.bindNull(2);
        }
        String grpName = (String) modelContainer.getValue("grpName");
        if (grpName != null) {
            sqLiteStatement.bindString(3, grpName);
        } else {
            sqLiteStatement.bindNull(3);
        }
        String grpImage = (String) modelContainer.getValue("grpImage");
        if (grpImage != null) {
            sqLiteStatement.bindString(4, grpImage);
        } else {
            sqLiteStatement.bindNull(4);
        }

        // The time columns can be NULL here, whereas the Adapter always binds the primitive long.
        Long cr = (Long) modelContainer.getValue("createdOnInMillis");
        if (cr != null) {
            sqLiteStatement.bindLong(5, cr);
        } else {
            sqLiteStatement.bindNull(5);
        }

        // The raw value, which may be null, is handed to the Boolean converter. A non-null result
        // is unboxed to an int, so it must be an Integer.
        Object nm = FlowManager.getTypeConverterForClass(Boolean.class)
                .getDBValue(modelContainer.getValue("notificationMute"));
        if (nm != null) {
            int nm2 = (int) nm;
            sqLiteStatement.bindLong(6, nm2);
        } else {
            sqLiteStatement.bindNull(6);
        }

        Object ya = FlowManager.getTypeConverterForClass(Boolean.class)
                .getDBValue(modelContainer.getValue("youAdmin"));
        if (ya !=  null) {
            int ya2 = (int) ya;
            sqLiteStatement.bindLong(7, ya2);
        } else {
            sqLiteStatement.bindNull(7);
        }


        Long leftGroupAt = (Long) modelContainer.getValue("leftGroupAt");
        if (leftGroupAt != null) {
            sqLiteStatement.bindLong(8, leftGroupAt);
        } else {
            sqLiteStatement.bindNull(8);
        }

        Object ih = FlowManager.getTypeConverterForClass(Boolean.class)
                .getDBValue(modelContainer.getValue("grpJoined"));
        if (ih != null) {
            int ih2 = (int) ih;
            sqLiteStatement.bindLong(9, ih2);
        } else {
            sqLiteStatement.bindNull(9);
        }


    }

    @Override
    final public void bindToContentValues(ContentValues contentValues, ModelContainer<Groups, ?> modelContainer) {
        // id is included here and written as NULL if the container has none; bindToInsertValues
        // leaves it out.
        Long id = (Long) modelContainer.getValue("id");
        if (id != null) {
            contentValues.put("id", id);
        } else {
            contentValues.putNull("id");
        }
        Integer grpStatus = (Integer) modelContainer.getValue("grpStatus");
        if (grpStatus != null) {
            contentValues.put("grpStatus", grpStatus);
        } else {
            contentValues.putNull("grpStatus");
        }

        String grpId = (String) modelContainer.getValue("grpId");
        if (grpId != null) {
            contentValues.put("grpId", grpId);
        } else {
            contentValues.putNull("grpId");
        }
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

        Long cr = (Long) modelContainer.getValue("createdOnInMillis");
        if (cr != null) {
            contentValues.put("createdOnInMillis", cr );
        } else {
            contentValues.putNull("createdOnInMillis");
        }

        // Converts the flags the same way as in bindToStatement; a null from the converter becomes
        // a NULL value rather than a default.
        Object nm = FlowManager.getTypeConverterForClass(Boolean.class)
                .getDBValue(modelContainer.getValue("notificationMute"));
        if (nm != null) {
            contentValues.put("notificationMute", (Integer) nm );
        } else {
            contentValues.putNull("notificationMute");
        }

        Object ya = FlowManager.getTypeConverterForClass(Boolean.class)
                .getDBValue(modelContainer.getValue("youAdmin"));
        if (ya !=  null) {
            contentValues.put("youAdmin", (Integer) ya);
        } else {
            contentValues.putNull("youAdmin");
        }

        Long leftGroupAt = (Long) modelContainer.getValue("leftGroupAt");
        if (leftGroupAt != null) {
            contentValues.put("leftGroupAt", leftGroupAt);
        } else {
            contentValues.putNull("leftGroupAt");
        }

        Object ih = FlowManager.getTypeConverterForClass(Boolean.class)
                .getDBValue(modelContainer.getValue("grpJoined"));
        if (ih != null) {
            contentValues.put("grpJoined", (Integer) ih);
        } else {
            contentValues.putNull("grpJoined");
        }
    }

    @Override
    final public void bindToInsertValues(ContentValues contentValues, ModelContainer<Groups, ?> modelContainer) {

        // Uses the same keys as bindToContentValues without id, so inserts leave id to
        // AUTOINCREMENT.
        Integer grpStatus = (Integer) modelContainer.getValue("grpStatus");
        if (grpStatus != null) {
            contentValues.put("grpStatus", grpStatus);
        } else {
            contentValues.putNull("grpStatus");
        }

        String grpId = (String) modelContainer.getValue("grpId");
        if (grpId != null) {
            contentValues.put("grpId", grpId);
        } else {
            contentValues.putNull("grpId");
        }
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

        Long cr = (Long) modelContainer.getValue("createdOnInMillis");
        if (cr != null) {
            contentValues.put("createdOnInMillis", cr );
        } else {
            contentValues.putNull("createdOnInMillis");
        }

        Object nm = FlowManager.getTypeConverterForClass(Boolean.class)
                .getDBValue(modelContainer.getValue("notificationMute"));
        if (nm != null) {
            contentValues.put("notificationMute", (Integer) nm );
        } else {
            contentValues.putNull("notificationMute");
        }

        Object ya = FlowManager.getTypeConverterForClass(Boolean.class)
                .getDBValue(modelContainer.getValue("youAdmin"));
        if (ya !=  null) {
            contentValues.put("youAdmin", (Integer) ya);
        } else {
            contentValues.putNull("youAdmin");
        }

        Long leftGroupAt = (Long) modelContainer.getValue("leftGroupAt");
        if (leftGroupAt != null) {
            contentValues.put("leftGroupAt", leftGroupAt);
        } else {
            contentValues.putNull("leftGroupAt");
        }

        Object ih = FlowManager.getTypeConverterForClass(Boolean.class)
                .getDBValue(modelContainer.getValue("grpJoined"));
        if (ih != null) {
            contentValues.put("grpJoined", (Integer) ih);
        } else {
            contentValues.putNull("grpJoined");
        }

    }

    @Override
    final public boolean exists(ModelContainer<Groups, ?> modelModelContainer) {
        // A container without an id is not yet inserted. Inserts here never supply id, so 0 means
        // not yet inserted either.
        Long id = (Long) modelModelContainer.getValue("id");
        return id != null && id > 0;
    }

    @Override
    final public ConditionQueryBuilder<Groups> getPrimaryModelWhere(ModelContainer<Groups, ?> modelModelContainer) {
        // The value under id goes into the condition as it is. A container loaded from a row holds
        // a Long, so id 7 gives the condition id = 7.
        return new ConditionQueryBuilder<>(Groups.class,
                Condition.column("id").is(modelModelContainer.getValue("id"))
        );
    }

    @Override
    final public Groups toModel(ModelContainer<Groups, ?> modelModelContainer) {
        // Starts from a fresh Groups with Java defaults, so any key the container lacks leaves 0,
        // false or null. For example, a container with only grpId set gives a model with id 0,
        // which the Adapter's exists() treats as not inserted.
        Groups model = new Groups();
        Object id = modelModelContainer.getValue("id");
        if (id != null) {
            // These casts unbox, so each value must already be the wrapper of the field's type:
            // Long for id and the time columns, Integer for grpStatus.
            model.id=(long) id;
        }
        Object grpStatus = modelModelContainer.getValue("grpStatus");
        if (grpStatus != null) {
            model.grpStatus = (int) grpStatus;
        }
        Object grpId = modelModelContainer.getValue("grpId");
        if (grpId != null) {
            model.grpId = (String) grpId;
        }
        Object grpName = modelModelContainer.getValue("grpName");
        if (grpName != null) {
            model.grpName = (String) grpName;
        }
        Object grpImage = modelModelContainer.getValue("grpImage");
        if (grpImage != null) {
            model.grpImage = (String) grpImage;
        }
        Object createdOnInMillis = modelModelContainer.getValue("createdOnInMillis");
        if (createdOnInMillis != null) {
            model.createdOnInMillis =  (long) createdOnInMillis;
        }
        Object notificationMute = modelModelContainer.getValue("notificationMute");
        if (notificationMute != null) {
            // The flags are expected as Boolean objects, the form loadFromCursor stores, not as
            // the integers kept in the table.
            model.notificationMute = (boolean) notificationMute;
        }
        Object youAdmin = modelModelContainer.getValue("youAdmin");
        if (youAdmin != null) {
            model.youAdmin = (boolean) youAdmin;
        }
        Object leftGroupAt = modelModelContainer.getValue("leftGroupAt");
        if (leftGroupAt != null) {
            model.leftGroupAt = (long) leftGroupAt;
        }
        Object grpJoined = modelModelContainer.getValue("grpJoined");
        if (grpJoined != null) {
            model.grpJoined = (boolean) grpJoined;
        }

        return model;
    }

    @Override
    final public void loadFromCursor(Cursor cursor, ModelContainer<Groups, ?> modelModelContainer) {

        // A column absent from the cursor (index -1) leaves the container's key unchanged, so an
        // earlier value, or its absence, stays.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1) {
            // getLong is autoboxed to Long, the type that exists(), getAutoIncrementingId and
            // toModel cast to.
            modelModelContainer.put("id", cursor.getLong(index_id));
        }

        int index_grpStatus = cursor.getColumnIndex("grpStatus");
        if (index_grpStatus != -1) {
            modelModelContainer.put("grpStatus", cursor.getInt(index_grpStatus));
        }

        int index_grpId = cursor.getColumnIndex("grpId");
        if (index_grpId != -1) {
            if (cursor.isNull(index_grpId)) {
                // Storing null here means toModel leaves grpId null and the bind methods bind
                // NULL.
                modelModelContainer.put("grpId", null);
            } else {
                modelModelContainer.put("grpId", cursor.getString(index_grpId));
            }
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
        if (index_grpImage!= -1) {
            if (cursor.isNull(index_grpImage)) {
                modelModelContainer.put("grpImage", null);
            } else {
                modelModelContainer.put("grpImage", cursor.getString(index_grpImage));
            }
        }

        int index_createdOnInMillis = cursor.getColumnIndex("createdOnInMillis");
        if (index_createdOnInMillis != -1) {
            modelModelContainer.put("createdOnInMillis", cursor.getLong(index_createdOnInMillis));
        }

        int index_notificationMute = cursor.getColumnIndex("notificationMute");
        if (index_notificationMute!= -1) {
            // The stored integer is converted back to a Boolean before it is put, so the container
            // holds Booleans. toModel can cast these, and the bind methods pass them straight back
            // to the converter.
            modelModelContainer.put("notificationMute", (boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_notificationMute)));
        }

        int index_youAdmin = cursor.getColumnIndex("youAdmin");
        if (index_youAdmin!= -1) {
            modelModelContainer.put("youAdmin", (boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_youAdmin)));
        }

        int index_leftGroupAt = cursor.getColumnIndex("leftGroupAt");
        if (index_leftGroupAt != -1) {
            modelModelContainer.put("leftGroupAt", cursor.getLong(index_leftGroupAt));
        }

        int index_grpJoined = cursor.getColumnIndex("grpJoined");
        if (index_grpJoined!= -1) {
            modelModelContainer.put("grpJoined", (boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_grpJoined)));
        }

    }

    @Override
    final public void updateAutoIncrement(ModelContainer<Groups, ?> modelModelContainer, long id) {
        // The generated id is autoboxed to Long, the type the other methods cast it to.
        modelModelContainer.put("id", id);
    }

    @Override
    final public long getAutoIncrementingId(ModelContainer<Groups, ?> modelModelContainer) {
        // The container must hold an id when this is called, because unboxing a missing or null
        // value throws NullPointerException.
        return (Long) modelModelContainer.getValue("id");
    }

}

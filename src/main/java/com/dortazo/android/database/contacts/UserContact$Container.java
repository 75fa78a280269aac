/*
 * Does the same table mapping as the UserContact adapter but for ModelContainer objects, which
 * hold field values in a map keyed by field name instead of in a UserContact instance. columnMap
 * gives the Java type for each key. The bind methods read values by key, convert booleans through
 * DBFlow's Boolean converter, and write them to statement positions or ContentValues.
 * loadFromCursor fills the map from a row and toModel copies it into a new UserContact. The linked
 * UsersSettings is held as nested container data, and exists, the primary WHERE clause and the
 * autoincrement accessors all work through the id key.
 */
package com.dortazo.android.database.contacts;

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

/**
 * Every value here is read untyped from the container, so each cast assumes the boxed type that
 * loadFromCursor or updateAutoIncrement puts for that key: Integer for int columns, Boolean for
 * flags, Long for id and String for text.
 */
public final class UserContact$Container extends ModelContainerAdapter<UserContact> {
    public UserContact$Container() {
    }

    /**
     * Keys are field names, not column names: usersSettings maps to the UsersSettings class, while
     * its database column is userssettings_id. getClassForColumn returns null for any key not
     * listed, including isChecked and the child lists.
     */
    private final Map<String, Class<?>> columnMap = new HashMap<>();
    {
        columnMap.put("color", int.class);
        columnMap.put("contactName", String.class);
        columnMap.put("contactId", String.class);
        columnMap.put("isVaporContact", boolean.class);
        columnMap.put("userImage", String.class);
        columnMap.put("displayName", String.class);
        columnMap.put("deviceId", String.class);
        columnMap.put("username", String.class);
        columnMap.put("requestStatus", int.class);
        columnMap.put("appVersion", String.class);
        columnMap.put("buildVersion", String.class);
        columnMap.put("deviceType", int.class);
        columnMap.put("isOwnNumber", boolean.class);
        columnMap.put("isUpdated", boolean.class);
        columnMap.put("ishidden", boolean.class);
        columnMap.put("id", long.class);
        columnMap.put("usersSettings", UsersSettings.class);
    }

    @Override
    public final Class<?> getClassForColumn(String columnName) {
        // Looks the name up in columnMap, so the argument must be a field name, as in columnMap.
        return columnMap.get(columnName);
    }

    @Override
    public final Class<UserContact> getModelClass() {
        return UserContact.class;
    }

    @Override
    public final String getTableName() {
        // This literal matches UserContact$Table.TABLE_NAME; changing one without the other would
        // send container writes and model writes to different tables.
        return "UserContact";
    }

    /**
     * Positions 1 to 16 follow the same column order as the adapter's INSERT statement, since both
     * fill that statement. A key that was never put reads as null and binds SQL NULL, whereas the
     * adapter always binds a number for primitive fields.
     */
    @Override
    public final void bindToStatement(SQLiteStatement statement, ModelContainer<UserContact, ?> container) {
        Object color = container.getValue("color");
        if (color != null) {
            // Casting an Object to int unboxes an Integer; a value stored under this key as
            // another boxed type, such as Long, throws ClassCastException here. The same holds for
            // requestStatus and deviceType.
            statement.bindLong(1, (int) color);
        } else {
            statement.bindNull(1);
        }
        Object contactName = container.getValue("contactName");
        if (contactName != null) {
            statement.bindString(2, (String) contactName);
        } else {
            statement.bindNull(2);
        }
        Object contactId = container.getValue("contactId");
        if (contactId != null) {
            statement.bindString(3, (String) contactId);
        } else {
            statement.bindNull(3);
        }
        // The raw container value goes straight to the converter; its result is cast to int and
        // bound as a long, and a null result binds NULL.
        Object _typeConvertedisVaporContact = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("isVaporContact"));
        if (_typeConvertedisVaporContact != null) {
            statement.bindLong(4, (int) _typeConvertedisVaporContact);
        } else {
            statement.bindNull(4);
        }
        Object userImage = container.getValue("userImage");
        if (userImage != null) {
            statement.bindString(5, (String) userImage);
        } else {
            statement.bindNull(5);
        }
        Object displayName = container.getValue("displayName");
        if (displayName != null) {
            statement.bindString(6, (String) displayName);
        } else {
            statement.bindNull(6);
        }
        Object deviceId = container.getValue("deviceId");
        if (deviceId != null) {
            statement.bindString(7, (String) deviceId);
        } else {
            statement.bindNull(7);
        }
        Object username = container.getValue("username");
        if (username != null) {
            statement.bindString(8, (String) username);
        } else {
            statement.bindNull(8);
        }
        Object requestStatus = container.getValue("requestStatus");
        if (requestStatus != null) {
            statement.bindLong(9, (int) requestStatus);
        } else {
            statement.bindNull(9);
        }
        Object appVersion = container.getValue("appVersion");
        if (appVersion != null) {
            statement.bindString(10, (String) appVersion);
        } else {
            statement.bindNull(10);
        }
        Object buildVersion = container.getValue("buildVersion");
        if (buildVersion != null) {
            statement.bindString(11, (String) buildVersion);
        } else {
            statement.bindNull(11);
        }
        Object deviceType = container.getValue("deviceType");
        if (deviceType != null) {
            statement.bindLong(12, (int) deviceType);
        } else {
            statement.bindNull(12);
        }
        Object _typeConvertedisOwnNumber = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("isOwnNumber"));
        if (_typeConvertedisOwnNumber != null) {
            statement.bindLong(13, (int) _typeConvertedisOwnNumber);
        } else {
            statement.bindNull(13);
        }
        Object _typeConvertedisUpdated = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("isUpdated"));
        if (_typeConvertedisUpdated != null) {
            statement.bindLong(14, (int) _typeConvertedisUpdated);
        } else {
            statement.bindNull(14);
        }
        Object _typeConvertedishidden = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("ishidden"));
        if (_typeConvertedishidden != null) {
            statement.bindLong(15, (int) _typeConvertedishidden);
        } else {
            statement.bindNull(15);
        }
        // getInstance wraps the stored usersSettings data as a UsersSettings container so that its
        // id key can be read; position 16 receives that id, or NULL when the nested id is absent.
        ModelContainer<UsersSettings, ?> modelContainerusersSettings = container.getInstance(container.getValue("usersSettings"), UsersSettings.class);
        if (modelContainerusersSettings.getValue("id") != null) {
            // Casting to long requires the nested id to be stored as a Long, as loadFromCursor
            // does with getLong.
            statement.bindLong(16, (long) modelContainerusersSettings.getValue("id"));
        } else {
            statement.bindNull(16);
        }
    }

    /**
     * Same conversions as bindToStatement, keyed by field name, plus the id key; each missing key
     * is written as an explicit NULL instead of being skipped, so an update through these values
     * clears it in the row.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, ModelContainer<UserContact, ?> container) {
        Object color = container.getValue("color");
        if (color != null) {
            contentValues.put("color", (int) color);
        } else {
            contentValues.putNull("color");
        }
        Object contactName = container.getValue("contactName");
        if (contactName != null) {
            contentValues.put("contactName", (String) contactName);
        } else {
            contentValues.putNull("contactName");
        }
        Object contactId = container.getValue("contactId");
        if (contactId != null) {
            contentValues.put("contactId", (String) contactId);
        } else {
            contentValues.putNull("contactId");
        }
        Object _typeConvertedisVaporContact = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("isVaporContact"));
        if (_typeConvertedisVaporContact != null) {
            contentValues.put("isVaporContact", (int) _typeConvertedisVaporContact);
        } else {
            contentValues.putNull("isVaporContact");
        }
        Object userImage = container.getValue("userImage");
        if (userImage != null) {
            contentValues.put("userImage", (String) userImage);
        } else {
            contentValues.putNull("userImage");
        }
        Object displayName = container.getValue("displayName");
        if (displayName != null) {
            contentValues.put("displayName", (String) displayName);
        } else {
            contentValues.putNull("displayName");
        }
        Object deviceId = container.getValue("deviceId");
        if (deviceId != null) {
            contentValues.put("deviceId", (String) deviceId);
        } else {
            contentValues.putNull("deviceId");
        }
        Object username = container.getValue("username");
        if (username != null) {
            contentValues.put("username", (String) username);
        } else {
            contentValues.putNull("username");
        }
        Object requestStatus = container.getValue("requestStatus");
        if (requestStatus != null) {
            contentValues.put("requestStatus", (int) requestStatus);
        } else {
            contentValues.putNull("requestStatus");
        }
        Object appVersion = container.getValue("appVersion");
        if (appVersion != null) {
            contentValues.put("appVersion", (String) appVersion);
        } else {
            contentValues.putNull("appVersion");
        }
        Object buildVersion = container.getValue("buildVersion");
        if (buildVersion != null) {
            contentValues.put("buildVersion", (String) buildVersion);
        } else {
            contentValues.putNull("buildVersion");
        }
        Object deviceType = container.getValue("deviceType");
        if (deviceType != null) {
            contentValues.put("deviceType", (int) deviceType);
        } else {
            contentValues.putNull("deviceType");
        }
        Object _typeConvertedisOwnNumber = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("isOwnNumber"));
        if (_typeConvertedisOwnNumber != null) {
            contentValues.put("isOwnNumber", (int) _typeConvertedisOwnNumber);
        } else {
            contentValues.putNull("isOwnNumber");
        }
        Object _typeConvertedisUpdated = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("isUpdated"));
        if (_typeConvertedisUpdated != null) {
            contentValues.put("isUpdated", (int) _typeConvertedisUpdated);
        } else {
            contentValues.putNull("isUpdated");
        }
        Object _typeConvertedishidden = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("ishidden"));
        if (_typeConvertedishidden != null) {
            contentValues.put("ishidden", (int) _typeConvertedishidden);
        } else {
            contentValues.putNull("ishidden");
        }
        // When the container has no id, id is put as NULL; bindToInsertValues leaves id out
        // entirely instead.
        Object id = container.getValue("id");
        if (id != null) {
            contentValues.put("id", (long) id);
        } else {
            contentValues.putNull("id");
        }
        ModelContainer<UsersSettings, ?> modelContainerusersSettings = container.getInstance(container.getValue("usersSettings"), UsersSettings.class);
        if (modelContainerusersSettings.getValue("id") != null) {
            contentValues.put("userssettings_id", (long) modelContainerusersSettings.getValue("id"));
        } else {
            contentValues.putNull("userssettings_id");
        }
    }

    /**
     * Same as bindToContentValues minus the id key, so an insert leaves the key for SQLite's
     * AUTOINCREMENT to assign.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, ModelContainer<UserContact, ?> container) {
        Object color = container.getValue("color");
        if (color != null) {
            contentValues.put("color", (int) color);
        } else {
            contentValues.putNull("color");
        }
        Object contactName = container.getValue("contactName");
        if (contactName != null) {
            contentValues.put("contactName", (String) contactName);
        } else {
            contentValues.putNull("contactName");
        }
        Object contactId = container.getValue("contactId");
        if (contactId != null) {
            contentValues.put("contactId", (String) contactId);
        } else {
            contentValues.putNull("contactId");
        }
        Object _typeConvertedisVaporContact = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("isVaporContact"));
        if (_typeConvertedisVaporContact != null) {
            contentValues.put("isVaporContact", (int) _typeConvertedisVaporContact);
        } else {
            contentValues.putNull("isVaporContact");
        }
        Object userImage = container.getValue("userImage");
        if (userImage != null) {
            contentValues.put("userImage", (String) userImage);
        } else {
            contentValues.putNull("userImage");
        }
        Object displayName = container.getValue("displayName");
        if (displayName != null) {
            contentValues.put("displayName", (String) displayName);
        } else {
            contentValues.putNull("displayName");
        }
        Object deviceId = container.getValue("deviceId");
        if (deviceId != null) {
            contentValues.put("deviceId", (String) deviceId);
        } else {
            contentValues.putNull("deviceId");
        }
        Object username = container.getValue("username");
        if (username != null) {
            contentValues.put("username", (String) username);
        } else {
            contentValues.putNull("username");
        }
        Object requestStatus = container.getValue("requestStatus");
        if (requestStatus != null) {
            contentValues.put("requestStatus", (int) requestStatus);
        } else {
            contentValues.putNull("requestStatus");
        }
        Object appVersion = container.getValue("appVersion");
        if (appVersion != null) {
            contentValues.put("appVersion", (String) appVersion);
        } else {
            contentValues.putNull("appVersion");
        }
        Object buildVersion = container.getValue("buildVersion");
        if (buildVersion != null) {
            contentValues.put("buildVersion", (String) buildVersion);
        } else {
            contentValues.putNull("buildVersion");
        }
        Object deviceType = container.getValue("deviceType");
        if (deviceType != null) {
            contentValues.put("deviceType", (int) deviceType);
        } else {
            contentValues.putNull("deviceType");
        }
        Object _typeConvertedisOwnNumber = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("isOwnNumber"));
        if (_typeConvertedisOwnNumber != null) {
            contentValues.put("isOwnNumber", (int) _typeConvertedisOwnNumber);
        } else {
            contentValues.putNull("isOwnNumber");
        }
        Object _typeConvertedisUpdated = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("isUpdated"));
        if (_typeConvertedisUpdated != null) {
            contentValues.put("isUpdated", (int) _typeConvertedisUpdated);
        } else {
            contentValues.putNull("isUpdated");
        }
        Object _typeConvertedishidden = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(container.getValue("ishidden"));
        if (_typeConvertedishidden != null) {
            contentValues.put("ishidden", (int) _typeConvertedishidden);
        } else {
            contentValues.putNull("ishidden");
        }
        ModelContainer<UsersSettings, ?> modelContainerusersSettings = container.getInstance(container.getValue("usersSettings"), UsersSettings.class);
        if (modelContainerusersSettings.getValue("id") != null) {
            contentValues.put("userssettings_id", (long) modelContainerusersSettings.getValue("id"));
        } else {
            contentValues.putNull("userssettings_id");
        }
    }

    @Override
    public final boolean exists(ModelContainer<UserContact, ?> container) {
        // A container with no id is not yet inserted.
        Long id = (Long) container.getValue("id");
        // The cast expects a Long; an id stored as Integer would throw ClassCastException. An id
        // of 0, like a missing one, counts as not yet inserted.
        return id != null && id > 0;
    }

    @Override
    public final ConditionQueryBuilder<UserContact> getPrimaryModelWhere(ModelContainer<UserContact, ?> container) {
        // Matches the row whose id equals the container's id value, passed through as stored
        // without conversion.
        return new ConditionQueryBuilder<UserContact>(
                UserContact.class, Condition.column("id").is(container.getValue("id")));
    }

    @Override
    public final UserContact toModel(ModelContainer<UserContact, ?> container) {
        // Starts from a fresh UserContact, so any key that is null or missing keeps the field's
        // default: 0 for numbers, false for flags, null for strings.
        UserContact model = new UserContact();
        Object valuecolor = container.getValue("color");
        if (valuecolor != null) {
            model.color = ((int) valuecolor);
        }
        Object valuecontactName = container.getValue("contactName");
        if (valuecontactName != null) {
            model.contactName = ((String) valuecontactName);
        }
        Object valuecontactId = container.getValue("contactId");
        if (valuecontactId != null) {
            model.contactId = ((String) valuecontactId);
        }
        Object valueisVaporContact = container.getValue("isVaporContact");
        if (valueisVaporContact != null) {
            // Unboxing with a boolean cast needs a Boolean; loadFromCursor stores the converter's
            // Boolean under these keys, so values read from a cursor convert back here.
            model.isVaporContact = ((boolean) valueisVaporContact);
        }
        Object valueuserImage = container.getValue("userImage");
        if (valueuserImage != null) {
            model.userImage = ((String) valueuserImage);
        }
        Object valuedisplayName = container.getValue("displayName");
        if (valuedisplayName != null) {
            model.displayName = ((String) valuedisplayName);
        }
        Object valuedeviceId = container.getValue("deviceId");
        if (valuedeviceId != null) {
            model.deviceId = ((String) valuedeviceId);
        }
        Object valueusername = container.getValue("username");
        if (valueusername != null) {
            model.username = ((String) valueusername);
        }
        Object valuerequestStatus = container.getValue("requestStatus");
        if (valuerequestStatus != null) {
            model.requestStatus = ((int) valuerequestStatus);
        }
        Object valueappVersion = container.getValue("appVersion");
        if (valueappVersion != null) {
            model.appVersion = ((String) valueappVersion);
        }
        Object valuebuildVersion = container.getValue("buildVersion");
        if (valuebuildVersion != null) {
            model.buildVersion = ((String) valuebuildVersion);
        }
        Object valuedeviceType = container.getValue("deviceType");
        if (valuedeviceType != null) {
            model.deviceType = ((int) valuedeviceType);
        }
        Object valueisOwnNumber = container.getValue("isOwnNumber");
        if (valueisOwnNumber != null) {
            model.isOwnNumber = ((boolean) valueisOwnNumber);
        }
        Object valueisUpdated = container.getValue("isUpdated");
        if (valueisUpdated != null) {
            model.isUpdated = ((boolean) valueisUpdated);
        }
        Object valueishidden = container.getValue("ishidden");
        if (valueishidden != null) {
            model.ishidden = ((boolean) valueishidden);
        }
        Object valueid = container.getValue("id");
        if (valueid != null) {
            model.id = ((long) valueid);
        }
        // The nested settings data becomes a UsersSettings through its own container's toModel.
        // After loadFromCursor that data holds only the foreign-key id, so the resulting object
        // carries the id and no other settings values.
        ModelContainer<UsersSettings, ?> modelContainerusersSettings = container.getInstance(container.getValue("usersSettings"), UsersSettings.class);
        model.usersSettings = modelContainerusersSettings.toModel();
        return model;
    }

    /**
     * Columns absent from the cursor leave their keys unchanged, but a NULL text column stores an
     * explicit null under its key, which the bind methods then write back as NULL.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, ModelContainer<UserContact, ?> container) {
        int indexcolor = cursor.getColumnIndex("color");
        if (indexcolor != -1) {
            container.put("color", cursor.getInt(indexcolor));
        }
        int indexcontactName = cursor.getColumnIndex("contactName");
        if (indexcontactName != -1) {
            if (cursor.isNull(indexcontactName)) {
                container.put("contactName", null );
            } else {
                container.put("contactName", cursor.getString(indexcontactName));
            }
        }
        int indexcontactId = cursor.getColumnIndex("contactId");
        if (indexcontactId != -1) {
            if (cursor.isNull(indexcontactId)) {
                container.put("contactId", null );
            } else {
                container.put("contactId", cursor.getString(indexcontactId));
            }
        }
        int indexisVaporContact = cursor.getColumnIndex("isVaporContact");
        if (indexisVaporContact != -1) {
            // The stored integer is converted back to Boolean so that later boolean casts in
            // toModel and the converter call in the bind methods receive the expected type.
            container.put("isVaporContact", (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(indexisVaporContact)));
        }
        int indexuserImage = cursor.getColumnIndex("userImage");
        if (indexuserImage != -1) {
            if (cursor.isNull(indexuserImage)) {
                container.put("userImage", null );
            } else {
                container.put("userImage", cursor.getString(indexuserImage));
            }
        }
        int indexdisplayName = cursor.getColumnIndex("displayName");
        if (indexdisplayName != -1) {
            if (cursor.isNull(indexdisplayName)) {
                container.put("displayName", null );
            } else {
                container.put("displayName", cursor.getString(indexdisplayName));
            }
        }
        int indexdeviceId = cursor.getColumnIndex("deviceId");
        if (indexdeviceId != -1) {
            if (cursor.isNull(indexdeviceId)) {
                container.put("deviceId", null );
            } else {
                container.put("deviceId", cursor.getString(indexdeviceId));
            }
        }
        int indexusername = cursor.getColumnIndex("username");
        if (indexusername != -1) {
            if (cursor.isNull(indexusername)) {
                container.put("username", null );
            } else {
                container.put("username", cursor.getString(indexusername));
            }
        }
        int indexrequestStatus = cursor.getColumnIndex("requestStatus");
        if (indexrequestStatus != -1) {
            container.put("requestStatus", cursor.getInt(indexrequestStatus));
        }
        int indexappVersion = cursor.getColumnIndex("appVersion");
        if (indexappVersion != -1) {
            if (cursor.isNull(indexappVersion)) {
                container.put("appVersion", null );
            } else {
                container.put("appVersion", cursor.getString(indexappVersion));
            }
        }
        int indexbuildVersion = cursor.getColumnIndex("buildVersion");
        if (indexbuildVersion != -1) {
            if (cursor.isNull(indexbuildVersion)) {
                container.put("buildVersion", null );
            } else {
                container.put("buildVersion", cursor.getString(indexbuildVersion));
            }
        }
        int indexdeviceType = cursor.getColumnIndex("deviceType");
        if (indexdeviceType != -1) {
            container.put("deviceType", cursor.getInt(indexdeviceType));
        }
        int indexisOwnNumber = cursor.getColumnIndex("isOwnNumber");
        if (indexisOwnNumber != -1) {
            container.put("isOwnNumber", (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(indexisOwnNumber)));
        }
        int indexisUpdated = cursor.getColumnIndex("isUpdated");
        if (indexisUpdated != -1) {
            container.put("isUpdated", (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(indexisUpdated)));
        }
        int indexishidden = cursor.getColumnIndex("ishidden");
        if (indexishidden != -1) {
            container.put("ishidden", (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(indexishidden)));
        }
        int indexid = cursor.getColumnIndex("id");
        if (indexid != -1) {
            container.put("id", cursor.getLong(indexid));
        }
        // Unlike the adapter, this runs no query on UsersSettings: it builds a nested data
        // instance holding only the foreign-key id. For example, userssettings_id 3 gives
        // usersSettings data whose id key is 3.
        int indexusersSettings = cursor.getColumnIndex("userssettings_id");
        if (indexusersSettings != -1 && !cursor.isNull(indexusersSettings)) {
            ModelContainer<UsersSettings, ?> modelContainerusersSettings = container.getInstance(container.newDataInstance(), UsersSettings.class);
            modelContainerusersSettings.put("id", cursor.getLong(indexusersSettings));
            container.put("usersSettings", modelContainerusersSettings.getData());
        } else {
            // A missing column or a NULL key stores an explicit null, replacing any settings data
            // the container held before.
            container.put("usersSettings", null );
        }
    }

    @Override
    public final void updateAutoIncrement(ModelContainer<UserContact, ?> container, long id) {
        // The SQLite-assigned id is put as a long, boxed as the Long that exists and
        // getAutoIncrementingId cast it back to.
        container.put("id", id);
    }

    @Override
    public final long getAutoIncrementingId(ModelContainer<UserContact, ?> container) {
        // Unboxing throws NullPointerException if the id key was never put, for example before an
        // insert or after a cursor without an id column.
        return (long) container.getValue("id");
    }
}

/*
 * Provides the Chats table mapping for DBFlow's ModelContainer, which holds a row as key/value
 * data rather than as a Chats object. Values are looked up by Chats field name (for example
 * "userContactModelContainer"), while the database side uses the table's column names. Foreign
 * keys are kept as nested container data holding only an "id". loadFromCursor fills the data from
 * a query row, the three binders write it out in the same shapes as Chats$Adapter, and toModel
 * turns it into a real Chats. Because every value is boxed here, an absent entry becomes NULL in
 * the database instead of a Java default.
 */
package com.dortazo.android.database.chat;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.group.Groups;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;

import java.util.HashMap;
import java.util.Map;

public final class Chats$Container extends ModelContainerAdapter<Chats> {
    /**
     * Keyed by Chats field names, not column names. Primitive fields map to their primitive class
     * (Integer.TYPE and so on), and the two foreign keys map to the referenced model class, which
     * tells callers to treat that entry as nested model data.
     */
    private final Map<String, Class<?>> columnMap = new HashMap<>();

    /**
     * Fills all sixteen entries once, so every container adapter instance sees the same
     * field-to-type map.
     */
    public Chats$Container() {
        this.columnMap.put("fadeType", Integer.TYPE);
        this.columnMap.put("userContactModelContainer", UserContact.class);
        this.columnMap.put("grpModelContainer", Groups.class);
        this.columnMap.put("grpChat", Boolean.TYPE);
        this.columnMap.put("fadesChat", Boolean.TYPE);
        this.columnMap.put("deviceId", String.class);
        this.columnMap.put("phoneNumber", String.class);
        this.columnMap.put("firstName", String.class);
        this.columnMap.put("fullName", String.class);
        this.columnMap.put("isTyping", Boolean.TYPE);
        this.columnMap.put("lastName", String.class);
        this.columnMap.put("lastUpdated", Long.TYPE);
        this.columnMap.put("photoUrl", String.class);
        this.columnMap.put("type", String.class);
        this.columnMap.put("unreadMessageCount", Integer.TYPE);
        this.columnMap.put("userId", String.class);
    }

    /**
     * Returns null for any name outside the map, including column names such as "usercontact_id",
     * because the keys are field names.
     */
    public final Class<?> getClassForColumn(String column) {
        return (Class) this.columnMap.get(column);
    }

    /**
     * Uses the same positions 1 to 16 as the INSERT query of Chats$Adapter. Unlike the adapter,
     * fadeType, lastUpdated and unreadMessageCount come from boxed entries, so a container that
     * never had them set binds NULL rather than 0.
     */
    public final void bindToStatement(SQLiteStatement statement, ModelContainer original) {
        Integer fadeType = ((Integer) original.getValue("fadeType"));
        if (fadeType != null) {
            statement.bindLong(1, (long) fadeType.intValue());
        } else {
            statement.bindNull(1);
        }
        // getInstance wraps the nested data stored under the field name as a UserContact
        // container, so its "id" can be read. Only that id reaches column 2.
        ModelContainer userContactModelContainer = original.getInstance(original.getValue("userContactModelContainer"), UserContact.class);
        if (userContactModelContainer.getValue("id") != null) {
            statement.bindLong(2, ((Long) userContactModelContainer.getValue("id")).longValue());
        } else {
            statement.bindNull(2);
        }
        // Same for the group link: the nested Groups data supplies only its "id", which goes into
        // column 3.
        ModelContainer grpModelContainer = original.getInstance(original.getValue("grpModelContainer"), Groups.class);
        if (grpModelContainer.getValue("id") != null) {
            statement.bindLong(3, ((Long) grpModelContainer.getValue("id")).longValue());
        } else {
            statement.bindNull(3);
        }
        // Booleans are stored as Boolean objects in the container and converted here to the
        // converter's Integer DB form. A null conversion result binds NULL.
        Object inGrpChatVal = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue((Boolean) original.getValue("grpChat"));
        if (inGrpChatVal != null) {
            statement.bindLong(4, (long) ((Integer) inGrpChatVal).intValue());
        } else {
            statement.bindNull(4);
        }
        Object fadesChatVal = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue((Boolean) original.getValue("fadesChat"));
        if (fadesChatVal != null) {
            statement.bindLong(5, (long) ((Integer) fadesChatVal).intValue());
        } else {
            statement.bindNull(5);
        }
        // String entries are cast straight from the container's values, so a value of another type
        // stored under a string key fails with ClassCastException at this cast.
        String deviceId = ((String) original.getValue("deviceId"));
        if (deviceId != null) {
            statement.bindString(6, deviceId);
        } else {
            statement.bindNull(6);
        }
        String phoneNumber = ((String) original.getValue("phoneNumber"));
        if (phoneNumber != null) {
            statement.bindString(7, phoneNumber);
        } else {
            statement.bindNull(7);
        }
        String firstName = ((String) original.getValue("firstName"));
        if (firstName != null) {
            statement.bindString(8, firstName);
        } else {
            statement.bindNull(8);
        }
        String fullName = ((String) original.getValue("fullName"));
        if (fullName != null) {
            statement.bindString(9, fullName);
        } else {
            statement.bindNull(9);
        }
        Object isTypingVal = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue((Boolean) original.getValue("isTyping"));
        if (isTypingVal != null) {
            statement.bindLong(10, (long) ((Integer) isTypingVal).intValue());
        } else {
            statement.bindNull(10);
        }
        String lastName = ((String) original.getValue("lastName"));
        if (lastName != null) {
            statement.bindString(11, lastName);
        } else {
            statement.bindNull(11);
        }
        // Read as a boxed Long, so the container must hold a Long (as loadFromCursor stores) and
        // not an Integer for this cast to succeed.
        Long lastUpdated = ((Long) original.getValue("lastUpdated"));
        if (lastUpdated != null) {
            statement.bindLong(12, lastUpdated.longValue());
        } else {
            statement.bindNull(12);
        }
        String photoUrl = ((String) original.getValue("photoUrl"));
        if (photoUrl != null) {
            statement.bindString(13, photoUrl);
        } else {
            statement.bindNull(13);
        }
        String type = ((String) original.getValue("type"));
        if (type != null) {
            statement.bindString(14, type);
        } else {
            statement.bindNull(14);
        }
        // Read as Integer, the type columnMap gives for unreadMessageCount. A missing entry binds
        // NULL instead of 0.
        Integer unreadMessageCount = ((Integer) original.getValue("unreadMessageCount"));
        if (unreadMessageCount != null) {
            statement.bindLong(15, (long) unreadMessageCount.intValue());
        } else {
            statement.bindNull(15);
        }
        String userId = ((String) original.getValue("userId"));
        if (userId != null) {
            statement.bindString(16, userId);
        } else {
            statement.bindNull(16);
        }
    }

    /**
     * Produces one entry per column, named as in the table. Values that were never set on the
     * container are written as explicit NULLs, not skipped, so all sixteen columns are always
     * present.
     */
    public final void bindToContentValues(ContentValues contentValues, ModelContainer original) {
        Integer fadeType = ((Integer) original.getValue("fadeType"));
        if (fadeType != null) {
            contentValues.put("fadeType", fadeType);
        } else {
            contentValues.putNull("fadeType");
        }
        // The nested UserContact data contributes only its id, under the column name
        // usercontact_id rather than the field name.
        ModelContainer userContactModelContainer = original.getInstance(original.getValue("userContactModelContainer"), UserContact.class);
        if (userContactModelContainer.getValue("id") != null) {
            contentValues.put("usercontact_id", (Long) userContactModelContainer.getValue("id"));
        } else {
            contentValues.putNull("usercontact_id");
        }
        ModelContainer grpModelContainer = original.getInstance(original.getValue("grpModelContainer"), Groups.class);
        if (grpModelContainer.getValue("id") != null) {
            contentValues.put("groups_id", (Long) grpModelContainer.getValue("id"));
        } else {
            contentValues.putNull("groups_id");
        }
        Object inGrpChatVal = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue((Boolean) original.getValue("grpChat"));
        if (inGrpChatVal != null) {
            contentValues.put("grpChat", (Integer) inGrpChatVal);
        } else {
            contentValues.putNull("grpChat");
        }
        // fadesChat uses the same Boolean converter path as grpChat, keeping both flags in the
        // Integer form that loadFromCursor converts back.
        Object fadesChatVal = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue((Boolean) original.getValue("fadesChat"));
        if (fadesChatVal != null) {
            contentValues.put("fadesChat", (Integer) fadesChatVal);
        } else {
            contentValues.putNull("fadesChat");
        }
        String deviceId = ((String) original.getValue("deviceId"));
        if (deviceId != null) {
            contentValues.put("deviceId", deviceId);
        } else {
            contentValues.putNull("deviceId");
        }
        String phoneNumber = ((String) original.getValue("phoneNumber"));
        if (phoneNumber != null) {
            contentValues.put("phoneNumber", phoneNumber);
        } else {
            contentValues.putNull("phoneNumber");
        }
        String firstName = ((String) original.getValue("firstName"));
        if (firstName != null) {
            contentValues.put("firstName", firstName);
        } else {
            contentValues.putNull("firstName");
        }
        String fullName = ((String) original.getValue("fullName"));
        if (fullName != null) {
            contentValues.put("fullName", fullName);
        } else {
            contentValues.putNull("fullName");
        }
        Object isTypingVal = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue((Boolean) original.getValue("isTyping"));
        if (isTypingVal != null) {
            contentValues.put("isTyping", (Integer) isTypingVal);
        } else {
            contentValues.putNull("isTyping");
        }
        String lastName = ((String) original.getValue("lastName"));
        if (lastName != null) {
            contentValues.put("lastName", lastName);
        } else {
            contentValues.putNull("lastName");
        }
        // A boxed Long is put as is. An absent value becomes NULL even though the field in Chats
        // is a primitive long.
        Long lastUpdated = ((Long) original.getValue("lastUpdated"));
        if (lastUpdated != null) {
            contentValues.put("lastUpdated", lastUpdated);
        } else {
            contentValues.putNull("lastUpdated");
        }
        String photoUrl = ((String) original.getValue("photoUrl"));
        if (photoUrl != null) {
            contentValues.put("photoUrl", photoUrl);
        } else {
            contentValues.putNull("photoUrl");
        }
        String type = ((String) original.getValue("type"));
        if (type != null) {
            contentValues.put("type", type);
        } else {
            contentValues.putNull("type");
        }
        Integer unreadMessageCount = ((Integer) original.getValue("unreadMessageCount"));
        if (unreadMessageCount != null) {
            contentValues.put("unreadMessageCount", unreadMessageCount);
        } else {
            contentValues.putNull("unreadMessageCount");
        }
        String userId = ((String) original.getValue("userId"));
        if (userId != null) {
            contentValues.put("userId", userId);
        } else {
            contentValues.putNull("userId");
        }
    }

    /**
     * Produces exactly the same entries as bindToContentValues, through ModelContainerAdapter's
     * separate insert hook. A column added in one binder has to be added here as well.
     */
    public final void bindToInsertValues(ContentValues values, ModelContainer original) {
        Integer fadeType = ((Integer) original.getValue("fadeType"));
        if (fadeType != null) {
            values.put("fadeType", fadeType);
        } else {
            values.putNull("fadeType");
        }
        // As in the other binders, only the nested "id" is stored, under the column name
        // usercontact_id.
        ModelContainer userContactModelContainer = original.getInstance(original.getValue("userContactModelContainer"), UserContact.class);
        if (userContactModelContainer.getValue("id") != null) {
            values.put("usercontact_id", (Long) userContactModelContainer.getValue("id"));
        } else {
            values.putNull("usercontact_id");
        }
        ModelContainer grpModelContainer = original.getInstance(original.getValue("grpModelContainer"), Groups.class);
        if (grpModelContainer.getValue("id") != null) {
            values.put("groups_id", (Long) grpModelContainer.getValue("id"));
        } else {
            values.putNull("groups_id");
        }
        Object inGrpChatVal = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue((Boolean) original.getValue("grpChat"));
        if (inGrpChatVal != null) {
            values.put("grpChat", (Integer) inGrpChatVal);
        } else {
            values.putNull("grpChat");
        }
        Object fadesChatVal = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue((Boolean) original.getValue("fadesChat"));
        if (fadesChatVal != null) {
            values.put("fadesChat", (Integer) fadesChatVal);
        } else {
            values.putNull("fadesChat");
        }
        String deviceId = ((String) original.getValue("deviceId"));
        if (deviceId != null) {
            values.put("deviceId", deviceId);
        } else {
            values.putNull("deviceId");
        }
        String phoneNumber = ((String) original.getValue("phoneNumber"));
        if (phoneNumber != null) {
            values.put("phoneNumber", phoneNumber);
        } else {
            values.putNull("phoneNumber");
        }
        String firstName = ((String) original.getValue("firstName"));
        if (firstName != null) {
            values.put("firstName", firstName);
        } else {
            values.putNull("firstName");
        }
        String fullName = ((String) original.getValue("fullName"));
        if (fullName != null) {
            values.put("fullName", fullName);
        } else {
            values.putNull("fullName");
        }
        Object isTypingVal = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue((Boolean) original.getValue("isTyping"));
        if (isTypingVal != null) {
            values.put("isTyping", (Integer) isTypingVal);
        } else {
            values.putNull("isTyping");
        }
        String lastName = ((String) original.getValue("lastName"));
        if (lastName != null) {
            values.put("lastName", lastName);
        } else {
            values.putNull("lastName");
        }
        Long lastUpdated = ((Long) original.getValue("lastUpdated"));
        if (lastUpdated != null) {
            values.put("lastUpdated", lastUpdated);
        } else {
            values.putNull("lastUpdated");
        }
        String photoUrl = ((String) original.getValue("photoUrl"));
        if (photoUrl != null) {
            values.put("photoUrl", photoUrl);
        } else {
            values.putNull("photoUrl");
        }
        String type = ((String) original.getValue("type"));
        if (type != null) {
            values.put("type", type);
        } else {
            values.putNull("type");
        }
        Integer unreadMessageCount = ((Integer) original.getValue("unreadMessageCount"));
        if (unreadMessageCount != null) {
            values.put("unreadMessageCount", unreadMessageCount);
        } else {
            values.putNull("unreadMessageCount");
        }
        String userId = ((String) original.getValue("userId"));
        if (userId != null) {
            values.put("userId", userId);
        } else {
            values.putNull("userId");
        }
    }

    /**
     * True when a row exists with the container's fadeType and phoneNumber, the composite key of
     * the table.
     */
    public final boolean exists(ModelContainer model) {
        return new Select().from(Chats.class).where(getPrimaryModelWhere(model)).hasData();
    }

    /**
     * Passes the stored key values straight into the conditions. For example, a container holding
     * fadeType 1 and phoneNumber "p" selects only the row keyed (1, "p").
     */
    public final ConditionQueryBuilder<Chats> getPrimaryModelWhere(ModelContainer model) {
        return new ConditionQueryBuilder<>(Chats.class, Condition.column("fadeType").is(model.getValue("fadeType")), Condition.column("phoneNumber").is(model.getValue("phoneNumber")));
    }

    /**
     * Starts from a new Chats, so any key absent from the container keeps the Java default (0,
     * false or null). Present values overwrite those defaults one by one.
     */
    public final Chats toModel(ModelContainer container) {
        Chats model = new Chats();
        Integer fadeType = ((Integer) container.getValue("fadeType"));
        if (fadeType != null) {
            model.fadeType = fadeType.intValue();
        }
        // Each foreign key keeps the nested container's id, as Chats$Adapter stores it.
        ModelContainer userContactModelContainer = container.getInstance(container.getValue("userContactModelContainer"), UserContact.class);
        // Both foreign-key containers are created on every call, even when the nested id is null.
        // Chats$Adapter.loadFromCursor, by contrast, creates them only for non-NULL columns.
        model.userContactModelContainer = new ForeignKeyContainer<>(UserContact.class);
        model.userContactModelContainer.put("id", userContactModelContainer.getValue("id"));
        ModelContainer grpModelContainer = container.getInstance(container.getValue("grpModelContainer"), Groups.class);
        model.grpModelContainer = new ForeignKeyContainer<>(Groups.class);
        model.grpModelContainer.put("id", grpModelContainer.getValue("id"));
        // Reads a Boolean object, not the converter's Integer, because loadFromCursor stores the
        // converted Boolean. A raw int stored under this key would fail the cast.
        Boolean grpChat = ((Boolean) container.getValue("grpChat"));
        if (grpChat != null) {
            model.grpChat = grpChat.booleanValue();
        }
        Boolean fadesChat = ((Boolean) container.getValue("fadesChat"));
        if (fadesChat != null) {
            model.fadesChat = fadesChat.booleanValue();
        }
        // Null strings are skipped rather than copied, which leaves the default null of the new
        // Chats in place and so gives the same result.
        String deviceId = ((String) container.getValue("deviceId"));
        if (deviceId != null) {
            model.setDeviceId(deviceId);
        }
        String phoneNumber = ((String) container.getValue("phoneNumber"));
        if (phoneNumber != null) {
            model.setPhoneNumber(phoneNumber);
        }
        String firstName = ((String) container.getValue("firstName"));
        if (firstName != null) {
            model.setFirstName(firstName);
        }
        String fullName = ((String) container.getValue("fullName"));
        if (fullName != null) {
            model.setFullName(fullName);
        }
        // isTyping is set through the setter, since the field is private in Chats, unlike grpChat
        // and fadesChat above.
        Boolean isTyping = ((Boolean) container.getValue("isTyping"));
        if (isTyping != null) {
            model.setIsTyping(isTyping.booleanValue());
        }
        String lastName = ((String) container.getValue("lastName"));
        if (lastName != null) {
            model.setLastName(lastName);
        }
        // lastUpdated must be a Long here. loadFromCursor stores Long.valueOf, and the primitive
        // field is filled only when the entry is present.
        Long lastUpdated = ((Long) container.getValue("lastUpdated"));
        if (lastUpdated != null) {
            model.setLastUpdated(lastUpdated.longValue());
        }
        String photoUrl = ((String) container.getValue("photoUrl"));
        if (photoUrl != null) {
            model.setPhotoUrl(photoUrl);
        }
        String type = ((String) container.getValue("type"));
        if (type != null) {
            model.setType(type);
        }
        // Unread count is unboxed only when present. Otherwise the new model keeps 0.
        Integer unreadMessageCount = ((Integer) container.getValue("unreadMessageCount"));
        if (unreadMessageCount != null) {
            model.setUnreadMessageCount(unreadMessageCount.intValue());
        }
        String userId = ((String) container.getValue("userId"));
        if (userId != null) {
            model.setUserId(userId);
        }
        return model;
    }

    /**
     * Stores values under field names, converting booleans back to Boolean and foreign-key ids
     * into nested data. A column missing from the cursor leaves that entry untouched, except for
     * the two foreign keys.
     */
    public final void loadFromCursor(Cursor cursor, ModelContainer container) {
        int index_fadeType = cursor.getColumnIndex("fadeType");
        if (index_fadeType != -1) {
            container.put("fadeType", Integer.valueOf(cursor.getInt(index_fadeType)));
        }
        int index_userContactModelContainer = cursor.getColumnIndex("usercontact_id");
        // A non-NULL foreign key becomes fresh nested data: newDataInstance creates it, it gets
        // the id, and getData stores it raw. An absent or NULL column stores null, clearing any
        // earlier value, unlike Chats$Adapter.loadFromCursor, which leaves the model field as it
        // was.
        if (index_userContactModelContainer != -1 && !cursor.isNull(index_userContactModelContainer)) {
            ModelContainer userContactContainer = container.getInstance(container.newDataInstance(), UserContact.class);
            userContactContainer.put("id", Long.valueOf(cursor.getLong(index_userContactModelContainer)));
            container.put("userContactModelContainer", userContactContainer.getData());
        } else {
            container.put("userContactModelContainer", null);
        }
        int index_grpModelContainer = cursor.getColumnIndex("groups_id");
        if (index_grpModelContainer != -1 && !cursor.isNull(index_grpModelContainer)) {
            ModelContainer groupContainer = container.getInstance(container.newDataInstance(), Groups.class);
            groupContainer.put("id", Long.valueOf(cursor.getLong(index_grpModelContainer)));
            container.put("grpModelContainer", groupContainer.getData());
        } else {
            container.put("grpModelContainer", null);
        }
        int index_grpChat = cursor.getColumnIndex("grpChat");
        if (index_grpChat != -1) {
            // Stores the converter's Boolean, not the raw int, which is the form that toModel and
            // the binders cast to.
            container.put("grpChat", (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_grpChat)));
        }
        int index_fadesChat = cursor.getColumnIndex("fadesChat");
        if (index_fadesChat != -1) {
            container.put("fadesChat", (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_fadesChat)));
        }
        int index_deviceId = cursor.getColumnIndex("deviceId");
        if (index_deviceId != -1) {
            if (cursor.isNull(index_deviceId)) {
                container.put("deviceId", null);
            } else {
                container.put("deviceId", cursor.getString(index_deviceId));
            }
        }
        // String columns put an explicit null for SQL NULL, so a reused container does not keep
        // the value from a previous row.
        int index_phoneNumber = cursor.getColumnIndex("phoneNumber");
        if (index_phoneNumber != -1) {
            if (cursor.isNull(index_phoneNumber)) {
                container.put("phoneNumber", null);
            } else {
                container.put("phoneNumber", cursor.getString(index_phoneNumber));
            }
        }
        int index_firstName = cursor.getColumnIndex("firstName");
        if (index_firstName != -1) {
            if (cursor.isNull(index_firstName)) {
                container.put("firstName", null);
            } else {
                container.put("firstName", cursor.getString(index_firstName));
            }
        }
        int index_fullName = cursor.getColumnIndex("fullName");
        if (index_fullName != -1) {
            if (cursor.isNull(index_fullName)) {
                container.put("fullName", null);
            } else {
                container.put("fullName", cursor.getString(index_fullName));
            }
        }
        int index_isTyping = cursor.getColumnIndex("isTyping");
        if (index_isTyping != -1) {
            container.put("isTyping", (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_isTyping)));
        }
        int index_lastName = cursor.getColumnIndex("lastName");
        if (index_lastName != -1) {
            if (cursor.isNull(index_lastName)) {
                container.put("lastName", null);
            } else {
                container.put("lastName", cursor.getString(index_lastName));
            }
        }
        // Stored as Long so that bindToStatement, bindToContentValues and toModel, which all cast
        // to Long, accept it.
        int index_lastUpdated = cursor.getColumnIndex("lastUpdated");
        if (index_lastUpdated != -1) {
            container.put("lastUpdated", Long.valueOf(cursor.getLong(index_lastUpdated)));
        }
        int index_photoUrl = cursor.getColumnIndex("photoUrl");
        if (index_photoUrl != -1) {
            if (cursor.isNull(index_photoUrl)) {
                container.put("photoUrl", null);
            } else {
                container.put("photoUrl", cursor.getString(index_photoUrl));
            }
        }
        int index_type = cursor.getColumnIndex("type");
        if (index_type != -1) {
            if (cursor.isNull(index_type)) {
                container.put("type", null);
            } else {
                container.put("type", cursor.getString(index_type));
            }
        }
        // Stored as Integer, matching the Integer casts in the binders and in toModel.
        int index_unreadMessageCount = cursor.getColumnIndex("unreadMessageCount");
        if (index_unreadMessageCount != -1) {
            container.put("unreadMessageCount", Integer.valueOf(cursor.getInt(index_unreadMessageCount)));
        }
        int index_userId = cursor.getColumnIndex("userId");
        // Returns early when userId is absent. userId is the last column, so this has the same
        // effect as the guarded blocks above.
        if (index_userId == -1) {
            return;
        }
        if (cursor.isNull(index_userId)) {
            container.put("userId", null);
        } else {
            container.put("userId", cursor.getString(index_userId));
        }
    }

    public final Class<Chats> getModelClass() {
        return Chats.class;
    }

    public final String getTableName() {
        return "Chats";
    }
}

/*
 * Maps Chats objects to and from the SQLite table Chats for DBFlow. Writes go through
 * bindToStatement, which fills the compiled INSERT OR REPLACE by position, or through the two
 * ContentValues binders, which key the same values by column name. Reads go through
 * loadFromCursor. A row is identified by the pair fadeType and phoneNumber, which exists and both
 * where builders use. Every save, insert, update and delete first processes the chat's
 * MultiFadesUsers recipients, which Chats.getMessageRecipetsList queries again from the database
 * on each call.
 */
package com.dortazo.android.database.chat;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.group.Groups;
import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.transaction.process.DeleteModelListTransaction;
import com.raizlabs.android.dbflow.runtime.transaction.process.ProcessModelInfo;
import com.raizlabs.android.dbflow.runtime.transaction.process.SaveModelTransaction;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;

/**
 * Reads and writes the package-private fields of Chats directly (fadeType, both foreign-key
 * containers, grpChat, fadesChat) and the other fields through getters and setters, so it has to
 * stay in the package of Chats.
 */
public final class Chats$Adapter extends ModelAdapter<Chats> {
    /**
     * bindToStatement fills the sixteen placeholders by position, so this column list and the
     * indexes there must change together. The upper-case names still match the lower-case columns
     * of getCreationQuery because SQLite identifiers are case-insensitive. OR REPLACE means that
     * inserting a chat whose (fadeType, phoneNumber) already exists replaces that row instead of
     * failing.
     */
    protected final String getInsertStatementQuery() {
        return "INSERT OR REPLACE INTO `Chats` (`FADETYPE`, `usercontact_id`, `groups_id`, `GRPCHAT`, `FADESCHAT`, `DEVICEID`, `PHONENUMBER`, `FIRSTNAME`, `FULLNAME`, `ISTYPING`, `LASTNAME`, `LASTUPDATED`, `PHOTOURL`, `TYPE`, `UNREADMESSAGECOUNT`, `USERID`) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    }

    /**
     * Binds indexes 1 to 16 in the column order of getInsertStatementQuery. The primitive fields
     * fadeType, lastUpdated and unreadMessageCount are always bound as numbers. Reference fields
     * bind NULL when they are null.
     */
    public final void bindToStatement(SQLiteStatement statement, Chats model) {
        statement.bindLong(1, (long) model.fadeType);
        // The id is read from the container under the key "id", the key that associateUser and
        // loadFromCursor write. A chat with no container and a container without an id both store
        // NULL in usercontact_id, for example a chat that was never linked to a contact.
        if (model.userContactModelContainer != null) {
            if (((Long) model.userContactModelContainer.getValue("id")) != null) {
                statement.bindLong(2, ((Long) model.userContactModelContainer.getValue("id")).longValue());
            } else {
                statement.bindNull(2);
            }
        } else {
            statement.bindNull(2);
        }
        // Same rule for the group link as for the contact link: only the id under "id" is stored,
        // in groups_id.
        if (model.grpModelContainer != null) {
            if (((Long) model.grpModelContainer.getValue("id")) != null) {
                statement.bindLong(3, ((Long) model.grpModelContainer.getValue("id")).longValue());
            } else {
                statement.bindNull(3);
            }
        } else {
            statement.bindNull(3);
        }
        // Each boolean goes through the Boolean type converter registered with FlowManager. Its DB
        // value is cast to Integer, so the converter must return an Integer or this cast throws.
        Object inGrpChatVal = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue((Boolean) model.grpChat);
        if (inGrpChatVal != null) {
            statement.bindLong(4, (long) ((Integer) inGrpChatVal).intValue());
        } else {
            statement.bindNull(4);
        }
        Object fadeChatVal = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue((Boolean) model.fadesChat);
        if (fadeChatVal != null) {
            statement.bindLong(5, (long) ((Integer) fadeChatVal).intValue());
        } else {
            statement.bindNull(5);
        }
        if (model.getDeviceId() != null) {
            statement.bindString(6, model.getDeviceId());
        } else {
            statement.bindNull(6);
        }
        if (model.getPhoneNumber() != null) {
            statement.bindString(7, model.getPhoneNumber());
        } else {
            statement.bindNull(7);
        }
        if (model.getFirstName() != null) {
            statement.bindString(8, model.getFirstName());
        } else {
            statement.bindNull(8);
        }
        if (model.getFullName() != null) {
            statement.bindString(9, model.getFullName());
        } else {
            statement.bindNull(9);
        }
        Object typing = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(Boolean.valueOf(model.getIsTyping()));
        if (typing != null) {
            statement.bindLong(10, (long) ((Integer) typing).intValue());
        } else {
            statement.bindNull(10);
        }
        if (model.getLastName() != null) {
            statement.bindString(11, model.getLastName());
        } else {
            statement.bindNull(11);
        }
        // lastUpdated is a primitive long, so it is always bound: 0 for a chat that was never
        // given a time, never NULL.
        statement.bindLong(12, model.getLastUpdated());
        if (model.getPhotoUrl() != null) {
            statement.bindString(13, model.getPhotoUrl());
        } else {
            statement.bindNull(13);
        }
        if (model.getType() != null) {
            statement.bindString(14, model.getType());
        } else {
            statement.bindNull(14);
        }
        // unreadMessageCount is a primitive int widened to long, so a chat with no unread messages
        // stores 0, not NULL.
        statement.bindLong(15, (long) model.getUnreadMessageCount());
        if (model.getUserId() != null) {
            statement.bindString(16, model.getUserId());
        } else {
            statement.bindNull(16);
        }
    }

    /**
     * Puts the same values as bindToStatement, keyed by the lower-case column names of
     * getCreationQuery instead of by position. All sixteen columns get an entry, with null
     * references as explicit NULLs.
     */
    public final void bindToContentValues(ContentValues contentValues, Chats model) {
        contentValues.put("fadeType", Integer.valueOf(model.fadeType));
        if (model.userContactModelContainer != null) {
            if (((Long) model.userContactModelContainer.getValue("id")) != null) {
                contentValues.put("usercontact_id", (Long) model.userContactModelContainer.getValue("id"));
            } else {
                contentValues.putNull("usercontact_id");
            }
        } else {
            contentValues.putNull("usercontact_id");
        }
        if (model.grpModelContainer != null) {
            if (((Long) model.grpModelContainer.getValue("id")) != null) {
                contentValues.put("groups_id", (Long) model.grpModelContainer.getValue("id"));
            } else {
                contentValues.putNull("groups_id");
            }
        } else {
            contentValues.putNull("groups_id");
        }
        // Reads the flag through isGrpChat(), which returns the same field that bindToStatement
        // reads directly.
        Object inGrpChatVal = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(Boolean.valueOf(model.isGrpChat()));
        if (inGrpChatVal != null) {
            contentValues.put("grpChat", (Integer) inGrpChatVal);
        } else {
            contentValues.putNull("grpChat");
        }
        Object fadeChatVal = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(Boolean.valueOf(model.isFadesChat()));
        if (fadeChatVal != null) {
            contentValues.put("fadesChat", (Integer) fadeChatVal);
        } else {
            contentValues.putNull("fadesChat");
        }
        if (model.getDeviceId() != null) {
            contentValues.put("deviceId", model.getDeviceId());
        } else {
            contentValues.putNull("deviceId");
        }
        if (model.getPhoneNumber() != null) {
            contentValues.put("phoneNumber", model.getPhoneNumber());
        } else {
            contentValues.putNull("phoneNumber");
        }
        if (model.getFirstName() != null) {
            contentValues.put("firstName", model.getFirstName());
        } else {
            contentValues.putNull("firstName");
        }
        if (model.getFullName() != null) {
            contentValues.put("fullName", model.getFullName());
        } else {
            contentValues.putNull("fullName");
        }
        Object typing = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(Boolean.valueOf(model.getIsTyping()));
        if (typing != null) {
            contentValues.put("isTyping", (Integer) typing);
        } else {
            contentValues.putNull("isTyping");
        }
        if (model.getLastName() != null) {
            contentValues.put("lastName", model.getLastName());
        } else {
            contentValues.putNull("lastName");
        }
        contentValues.put("lastUpdated", Long.valueOf(model.getLastUpdated()));
        if (model.getPhotoUrl() != null) {
            contentValues.put("photoUrl", model.getPhotoUrl());
        } else {
            contentValues.putNull("photoUrl");
        }
        if (model.getType() != null) {
            contentValues.put("type", model.getType());
        } else {
            contentValues.putNull("type");
        }
        contentValues.put("unreadMessageCount", Integer.valueOf(model.getUnreadMessageCount()));
        if (model.getUserId() != null) {
            contentValues.put("userId", model.getUserId());
        } else {
            contentValues.putNull("userId");
        }
    }

    /**
     * Produces exactly the same sixteen entries as bindToContentValues. It is the separate hook
     * that ModelAdapter has for insert values, so a column added to one binder has to be added to
     * this one too.
     */
    public final void bindToInsertValues(ContentValues values, Chats model) {
        values.put("fadeType", Integer.valueOf(model.fadeType));
        if (model.userContactModelContainer != null) {
            if (((Long) model.userContactModelContainer.getValue("id")) != null) {
                values.put("usercontact_id", (Long) model.userContactModelContainer.getValue("id"));
            } else {
                values.putNull("usercontact_id");
            }
        } else {
            values.putNull("usercontact_id");
        }
        if (model.grpModelContainer != null) {
            if (((Long) model.grpModelContainer.getValue("id")) != null) {
                values.put("groups_id", (Long) model.grpModelContainer.getValue("id"));
            } else {
                values.putNull("groups_id");
            }
        } else {
            values.putNull("groups_id");
        }
        Object inGrpChatVal = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(Boolean.valueOf(model.isGrpChat()));
        if (inGrpChatVal != null) {
            values.put("grpChat", (Integer) inGrpChatVal);
        } else {
            values.putNull("grpChat");
        }
        Object fadeChatVal = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(Boolean.valueOf(model.isFadesChat()));
        if (fadeChatVal != null) {
            values.put("fadesChat", (Integer) fadeChatVal);
        } else {
            values.putNull("fadesChat");
        }
        if (model.getDeviceId() != null) {
            values.put("deviceId", model.getDeviceId());
        } else {
            values.putNull("deviceId");
        }
        if (model.getPhoneNumber() != null) {
            values.put("phoneNumber", model.getPhoneNumber());
        } else {
            values.putNull("phoneNumber");
        }
        if (model.getFirstName() != null) {
            values.put("firstName", model.getFirstName());
        } else {
            values.putNull("firstName");
        }
        if (model.getFullName() != null) {
            values.put("fullName", model.getFullName());
        } else {
            values.putNull("fullName");
        }
        Object typing = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(Boolean.valueOf(model.getIsTyping()));
        if (typing != null) {
            values.put("isTyping", (Integer) typing);
        } else {
            values.putNull("isTyping");
        }
        if (model.getLastName() != null) {
            values.put("lastName", model.getLastName());
        } else {
            values.putNull("lastName");
        }
        values.put("lastUpdated", Long.valueOf(model.getLastUpdated()));
        if (model.getPhotoUrl() != null) {
            values.put("photoUrl", model.getPhotoUrl());
        } else {
            values.putNull("photoUrl");
        }
        if (model.getType() != null) {
            values.put("type", model.getType());
        } else {
            values.putNull("type");
        }
        values.put("unreadMessageCount", Integer.valueOf(model.getUnreadMessageCount()));
        if (model.getUserId() != null) {
            values.put("userId", model.getUserId());
        } else {
            values.putNull("userId");
        }
    }

    /**
     * Runs a SELECT with the composite-key condition. It returns true when at least one row has
     * the same fadeType and phoneNumber, whatever the other columns hold.
     */
    public final boolean exists(Chats model) {
        return new Select().from(Chats.class).where(getPrimaryModelWhere(model)).hasData();
    }

    /**
     * A column missing from the cursor makes getColumnIndex return -1 and leaves that field
     * unchanged. A query that selects only some columns therefore overwrites only those fields.
     */
    public final void loadFromCursor(Cursor cursor, Chats model) {
        int index_fadeType = cursor.getColumnIndex("fadeType");
        if (index_fadeType != -1) {
            model.fadeType = cursor.getInt(index_fadeType);
        }
        int index_userContactModelContainer = cursor.getColumnIndex("usercontact_id");
        // A NULL or missing foreign-key column leaves the current container as it is rather than
        // clearing it. Otherwise a new container holding just the id is created, and the
        // referenced UserContact row is not loaded.
        if (index_userContactModelContainer != -1 && !cursor.isNull(index_userContactModelContainer)) {
            model.userContactModelContainer = new ForeignKeyContainer<>(UserContact.class);
            model.userContactModelContainer.put("id", Long.valueOf(cursor.getLong(index_userContactModelContainer)));
        }
        int index_grpModelContainer = cursor.getColumnIndex("groups_id");
        if (index_grpModelContainer != -1 && !cursor.isNull(index_grpModelContainer)) {
            model.grpModelContainer = new ForeignKeyContainer<>(Groups.class);
            model.grpModelContainer.put("id", Long.valueOf(cursor.getLong(index_grpModelContainer)));
        }
        int index_grpChat = cursor.getColumnIndex("grpChat");
        if (index_grpChat != -1) {
            // The stored integer is turned back into a Boolean by the converter used when binding,
            // then unboxed into the primitive field.
            model.grpChat = ((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_grpChat))).booleanValue();
        }
        int index_fadesChat = cursor.getColumnIndex("fadesChat");
        if (index_fadesChat != -1) {
            model.fadesChat = ((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_fadesChat))).booleanValue();
        }
        int index_deviceId = cursor.getColumnIndex("deviceId");
        if (index_deviceId != -1) {
            // A NULL string column is copied as an explicit null, so a model that is reused for
            // another row does not keep the previous value.
            if (cursor.isNull(index_deviceId)) {
                model.setDeviceId(null);
            } else {
                model.setDeviceId(cursor.getString(index_deviceId));
            }
        }
        int index_phoneNumber = cursor.getColumnIndex("phoneNumber");
        if (index_phoneNumber != -1) {
            if (cursor.isNull(index_phoneNumber)) {
                model.setPhoneNumber(null);
            } else {
                model.setPhoneNumber(cursor.getString(index_phoneNumber));
            }
        }
        int index_firstName = cursor.getColumnIndex("firstName");
        if (index_firstName != -1) {
            if (cursor.isNull(index_firstName)) {
                model.setFirstName(null);
            } else {
                model.setFirstName(cursor.getString(index_firstName));
            }
        }
        int index_fullName = cursor.getColumnIndex("fullName");
        if (index_fullName != -1) {
            if (cursor.isNull(index_fullName)) {
                model.setFullName(null);
            } else {
                model.setFullName(cursor.getString(index_fullName));
            }
        }
        int index_isTyping = cursor.getColumnIndex("isTyping");
        if (index_isTyping != -1) {
            model.setIsTyping(((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_isTyping))).booleanValue());
        }
        int index_lastName = cursor.getColumnIndex("lastName");
        if (index_lastName != -1) {
            if (cursor.isNull(index_lastName)) {
                model.setLastName(null);
            } else {
                model.setLastName(cursor.getString(index_lastName));
            }
        }
        int index_lastUpdated = cursor.getColumnIndex("lastUpdated");
        if (index_lastUpdated != -1) {
            // Read with getLong to match the INTEGER column bound from a long, so large timestamps
            // are not truncated to int.
            model.setLastUpdated(cursor.getLong(index_lastUpdated));
        }
        int index_photoUrl = cursor.getColumnIndex("photoUrl");
        if (index_photoUrl != -1) {
            if (cursor.isNull(index_photoUrl)) {
                model.setPhotoUrl(null);
            } else {
                model.setPhotoUrl(cursor.getString(index_photoUrl));
            }
        }
        int index_type = cursor.getColumnIndex("type");
        if (index_type != -1) {
            if (cursor.isNull(index_type)) {
                model.setType(null);
            } else {
                model.setType(cursor.getString(index_type));
            }
        }
        int index_unreadMessageCount = cursor.getColumnIndex("unreadMessageCount");
        if (index_unreadMessageCount != -1) {
            model.setUnreadMessageCount(cursor.getInt(index_unreadMessageCount));
        }
        int index_userId = cursor.getColumnIndex("userId");
        if (index_userId != -1) {
            if (cursor.isNull(index_userId)) {
                model.setUserId(null);
            } else {
                model.setUserId(cursor.getString(index_userId));
            }
        }
    }

    /**
     * Builds the key condition from the model's current fadeType and phoneNumber. For example,
     * fadeType 2 with phone "p" matches only the row keyed (2, "p"). Changing either field before
     * a write therefore targets a different row.
     */
    public final ConditionQueryBuilder<Chats> getPrimaryModelWhere(Chats model) {
        return new ConditionQueryBuilder<>(Chats.class, Condition.column("fadeType").is(Integer.valueOf(model.fadeType)), Condition.column("phoneNumber").is(model.getPhoneNumber()));
    }

    /**
     * Same two key columns, but with "?" placeholders instead of a model's values, for statements
     * that bind the key later.
     */
    public final ConditionQueryBuilder<Chats> createPrimaryModelWhere() {
        return new ConditionQueryBuilder<>(Chats.class, Condition.column("fadeType").is("?"), Condition.column("phoneNumber").is("?"));
    }

    /**
     * "%1s" is a width-1 string format, not a positional one, so the two placeholders take the
     * UserContact table name and then the Groups table name, in array order. The primary key spans
     * fadeType and phoneNumber, the pair used by getPrimaryModelWhere.
     */
    public final String getCreationQuery() {
        return String.format("CREATE TABLE IF NOT EXISTS `Chats`(`fadeType` INTEGER DEFAULT 0,  `usercontact_id` INTEGER,  `groups_id` INTEGER, `grpChat` INTEGER, `fadesChat` INTEGER DEFAULT 0, `deviceId` TEXT, `phoneNumber` TEXT, `firstName` TEXT, `fullName` TEXT, `isTyping` INTEGER, `lastName` TEXT, `lastUpdated` INTEGER, `photoUrl` TEXT, `type` TEXT, `unreadMessageCount` INTEGER, `userId` TEXT, PRIMARY KEY(`fadeType`, `phoneNumber`), FOREIGN KEY(`usercontact_id`) REFERENCES `%1s` (`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`groups_id`) REFERENCES `%1s` (`id`) ON UPDATE NO ACTION ON DELETE NO ACTION );", new Object[]{FlowManager.getTableName(UserContact.class), FlowManager.getTableName(Groups.class)});
    }

    /**
     * Deletes the recipient rows returned by getMessageRecipetsList (rows whose id equals this
     * chat's phoneNumber) before deleting the chat row. It then nulls the list field so the
     * deleted objects no longer hang off the model.
     */
    public final void delete(Chats object) {
        new DeleteModelListTransaction<>(ProcessModelInfo.withModels(object.getMessageRecipetsList())).onExecute();
        object.multiFadesUsersRecpList = null;
        super.delete(object);
    }

    /**
     * The recipients are saved before the chat, and insert and update below follow the same order.
     * getMessageRecipetsList replaces the list field with a fresh query result, so any list
     * assigned to multiFadesUsersRecpList beforehand is not what gets saved.
     */
    public final void save(Chats object) {
        new SaveModelTransaction<>(ProcessModelInfo.withModels(object.getMessageRecipetsList())).onExecute();
        super.save(object);
    }

    public final void insert(Chats object) {
        new SaveModelTransaction<>(ProcessModelInfo.withModels(object.getMessageRecipetsList())).onExecute();
        super.insert(object);
    }

    public final void update(Chats object) {
        new SaveModelTransaction<>(ProcessModelInfo.withModels(object.getMessageRecipetsList())).onExecute();
        super.update(object);
    }

    public final Chats newInstance() {
        return new Chats();
    }

    public final Class<Chats> getModelClass() {
        return Chats.class;
    }

    public final String getTableName() {
        return "Chats";
    }

    /**
     * REPLACE for both updates and inserts, matching the OR REPLACE of getInsertStatementQuery.
     */
    public final ConflictAction getUpdateOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.REPLACE;
    }
}

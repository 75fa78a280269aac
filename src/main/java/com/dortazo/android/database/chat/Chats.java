/*
 * Holds one chat row of the Chats table, keyed by fadeType together with phoneNumber. It has
 * optional links to a UserContact and a Groups row, held as foreign-key containers that keep only
 * the id. Its helpers run DBFlow selects: a chat by phone number, a contact by contactId, and the
 * MultiFadesUsers recipient rows that Chats$Adapter saves or deletes before every write of the
 * chat.
 */
package com.dortazo.android.database.chat;

import android.util.Log;

import com.dortazo.android.database.Fades.MultiFadesUsers;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.group.Groups;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Chats extends BaseModel implements Serializable {

    /**
     * Package-private so that Chats$Adapter and Chats$Container can set it directly. Together with
     * phoneNumber it is the primary key, so changing it makes the next save write a different row.
     */
    int fadeType;

    ForeignKeyContainer<UserContact> userContactModelContainer;

    ForeignKeyContainer<Groups> grpModelContainer;

    boolean grpChat;

    boolean fadesChat;

    private String deviceId;

    private String phoneNumber;

    private String firstName;

    private String fullName;

    private boolean isTyping;

    private String lastName;

    private long lastUpdated;

    private String photoUrl;

    private String type;

    private int unreadMessageCount;

    private String userId;

    /**
     * Holds the last result of getMessageRecipetsList. Chats$Adapter.delete sets it to null after
     * deleting those rows.
     */
    public List<MultiFadesUsers> multiFadesUsersRecpList;

    /**
     * Matches on phoneNumber alone, while the key also includes fadeType, so several rows can
     * match and querySingle returns one of them. It returns null when no row matches.
     */
    public static Chats getChat(String phoneNumber) {
        Chats chats = new Select().from(Chats.class)
                .where(Condition.column("phoneNumber").is(phoneNumber)).querySingle();
        return chats;
    }


    /**
     * Selects the MultiFadesUsers rows whose id column equals this chat's phoneNumber and
     * overwrites the list field with the result on every call.
     */
    public List<MultiFadesUsers> getMessageRecipetsList() {
        multiFadesUsersRecpList = new Select().from(MultiFadesUsers.class).where(Condition.
                column("id").is(phoneNumber)).queryList();

        return multiFadesUsersRecpList;
    }

    public int getFadeType() {
        return fadeType;
    }

    public void setFadeType(int fadeType) {
        this.fadeType = fadeType;
    }

    public boolean isFadesChat() {
        return fadesChat;
    }

    public void setFadesChat(boolean fadesChat) {
        this.fadesChat = fadesChat;
    }

    /**
     * The id goes under "id", the key Chats$Adapter reads to bind groups_id. Only the id is kept,
     * not the Groups object.
     */
    public void associateGrp(Groups groups) {
        Map<String, Object> values = new LinkedHashMap<String, Object>();

        values.put("id", groups.id);

        this.grpModelContainer = new ForeignKeyContainer<Groups>(Groups.class);
        this.grpModelContainer.put("id", groups.id);
    }

    public boolean isGrpChat() {
        return grpChat;
    }

    public void setGrpChat(boolean grpChat) {
        this.grpChat = grpChat;
    }


    /**
     * Keeps only userContact.id under "id", which Chats$Adapter writes to usercontact_id.
     */
    public void associateUser(UserContact userContact) {
        Map<String, Object> values = new LinkedHashMap<String, Object>();

        values.put("id", userContact.id);

        this.userContactModelContainer = new ForeignKeyContainer<UserContact>(UserContact.class);
        this.userContactModelContainer.put("id", userContact.id);
    }

    /**
     * Does not use this chat's fields. It looks up the UserContact whose contactId equals the
     * argument, or returns null if there is none.
     */
    public UserContact getUserContact(String phn) {
        UserContact userContact = new Select().from(UserContact.class).where
                (Condition.column("contactId").is(phn)).querySingle();
        return userContact;
    }


    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public boolean getIsTyping() {
        return isTyping;
    }

    public void setIsTyping(boolean typing) {
        this.isTyping = typing;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The log line runs only after super.delete returns without throwing.
     */
    @Override
    public void delete() {
        super.delete();
        Log.d("Chats", "deleted");
    }
}

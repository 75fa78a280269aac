/*
 * Column-name constants for the Chats table, equal to the names in getCreationQuery, so queries
 * such as getChat's can avoid literal strings.
 */
package com.dortazo.android.database.chat;

public final class Chats$Table {
    public static final String DEVICEID = "deviceId";
    public static final String FADESCHAT = "fadesChat";
    public static final String FADETYPE = "fadeType";
    public static final String FIRSTNAME = "firstName";
    public static final String FULLNAME = "fullName";
    public static final String GRPCHAT = "grpChat";
    /**
     * Foreign-key constants join the Chats field name with the stored column name, here
     * grpModelContainer with groups_id.
     */
    public static final String GRPMODELCONTAINER_GROUPS_ID = "groups_id";
    public static final String ISTYPING = "isTyping";
    public static final String LASTNAME = "lastName";
    public static final String LASTUPDATED = "lastUpdated";
    public static final String PHONENUMBER = "phoneNumber";
    public static final String PHOTOURL = "photoUrl";
    public static final String TABLE_NAME = "Chats";
    public static final String TYPE = "type";
    public static final String UNREADMESSAGECOUNT = "unreadMessageCount";
    public static final String USERCONTACTMODELCONTAINER_USERCONTACT_ID = "usercontact_id";
    public static final String USERID = "userId";
}

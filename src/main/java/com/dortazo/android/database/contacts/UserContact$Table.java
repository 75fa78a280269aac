/*
 * Holds the SQLite column names and table name of the UserContact table as constants, so the query
 * helpers in UserContact and the adapter refer to columns without repeating string literals.
 */
package com.dortazo.android.database.contacts;

public final class UserContact$Table {
    /**
     * Primary key for this column
     **/
    public static final String ID = "id";
    /**
     * Each value is the exact camel-case column name from the CREATE TABLE text; SQLite matches it
     * without regard to case.
     */
    public static final String COLOR = "color";
    public static final String CONTACTNAME = "contactName";
    public static final String CONTACTID = "contactId";
    public static final String ISVAPORCONTACT = "isVaporContact";
    public static final String USERIMAGE = "userImage";
    public static final String DISPLAYNAME = "displayName";
    public static final String DEVICEID = "deviceId";
    public static final String USERNAME = "username";
    public static final String REQUESTSTATUS = "requestStatus";
    public static final String APPVERSION = "appVersion";
    public static final String BUILDVERSION = "buildVersion";
    public static final String DEVICETYPE = "deviceType";
    public static final String ISOWNNUMBER = "isOwnNumber";
    public static final String ISUPDATED = "isUpdated";
    public static final String ISHIDDEN = "ishidden";
    /**
     * Foreign-key column holding the id of the linked UsersSettings row.
     */
    public static final String USERSSETTINGS_USERSSETTINGS_ID = "userssettings_id";
    /**
     * Name for this table in SQLite.
     **/
    public static final String TABLE_NAME = "UserContact";
}

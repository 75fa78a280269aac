/*
 * Holds the Groups table name and column names as constants. The queries in Groups use them,
 * Groups$Adapter uses the table name, and they match the lowercase names in the creation query and
 * the adapters' keys.
 */
package com.dortazo.android.database.group;

public final class Groups$Table {

    public static final String TABLE_NAME = "Groups";

    public static final String ID = "id";

    public static final String GRPSTATUS = "grpStatus";

    public static final String GRPID = "grpId";

    public static final String GRPNAME = "grpName";

    public static final String GRPIMAGE = "grpImage";

    public static final String CREATEDONINMILLIS = "createdOnInMillis";

    public static final String NOTIFICATIONMUTE = "notificationMute";

    public static final String YOUADMIN = "youAdmin";

    public static final String LEFTGROUPAT = "leftGroupAt";

    public static final String GRPJOINED = "grpJoined";

}

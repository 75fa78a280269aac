package com.dortazo.android.database.recentuser_groups;

/**
 * Column name constants of the RecentUsers table.
 */
public final class RecentUsers$Table {

    public static final String TABLE_NAME = "RecentUsers";

    public static final String PHONENUMBER = "phoneNumber";

    public static final String TYPE = "type";

    public static final String USEDON = "usedOn";

}

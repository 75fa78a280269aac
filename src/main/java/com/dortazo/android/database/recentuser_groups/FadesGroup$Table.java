package com.dortazo.android.database.recentuser_groups;

/**
 * Column name constants of the FadesGroup table.
 */
public final class FadesGroup$Table {

    public static final String TABLE_NAME = "FadesGroup";

    public static final String ID = "id";

    public static final String GRPNAME = "grpName";

    public static final String GRPIMAGE = "grpImage";

    public static final String USERS = "users";

}

package com.dortazo.android.database.group;

/**
 * Column name constants of the GroupsUsers table.
 */
public final class GroupsUsers$Table {

    public static final String TABLE_NAME = "GroupsUsers";

    public static final String ID = "id";

    public static final String PHONENUMBER = "phoneNumber";

    public static final String ISADMIN = "isAdmin";

    public static final String GRPMODELCONTAINER_GROUPS_ID = "groups_id";

}

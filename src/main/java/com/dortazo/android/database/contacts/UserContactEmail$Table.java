package com.dortazo.android.database.contacts;

/**
 * Column names for building queries. USERCONTACTMODELCONTAINER_USERCONTACT_ID is named after the
 * field, but its value is the foreign key column usercontact_id.
 */
public final class UserContactEmail$Table {

    /**
     * The table name in DB
     */
    public static final String TABLE_NAME = "UserContactEmail";

    /**
     * The column named contactEmail in table UserContactEmail
     */
    public static final String CONTACTEMAIL = "contactEmail";

    /**
     * The column named contactEmailType in table UserContactEmail
     */
    public static final String CONTACTEMAILTYPE = "contactEmailType";

    /**
     * The column named contactId in table UserContactEmail
     */
    public static final String CONTACTID = "contactId";

    /**
     * The column named id in table UserContactEmail
     */
    public static final String ID = "id";

    /**
     * The column named usercontact_id in table UserContactEmail
     */
    public static final String USERCONTACTMODELCONTAINER_USERCONTACT_ID = "usercontact_id";
}

/*
 * Holds the column names of the UserContactNumber table as constants, which the adapter's
 * ContentValues binders use as keys; the values match the columns in its creation query.
 */
package com.dortazo.android.database.contacts;

@SuppressWarnings("all")
public final class UserContactNumber$Table {
	public static final String TABLE_NAME = "UserContactNumber";

	public static final String COUNTRYCODE= "countryCode";

	public static final String CONTACTNUMBER= "contactNumber";

	public static final String CONTACTNUMBERTYPE= "contactNumberType";

	public static final String CONTACTID= "contactId";

	public static final String ID= "id";

	public static final String USERCONTACTMODELCONTAINER_USERCONTACT_ID= "usercontact_id";

}

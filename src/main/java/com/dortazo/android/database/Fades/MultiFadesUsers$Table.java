/*
 * Holds the table and column names of MultiFadesUsers as constants for building queries.
 */
package com.dortazo.android.database.Fades;

public final class MultiFadesUsers$Table {
    public static final String CHATMODELCONTAINER_CHATS_PHONENUMBER = "chats_phoneNumber";
    public static final String ID = "id";
    public static final String MSGMODELCONTAINER_MESSAGE_MESSAGEID = "message_messageId";
    public static final String PHONENUMBER = "phoneNumber";
    public static final String TABLE_NAME = "MultiFadesUsers";
}

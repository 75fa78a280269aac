/*
 * Holds the table name and one string constant per stored column of the Message model, so queries
 * can name columns without typing literals. Every constant except TABLE_NAME has a value equal to
 * a field name declared in Message, with its exact spelling and case, such as overLayFilePath and
 * muc_reciept. The list field multiFadesUsersRecpList has no constant.
 */
package com.dortazo.android.database.chat;

  /**
   * The class has only static members, so its constants are read through the class name.
   */
  public final class Message$Table {

    public final static String TABLE_NAME = "Message";
    
    /**
     * Key column: Message.equals and hashCode compare messageId alone, and getMessageRecipetsList
     * looks up MultiFadesUsers rows by this value.
     */
    public final static String MESSAGEID = "messageId";

    public final static String RECIPIENT = "recipient";

    public final static String ISACKED = "isAcked";

    public final static String SENDER = "sender";

    public final static String PAYLOAD = "payload";

    public final static String GRPMESSAGE = "grpMessage";

    public final static String MESSAGETYPE = "messageType";

    public final static String RECEIVEDAT = "receivedAt";

    public final static String DISPLAYDATETIME = "displayDateTime";

    public final static String VAPOR_TIME = "vapor_time";

    public final static String VAPOR_MODE = "vapor_mode";

    /**
     * The value keeps the field's camel case, countDown, although the constant name is upper case;
     * renaming the Message field without changing this value makes the two disagree.
     */
    public final static String COUNTDOWN = "countDown";

    public final static String GRPUSERPHNNUMBER = "grpUserPhnNumber";

    public final static String UPLOADED = "uploaded";

    /**
     * The value copies the field's spelling muc_reciept exactly, so correcting the spelling on one
     * side alone breaks the match.
     */
    public final static String MUC_RECIEPT = "muc_reciept";

    public final static String PUBLICFADE = "publicFade";

    public final static String AUDIODOWNLOADED = "audioDownloaded";

    public final static String VIDEOPROCESSED = "videoProcessed";

    public final static String OVERLAYFILEPATH = "overLayFilePath";

    public final static String VIDEOWIDTH = "videoWidth";

    public final static String IMAGEDOWNLOADED = "imageDownloaded";

    public final static String VIDEODOWNLOADED = "videoDownloaded";

    public final static String VIDEODOWNLOADSTARTED = "videoDownloadStarted";

    public final static String FADESID = "fadesId";

    public final static String MULTIFADERECIPIENTS = "multiFadeRecipients";

    public final static String MULTIFADE = "multiFade";

    public final static String RECEIVEDFADE = "receivedFade";

    public final static String FADES = "fades";

    public final static String DATETIME = "dateTime";

    public final static String DISPLAYEDAT = "displayedAt";

    public final static String FORMATTEDDATETIME = "formattedDateTime";

    public final static String REGULAR_COPY_CHAT = "regular_copy_chat";

    public final static String VAPOR_COPY_CHAT = "vapor_copy_chat";

    public final static String IMAGEHEIGHT = "imageHeight";

    public final static String DOWNLOADFAILEDCOUNT = "downloadFailedCount";

    public final static String DISPLAYEDRECEIPTID = "displayedReceiptId";

    public final static String SENT_FLAG = "sent_flag";

    public final static String SETTINGS = "settings";

    public final static String SENT = "sent";

}

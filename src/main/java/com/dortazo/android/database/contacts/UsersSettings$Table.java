/*
 * Column-name constants for the UsersSettings table, one per persisted field of UsersSettings.
 * They are passed to DBFlow Condition.column when building the select and update queries in
 * UsersSettings.
 */
package com.dortazo.android.database.contacts;

public final class UsersSettings$Table {
   public static final String TABLE_NAME = "UsersSettings";

   public static final String ID = "id";

   public static final String APPEARINUSERNAMESEARCH = "appearInUsernameSearch";

   public static final String SCREENSHOTNOTIFY = "screenshotNotify";

   public static final String ACCEPTINGFRIENDREQUESTS = "acceptingFriendRequests";

   public static final String HIDEMYNAME_VAPORMODE = "hideMyName_VaporMode";

   public static final String HIDEMYNAME_REGULARMODE = "hideMyName_RegularMode";

   public static final String REGULAR_COPY_CHAT = "regular_copy_chat";

   public static final String VAPOR_COPY_CHAT = "vapor_copy_chat";

   public static final String WIPECHAT = "wipeChat";

   public static final String VAPORMODE = "vaporMode";

   public static final String VAPORTIME = "vaporTime";

   public static final String WALLPAPER = "wallpaper";

   public static final String ALERTINDICATOR = "alertIndicator";

   public static final String ALERTPREVIEW = "alertPreview";

   public static final String ALERTVAPORPREVIEW = "alertVaporPreview";

   public static final String ALERTAPPICON = "alertAppIcon";

   public static final String SOUNDINDICATOR = "soundIndicator";

   public static final String ALERTSOUND = "alertSound";

   /**
    * Every lookup and update in UsersSettings filters on this column. The user's own row is
    * matched by their phone number; other rows are matched by a contact id, or by userName plus
    * "@" plus the host for group messages.
    */
   public static final String CONTACTID = "contactId";

   public static final String ALLOWFOLLOW = "allowFollow";
}

package com.dortazo.android.utils;

import android.os.Environment;

import com.dortazo.android.BuildConfig;
import com.dortazo.android.R;

public class Constants {

    /**
     * Values of Chats.fadeType; 0 is also the column default, so plain chats need no setFadeType.
     */
    public static final int CHAT_TYPE_NORMAL = 0;
    public static final int FADE_TYPE_SENT = 1;
    public static final int FADE_TYPE_RECV = 2;
    public static final int FADE_TYPE_MULTI_SENT = 3;
    public static final int FADE_TYPE_MULTI_RCV = 4;
    public static final int FADE_TYPE_PUBLIC_SENT = 5;
    public static final int FADE_TYPE_PUBLIC_RCV = 6;

    /**
     * The ordinal is stored in UserContact.requestStatus and sent to the server as the action, so
     * the order must not change. 0, the default of a new row, is a plain phone-book match.
     */
    public enum FriendRequestStatus {
        ALREADY_MATCHED,
        FRIEND_REQUEST_SENT,
        FRIEND_REQUEST_RECEIVED,
        FRIEND_REQUEST_ACCEPTED_BY_ME,
        FRIEND_REQUEST_ACCEPTED_BY_OTHER_USER,
        FRIEND_REQUEST_REJECTED_BY_ME,
        FRIEND_REQUEST_CANCELLED_BY_ME,
        FRIEND_REQUEST_DELETED_BY_ME
    }

    /**
     * The wallpaper library, full images and their thumbnails in the same order. The saved
     * wallpaper index is a position here; 36, just past the end, marks an image of the user's own.
     */
    public static final int[] ImageArray = {
        R.drawable.wallpaper_0, R.drawable.wallpaper_1, R.drawable.wallpaper_2, R.drawable.wallpaper_3, R.drawable.wallpaper_4, R.drawable.wallpaper_5,
        R.drawable.wallpaper_6, R.drawable.wallpaper_7, R.drawable.wallpaper_8, R.drawable.wallpaper_9, R.drawable.wallpaper_10, R.drawable.wallpaper_11,
        R.drawable.wallpaper_12, R.drawable.wallpaper_13, R.drawable.wallpaper_14, R.drawable.wallpaper_15, R.drawable.wallpaper_16, R.drawable.wallpaper_17,
        R.drawable.wallpaper_18, R.drawable.wallpaper_19, R.drawable.wallpaper_20, R.drawable.wallpaper_21, R.drawable.wallpaper_22, R.drawable.wallpaper_23,
        R.drawable.wallpaper_24, R.drawable.wallpaper_25, R.drawable.wallpaper_26, R.drawable.wallpaper_27, R.drawable.wallpaper_28, R.drawable.wallpaper_29,
        R.drawable.wallpaper_30, R.drawable.wallpaper_31, R.drawable.wallpaper_32, R.drawable.wallpaper_33, R.drawable.wallpaper_34, R.drawable.wallpaper_35};
    public static final int[] thumbnailImageArray = {
        R.drawable.wallpaper_thumb_0, R.drawable.wallpaper_thumb_1, R.drawable.wallpaper_thumb_2, R.drawable.wallpaper_thumb_3, R.drawable.wallpaper_thumb_4, R.drawable.wallpaper_thumb_5,
        R.drawable.wallpaper_thumb_6, R.drawable.wallpaper_thumb_7, R.drawable.wallpaper_thumb_8, R.drawable.wallpaper_thumb_9, R.drawable.wallpaper_thumb_10, R.drawable.wallpaper_thumb_11,
        R.drawable.wallpaper_thumb_12, R.drawable.wallpaper_thumb_13, R.drawable.wallpaper_thumb_14, R.drawable.wallpaper_thumb_15, R.drawable.wallpaper_thumb_16, R.drawable.wallpaper_thumb_17,
        R.drawable.wallpaper_thumb_18, R.drawable.wallpaper_thumb_19, R.drawable.wallpaper_thumb_20, R.drawable.wallpaper_thumb_21, R.drawable.wallpaper_thumb_22, R.drawable.wallpaper_thumb_23,
        R.drawable.wallpaper_thumb_24, R.drawable.wallpaper_thumb_25, R.drawable.wallpaper_thumb_26, R.drawable.wallpaper_thumb_27, R.drawable.wallpaper_thumb_28, R.drawable.wallpaper_thumb_29,
        R.drawable.wallpaper_thumb_30, R.drawable.wallpaper_thumb_31, R.drawable.wallpaper_thumb_32, R.drawable.wallpaper_thumb_33, R.drawable.wallpaper_thumb_34, R.drawable.wallpaper_thumb_35};

    /** For MediaPlayer.setDataSource with a raw resource id appended. */
    public static final String RES_PREFIX = "android.resource://" + BuildConfig.APPLICATION_ID + "/";

    /** Folder where the device stores screenshots. */
    public static final String SCREENSHOT_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Screenshots";

    // Flurry event names
    public static final String FAQ = "FAQ";
    public static final String settings_tell_a_friend = "settings_tell_a_friend";
    public static final String settings_top_hints_and_tips = "settings_top_hints_and_tips";
    public static final String Allow_Copy_Regular_mode = "Allow_Copy_Regular_mode";
    public static final String Allow_Copy_Fade_mode = "Allow_Copy_Fade_mode";
    public static final String Allow_access_to_contacts = "Allow_access_to_contacts";
    public static final String Deativate_Account = "Deativate_Account";
    public static final String Delete_All_Chats = "Delete_All_Chats";
    public static final String Denied_access_to_contacts = "Denied_access_to_contacts";
    public static final String Erase_Group = "Erase_Group";
    public static final String Hide_my_name_regular_mode = "Hide_my_name_regular_mode";
    public static final String Left_Group = "Left_Group";
    public static final String Vapor_mode_off = "Vapor_mode_off";
    public static final String Vapor_mode_on = "Vapor_mode_on";
    public static final String Vaporize_All_Chats = "Vaporize_All_Chats";
}

/*
 * Gson-mapped settings record in which each exposed field takes its value from the JSON key in its
 * @SerializedName. A field whose key is absent keeps false or 0.
 */
package com.dortazo.android.apis.apiObjects.user_info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserSettingsResponse {


    /**
     * The JSON key vapor_show_timer fills a field named vaporMode, so key and field name differ
     * here.
     */
    @Expose
    @SerializedName("vapor_show_timer")
    public boolean vaporMode;
    @Expose
    @SerializedName("wipe_chat")
    public boolean wipeChat;
    @Expose
    @SerializedName("vapor_copy_chat")
    public boolean vapor_copy_chat;
    @Expose
    @SerializedName("hide_my_name")
    public boolean hideMyName_RegularMode;
    @Expose
    @SerializedName("vapor_hide_my_name")
    public boolean hideMyName_VaporMode;
    @Expose
    public boolean wipeChatOnScreenshot;
    @Expose
    @SerializedName("screenshot_notify")
    public boolean screenshotNotify;
    @Expose
    @SerializedName("vapor_timer")
    public int vaporTime;

    /**
     * Not exposed and filled at construction from UserInfo.getInstance(). That call builds the
     * shared user from preferences if none exists, so creating this object can trigger that load.
     */
    public String contactId = UserInfo.getInstance().getPhoneNumber();

    @Expose
    @SerializedName("sound_indicator")
    public boolean soundIndicator;

    @Expose
    @SerializedName("alert_preview")
    public boolean alertPreview;

    @Expose
    @SerializedName("alert_vapor_preview")
    public boolean alertVaporPreview;

    @Expose
    @SerializedName("alert_app_icon")
    public boolean alertAppIcon;

    @Expose
    @SerializedName("alert_indicator")
    public boolean alertIndicator;

    @Expose
    @SerializedName("followed")
    public boolean allowFollow;

    @Expose
    @SerializedName("appear_in_username_search")
    public boolean appearInUsernameSearch;

    @Expose
    @SerializedName("accepting_friend_requests")
    public boolean acceptingFriendRequests;

    @Expose
    @SerializedName("wallpaper")
    public int wallpaper;

    @Expose
    @SerializedName("alert_sound")
    public int alertSound;

    @Expose
    @SerializedName("copy_chat")
    public boolean regular_copy_chat;



}

/*
 * Per-user privacy and chat flags nested under setting in a contacts user; the fields are boxed
 * Boolean, so a key absent from the JSON stays null rather than false.
 */
package com.dortazo.android.apis.apiObjects.fade_contacts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Setting {
    @Expose
    @SerializedName("wipe_chat")
    public Boolean wipeChat;
    @Expose
    @SerializedName("screenshot_notify")
    public Boolean screenshotNotify;
    @Expose
    @SerializedName("accepting_friend_requests")
    public Boolean acceptingFriendRequests;
    @Expose
    @SerializedName("appear_in_username_search")
    public Boolean appearInUsernameSearch;
    @Expose
    @SerializedName("vapor_hide_my_name")
    public Boolean vaporHideMyName;
    @Expose
    @SerializedName("hide_my_name")
    public Boolean hideMyName;
}

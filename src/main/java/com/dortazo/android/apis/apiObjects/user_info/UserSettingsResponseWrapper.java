/*
 * Gson envelope that unwraps one UserSettingsResponse from the JSON key "setting".
 */
package com.dortazo.android.apis.apiObjects.user_info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserSettingsResponseWrapper {

    @Expose
    @SerializedName("setting")
    public UserSettingsResponse setting;

}

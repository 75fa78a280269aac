package com.dortazo.android.apis.apiObjects.user_info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The {"result": …} object the server puts under "string", e.g. "success" or "Settings updated".
 */
public class SettingsUpdateResult
{

    @SerializedName("result")
    @Expose
    private String result;

    public String getResult() {
        return result;
    }

}

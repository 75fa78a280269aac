/*
 * Gson-mapped body whose one exposed field, keyed "string" in the JSON, carries a
 * SettingsUpdateResult object rather than text. A plain getter and setter read and replace it.
 */
package com.dortazo.android.apis.apiObjects.gcm;

import com.dortazo.android.apis.apiObjects.user_info.SettingsUpdateResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommonResponse
{

    @SerializedName("string")
    @Expose
    private SettingsUpdateResult string;

    /**
     * 
     * @return
     *     The string
     */
    public SettingsUpdateResult getString() {
        return string;
    }

    /**
     * 
     * @param string
     *     The string
     */
    public void setString(SettingsUpdateResult string) {
        this.string = string;
    }

}

/*
 * Holder for one SettingsUpdateResult; without @SerializedName, Gson matches it to the JSON key
 * equal to the field name, "string".
 */
package com.dortazo.android.apis.apiObjects.user_info;

import com.google.gson.annotations.Expose;

public class SettingsPostResponse
{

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

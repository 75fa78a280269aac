/*
 * Gson-mapped body holding one _String object under the JSON key "string", read and replaced
 * through a plain getter and setter.
 */
package com.dortazo.android.apis.apiObjects.phone_confirmation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CodeConfirmationResponse
{

    @SerializedName("string")
    @Expose
    private _String string;

    /**
     * 
     * @return
     *     The string
     */
    public _String getString() {
        return string;
    }

    /**
     * 
     * @param string
     *     The string
     */
    public void setString(_String string) {
        this.string = string;
    }

}

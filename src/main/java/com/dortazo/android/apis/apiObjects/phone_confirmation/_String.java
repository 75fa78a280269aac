package com.dortazo.android.apis.apiObjects.phone_confirmation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "string" object of a confirmed code: the password for REST and XMPP from now on.
 */
public class _String {

    @SerializedName("password")
    @Expose
    private String password;

    public String getPassword() {
        return password;
    }

}

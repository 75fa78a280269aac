package com.dortazo.android.apis.apiObjects.upload_contacts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /v1/user.json for the contact upload: {"user":{"contacts_import":[…]}}.
 */
public class UploadContactParam
{

    @SerializedName("user")
    @Expose
    private User user;

    public void setUser(User user) {
        this.user = user;
    }

}

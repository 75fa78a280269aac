package com.dortazo.android.apis.apiObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /v1/username.json; an email left unset is null and Gson omits it.
 */
public class UpdateUsernameParam {

    @Expose
    @SerializedName("fullname")
    private String fullname;
    @Expose
    @SerializedName("username")
    private String username;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("remote_user")
    private String remote_user;

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setRemote_user(String remote_user) {
        this.remote_user = remote_user;
    }
}

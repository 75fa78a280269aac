package com.dortazo.android.apis.apiObjects.signup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * result is "success" when the code was texted; the other fields hold the number's existing
 * profile, null or empty for a new user.
 */
public class User
{

    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("avatar")
    @Expose
    private String avatar;
    @SerializedName("fullname")
    @Expose
    private String fullname;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("uuid")
    @Expose
    private String uuid;

    public String getResult() {
        return result;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFullname() {
        return fullname;
    }

    public String getEmail() {
        return email;
    }

    public String getUuid() {
        return uuid;
    }

}

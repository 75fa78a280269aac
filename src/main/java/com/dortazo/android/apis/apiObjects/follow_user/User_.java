package com.dortazo.android.apis.apiObjects.follow_user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Profile of one listed user; profile_pic is null when the user has no picture.
 */
public class User_ implements Serializable
{

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("profile_pic")
    @Expose
    private ProfilePic profilePic;

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getUuid() {
        return uuid;
    }

    public ProfilePic getProfilePic() {
        return profilePic;
    }

}

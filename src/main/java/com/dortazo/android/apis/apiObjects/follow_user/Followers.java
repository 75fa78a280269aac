package com.dortazo.android.apis.apiObjects.follow_user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of followers.json and following.json; null userlist when the key is absent.
 */
public class Followers
{

    @SerializedName("userlist")
    @Expose
    private Userlist userlist;

    public Userlist getUserlist() {
        return userlist;
    }

}

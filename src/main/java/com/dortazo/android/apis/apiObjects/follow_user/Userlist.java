package com.dortazo.android.apis.apiObjects.follow_user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of users; each item wraps its profile under "user".
 */
public class Userlist
{

    @SerializedName("users")
    @Expose
    private List<User> users = new ArrayList<User>();

    public List<User> getUsers() {
        return users;
    }

}

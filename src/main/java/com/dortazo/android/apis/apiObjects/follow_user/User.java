/*
 * Gson-mapped holder for one nested User_ object under the JSON key "user", read and replaced
 * through a plain getter and setter.
 */
package com.dortazo.android.apis.apiObjects.follow_user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable
{

    @SerializedName("user")
    @Expose
    private User_ user;

    /**
     * 
     * @return
     *     The user
     */
    public User_ getUser() {
        return user;
    }

    /**
     * 
     * @param user
     *     The user
     */
    public void setUser(User_ user) {
        this.user = user;
    }

}

package com.dortazo.android.apis.apiObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user found by search or picked from a list; passed between screens as a Serializable.
 */
public class Users implements Serializable {
    @Expose
    @SerializedName("avatar")
    public String avatar;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("username")
    public String username;
    @Expose
    @SerializedName("uuid")
    public String uuid;
}

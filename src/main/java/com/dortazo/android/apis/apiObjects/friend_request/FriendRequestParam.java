package com.dortazo.android.apis.apiObjects.friend_request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the friend_request calls; action is a FriendRequestStatus ordinal as text, unset (and
 * omitted) when a request is sent.
 */
public class FriendRequestParam {

    @Expose
    @SerializedName("uuid")
    private String uuid;
    @Expose
    @SerializedName("action")
    private String action;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setAction(String action) {
        this.action = action;
    }
}

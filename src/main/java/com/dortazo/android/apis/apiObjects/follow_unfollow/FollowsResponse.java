package com.dortazo.android.apis.apiObjects.follow_unfollow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of GET /v1/user_profile: the profile and follow state under "user".
 */
public class FollowsResponse {

    @Expose
    @SerializedName("user")
    private User user;

    public User getUser() {
        return user;
    }
}

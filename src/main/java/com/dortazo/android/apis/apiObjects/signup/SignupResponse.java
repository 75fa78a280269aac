package com.dortazo.android.apis.apiObjects.signup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of POST /v1/device.json; the outcome and the stored profile sit under "user".
 */
public class SignupResponse
{

    @SerializedName("user")
    @Expose
    private User user;

    public User getUser() {
        return user;
    }

}

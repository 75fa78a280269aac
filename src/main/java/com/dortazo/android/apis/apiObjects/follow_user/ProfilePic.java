package com.dortazo.android.apis.apiObjects.follow_user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Picture URLs: thumb for list rows, device for the full-size image.
 */
public class ProfilePic implements Serializable
{

    @SerializedName("thumb")
    @Expose
    private String thumb;
    @SerializedName("device")
    @Expose
    private String device;

    public String getThumb() {
        return thumb;
    }

    public String getDevice() {
        return device;
    }

}

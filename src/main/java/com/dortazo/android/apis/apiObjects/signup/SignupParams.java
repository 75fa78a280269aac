package com.dortazo.android.apis.apiObjects.signup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /v1/device.json; device type "0" is Android.
 */
public class SignupParams {

    @Expose
    @SerializedName("phonenumber")
    private String phonenumber;
    @Expose
    @SerializedName("device_type")
    private String deviceType;

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}

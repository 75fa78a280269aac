package com.dortazo.android.apis.apiObjects.gcm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of PUT /v1/notifications.json: the push token and the device type ("0" = Android).
 */
public class UploadGcmParam {

    @Expose
    @SerializedName("gcm_id")
    private String gcmId;
    @Expose
    @SerializedName("device_type")
    private String deviceType;

    public void setGcmId(String gcmId) {
        this.gcmId = gcmId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}

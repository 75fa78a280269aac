package com.dortazo.android.apis.apiObjects.phone_confirmation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of PUT /v1/device.json: the texted code and the number it was sent to.
 */
public class CodeConfirmationParams {

    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("phone_number")
    private String phone_number;

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }
}

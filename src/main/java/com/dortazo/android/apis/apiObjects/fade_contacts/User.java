/*
 * Gson model of one user in the list returned by getFadeContacts, with identity, device and app
 * details and a nested Setting. Every field is public, exposed and boxed, so a missing key leaves
 * null rather than 0 or false.
 */
package com.dortazo.android.apis.apiObjects.fade_contacts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {
    @Expose
    @SerializedName("id")
    public Integer id;
    @Expose
    @SerializedName("country_code")
    public String countryCode;
    @Expose
    @SerializedName("phone_number")
    public String phoneNumber;
    @Expose
    @SerializedName("username")
    public String username;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("uuid")
    public String uuid;
    @Expose
    @SerializedName("display_name")
    public String displayName;
    @Expose
    @SerializedName("avatar")
    public String avatar;
    @Expose
    @SerializedName("build_version")
    public String buildVersion;
    @Expose
    @SerializedName("app_version")
    public String appVersion;
    /**
     * deviceType and requestStatus arrive as integer codes that this class stores without mapping.
     */
    @Expose
    @SerializedName("device_type")
    public Integer deviceType;
    @Expose
    @SerializedName("request_status")
    public Integer requestStatus;
    @Expose
    @SerializedName("setting")
    public Setting setting;
}

/*
 * Gson wrapper for one contacts entry, holding its user object under the key user.
 */
package com.dortazo.android.apis.apiObjects.fade_contacts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FadeContacts {
    @Expose
    @SerializedName("user")
    public User user;

}

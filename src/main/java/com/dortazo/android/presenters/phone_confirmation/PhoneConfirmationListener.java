/*
 * Callback through which the phone-code check reports success or an error message.
 */
package com.dortazo.android.presenters.phone_confirmation;

public interface PhoneConfirmationListener {
    void onSuccess();
    void onFailure(String error);
}

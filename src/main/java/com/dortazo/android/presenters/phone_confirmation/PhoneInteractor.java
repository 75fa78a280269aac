/*
 * Checks a phone number and code, reporting the result to the given listener.
 */
package com.dortazo.android.presenters.phone_confirmation;

public interface PhoneInteractor {
    void confirmPhone(String phone, String code, PhoneConfirmationListener phoneConfirmationListener);
}

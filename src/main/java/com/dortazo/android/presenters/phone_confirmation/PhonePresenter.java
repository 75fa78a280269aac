/*
 * Entry point a screen calls to confirm a phone number with a code.
 */
package com.dortazo.android.presenters.phone_confirmation;

public interface PhonePresenter {
    void confirmPhone(String phone, String code);
}

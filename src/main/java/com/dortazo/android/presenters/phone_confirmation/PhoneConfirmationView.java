/*
 * Screen contract driven by the phone confirmation presenter: progress, outcome and profile
 * display.
 */
package com.dortazo.android.presenters.phone_confirmation;

public interface PhoneConfirmationView {
    void showProgress();
    void hideProgress();
    void onSuccess();
    void onFailure(String msg);
    void showProfile();
}

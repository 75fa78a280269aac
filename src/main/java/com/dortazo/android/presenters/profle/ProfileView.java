/*
 * Screen-side callbacks the presenter drives: turning progress on and off, and reporting save,
 * photo or error results.
 */
package com.dortazo.android.presenters.profle;

public interface ProfileView {

    void showProgress();

    void hideProgress();

    void onSaveSuccess();

    void onProfilePictureSaveSuccess();

    void onProfilePictureRemoveSuccess();

    void onError(String msg);
}

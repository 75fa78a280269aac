/*
 * Callbacks an interactor uses to report each profile operation's success or an error message.
 */
package com.dortazo.android.presenters.profle;

public interface ProfileListener {
    void onInfoUpdate();
    void onError(String error);

    void onPhotoRemovedSuccess();

    void onPhotoUploadedSuccess();
}

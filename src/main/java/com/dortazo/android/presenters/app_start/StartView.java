/*
 * Screen callbacks for success and for failure with a message.
 */
package com.dortazo.android.presenters.app_start;

public interface StartView {

    public void onSuccess();

    public void onFailure(String message);

}

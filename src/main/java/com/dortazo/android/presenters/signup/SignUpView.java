/*
 * Callbacks the signup screen implements so the presenter can drive progress and results.
 */
package com.dortazo.android.presenters.signup;

public interface SignUpView {
    void hideProgress();

    void showProgress();

    void onFailure(String msg);

    void onSuccess();

    void takeToConfirmationScreen();
}

/*
 * Receives the asynchronous signup outcome from the interactor.
 */
package com.dortazo.android.presenters.signup;

public interface SignupListener {
    void onSuccess();
    void Failure(String error);
}

/*
 * Contract for sending a phone number to the server for signup.
 */
package com.dortazo.android.presenters.signup;

public interface SignupInteractor {
    void signup(String phoneNumber, SignupListener signupListener);
}

/*
 * Entry point the signup screen calls to validate and submit a number.
 */
package com.dortazo.android.presenters.signup;

public interface SignupPresenter {

    void VerifyMobile(String phoneNumber, String areaCode);
}

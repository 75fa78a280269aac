/*
 * Registers a phone number with the server through RestClient and reports the outcome to a
 * SignupListener. The request is asynchronous: signup returns at once, and the Retrofit callback
 * later either stores the returned user profile in Prefs and calls onSuccess, or calls Failure
 * with a message.
 */
package com.dortazo.android.presenters.signup;

import com.dortazo.android.apis.RestClient;
import com.dortazo.android.apis.apiObjects.signup.SignupParams;
import com.dortazo.android.apis.apiObjects.signup.SignupResponse;
import com.pixplicity.easyprefs.library.Prefs;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SignupInteractorImpl implements SignupInteractor {
    @Override
    public void signup(final String phoneNumber, final SignupListener signupListener) {

        SignupParams signupParams = new SignupParams();
        signupParams.setPhonenumber(phoneNumber);
        signupParams.setDeviceType("0");

        RestClient.get().signUp(signupParams, new Callback<SignupResponse>() {
            @Override
            public void success(SignupResponse signupResponse, Response response) {
                // Stored preferences are wiped on every successful HTTP reply, before the result
                // is checked, so a reply with a non-success result still leaves Prefs empty.
                Prefs.clear();
                if (signupResponse != null) {
                    // The result text is compared ignoring case, so "Success" or "SUCCESS" also
                    // counts.
                    if (signupResponse.getUser().getResult() != null && signupResponse.getUser().getResult().equalsIgnoreCase("success")) {
                        Prefs.putString("phone_number", phoneNumber);
                        Prefs.putString("username", signupResponse.getUser().getUsername());
                        Prefs.putString("avatar", signupResponse.getUser().getAvatar());
                        Prefs.putString("full_name", signupResponse.getUser().getFullname());
                        Prefs.putString("email", signupResponse.getUser().getEmail());
                        Prefs.putString("uuid", signupResponse.getUser().getUuid());

                        signupListener.onSuccess();
                    } else {
                        signupListener.Failure("Some error occurred please try again.");
                    }
                } else {
                    signupListener.Failure("Some error occurred please try again.");
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // Network and HTTP errors pass Retrofit's localized message straight to the
                // listener.
                signupListener.Failure(error.getLocalizedMessage());
            }
        });
    }
}

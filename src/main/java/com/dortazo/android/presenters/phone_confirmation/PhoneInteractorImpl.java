/*
 * Sends the phone number and code to the REST confirmation endpoint and turns the asynchronous
 * reply into a listener call. A reply whose body and inner object are both present counts as
 * success: the verified flag, the phone number and the returned password are stored in Prefs, the
 * REST client's credentials are reset, and then onSuccess fires. Any other reply, and any network
 * or HTTP failure, ends in onFailure.
 */
package com.dortazo.android.presenters.phone_confirmation;

import com.dortazo.android.apis.RestClient;
import com.dortazo.android.apis.apiObjects.phone_confirmation.CodeConfirmationParams;
import com.dortazo.android.apis.apiObjects.phone_confirmation.CodeConfirmationResponse;
import com.pixplicity.easyprefs.library.Prefs;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PhoneInteractorImpl implements PhoneInteractor {


    @Override
    public void confirmPhone(final String phone, String code, final PhoneConfirmationListener phoneConfirmationListener) {
        CodeConfirmationParams codeConfirmationParams = new CodeConfirmationParams();
        codeConfirmationParams.setCode(code);
        codeConfirmationParams.setPhone_number(phone);
        // The call returns at once; one listener method runs later from the Retrofit callback.
        RestClient.get().confirmCode(codeConfirmationParams, new Callback<CodeConfirmationResponse>() {
            @Override
            public void success(CodeConfirmationResponse codeConfirmationResponse, Response response) {
                if (codeConfirmationResponse != null) {

                    if (codeConfirmationResponse.getString() != null) {
                        // The stored phone_number is later read by the group join report to build
                        // message ids.
                        Prefs.putBoolean("is_user_verfied", true);
                        Prefs.putString("phone_number", phone);
                        Prefs.putString("password", codeConfirmationResponse.getString().getPassword());
                        // This is required to change the credential for the subsequent requests.
                        RestClient.resetAuthenticationParam();
                        phoneConfirmationListener.onSuccess();
                    } else {
                        phoneConfirmationListener.onFailure("The code you have entered is invalid");
                    }

                } else {
                    phoneConfirmationListener.onFailure("The code you have entered is invalid");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The text passed on is Retrofit's localized error message.
                phoneConfirmationListener.onFailure(error.getLocalizedMessage());
            }
        });
    }
}

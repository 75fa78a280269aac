package com.dortazo.android.presenters.account;

import com.dortazo.android.apis.RestClient;
import com.dortazo.android.apis.apiObjects.gcm.CommonResponse;
import com.dortazo.android.utils.AppUtils;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Holds no state besides the view, and every result reaches it from a Retrofit callback.
 */
public class AccountPresenterImpl implements AccountPresenter {

    AccountView accountView;

    public AccountPresenterImpl(AccountView accountView) {
        this.accountView = accountView;
    }

    /**
     * Invalid addresses never reach the server and show no progress indicator; the view gets an
     * immediate onFailure instead.
     */
    @Override
    public void updateEmail(String email) {

        //Check whether email is valid or not
        if (AppUtils.isEmailValid(email)) {

            //show progress indicator
            accountView.showProgress();

            //Create params to make update email API call
            JsonObject jsonObject = new JsonObject();
            // Request body is nested as {"user": {"email": email}}.
            JsonObject object = new JsonObject();
            object.addProperty("email", email);
            jsonObject.add("user", object);

            //Make update email API call
            RestClient.get().updateEmail(jsonObject, new Callback<CommonResponse>() {
                // Progress is hidden before the outcome call in both callbacks, so the view is
                // never left showing progress.
                @Override
                public void success(CommonResponse commonResponse, Response response) {

                    //Hide progress indicator
                    accountView.hideProgress();
                    //Call the success on the view
                    accountView.onSuccess();
                }

                @Override
                public void failure(RetrofitError error) {
                    //Hide progress indicator
                    accountView.hideProgress();
                    //Call the failure on view
                    accountView.onFailure(error.getLocalizedMessage());
                }
            });

        }

        //If email is not valid call onFailure on view
        else {
            accountView.onFailure("Invalid Email !");
        }
    }

    /**
     * Deactivation has no local check; success is reported as onAccountDeactivation, not
     * onSuccess.
     */
    @Override
    public void deactiveAccount() {

        //show progress indicator
        accountView.showProgress();

        //Make deactive account API call
        RestClient.get().deactivateAcnt(new Callback<CommonResponse>() {
            @Override
            public void success(CommonResponse commonResponse, Response response) {

                //Hide progress indicator
                accountView.hideProgress();
                //Call the success on the view
                accountView.onAccountDeactivation();
            }

            @Override
            public void failure(RetrofitError error) {
                //Hide progress indicator
                accountView.hideProgress();
                //Call the failure on view
                accountView.onFailure(error.getLocalizedMessage());
            }
        });

    }
}

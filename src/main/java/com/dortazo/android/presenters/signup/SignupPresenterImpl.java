/*
 * Validates the entered phone number, starts signup and relays the outcome to the SignUpView. As
 * the registered listener, it hides progress before each result.
 */
package com.dortazo.android.presenters.signup;

import android.content.Context;

import com.dortazo.android.R;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.ViewUtils;

public class SignupPresenterImpl implements SignupPresenter, SignupListener {

    SignUpView signUpView;
    SignupInteractor signupInteractor;
    Context context;

    public SignupPresenterImpl(SignUpView signUpView, Context context) {
        this.signUpView = signUpView;
        signupInteractor = new SignupInteractorImpl();
        this.context = context;
    }

    @Override
    public void onSuccess() {
        signUpView.hideProgress();
        signUpView.onSuccess();
    }

    @Override
    public void Failure(String msg) {
        signUpView.hideProgress();
        signUpView.onFailure(msg);
    }

    @Override
    public void VerifyMobile(String mobileNumber, String areaCode) {
        if (AppUtils.isPhoneNumber(mobileNumber)) {
            // Area code "1" requires exactly ten characters after trimming; any other length shows
            // the country code alert and sends nothing.
            if ("1".equals(areaCode) && mobileNumber.trim().length() != 10) {
                ViewUtils.showCountryCodeAlert(context);
            } else if (("1".equals(areaCode) && mobileNumber.trim().length() == 10) || (!"1".equals(areaCode) && mobileNumber.trim().length() != 0)) {
                signUpView.showProgress();
                // The number is sent as the area code, a dot and the trimmed number, e.g. "1" with
                // " 0123456789 " gives "1.0123456789". With another area code and an empty trimmed
                // number, neither branch runs and the view gets no callback.
                signupInteractor.signup(areaCode + "." + mobileNumber.trim(), this);
            }
        } else {
            signUpView.onFailure(context.getString(R.string.enter_valid_phone));
        }
    }
}

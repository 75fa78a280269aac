/*
 * Connects the confirmation screen to PhoneInteractorImpl and acts as its listener, so every
 * outcome returns through onSuccess or onFailure here. confirmPhone shows progress first, and both
 * outcome methods hide it before passing the result to the view, so the indicator is closed for
 * rejected and accepted codes alike.
 */
package com.dortazo.android.presenters.phone_confirmation;

import android.content.Context;

import com.dortazo.android.R;

public class PhonePresenterImpl implements PhonePresenter, PhoneConfirmationListener {

    PhoneConfirmationView phoneConfirmationView;
    PhoneInteractor phoneInteractor;
    Context context;

    public PhonePresenterImpl(Context context, PhoneConfirmationView phoneConfirmationView) {
        this.phoneConfirmationView = phoneConfirmationView;
        this.context = context;
        this.phoneInteractor = new PhoneInteractorImpl();
    }

    @Override
    public void confirmPhone(String phone, String code) {
        phoneConfirmationView.showProgress();
        // Only a code of exactly five characters after trimming reaches the server; "1234" or "
        // 123456 " fail locally with a string resource message.
        if(code.trim().length() != 5){
            onFailure(context.getString(R.string.enter_valid_confirmation_code));
        }else{
            phoneInteractor.confirmPhone(phone, code, this);
        }
    }

    @Override
    public void onSuccess() {
        phoneConfirmationView.hideProgress();
        phoneConfirmationView.onSuccess();
    }

    @Override
    public void onFailure(String error) {
        phoneConfirmationView.hideProgress();
        phoneConfirmationView.onFailure(error);
    }
}

/*
 * Screen callbacks for progress indicators, success, failure messages and completed account
 * deactivation.
 */
package com.dortazo.android.presenters.account;

public interface AccountView {

    public void onSuccess();

    public void onFailure(String cause);

    public void onAccountDeactivation();

    public void showProgress();

    public void hideProgress();

}

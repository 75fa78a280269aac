/*
 * Account actions a presenter offers: email update and account deactivation.
 */
package com.dortazo.android.presenters.account;

public interface AccountPresenter {

    public void updateEmail(String email);

    public void deactiveAccount();

}

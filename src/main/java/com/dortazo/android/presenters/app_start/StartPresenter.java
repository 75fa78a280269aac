/*
 * App-start actions: clearing the stored contact tables and opening the home screen.
 */
package com.dortazo.android.presenters.app_start;

public interface StartPresenter {

    public void deleteUserNContactsTable();

    public void startHomeActivity();

}

/*
 * Declares no methods; StartPresenterImpl holds its StartInteractorImpl behind this type.
 */
package com.dortazo.android.presenters.app_start;

public interface StartInteractor {

}

/*
 * Empty implementation of StartInteractor, created by StartPresenterImpl's constructor.
 */
package com.dortazo.android.presenters.app_start;

public class StartInteractorImpl implements StartInteractor {

}

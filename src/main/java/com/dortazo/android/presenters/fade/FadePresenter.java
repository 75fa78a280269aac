/*
 * Fragment navigation for the fade section: replacing the current fragment with or without the
 * back stack, adding child fragments, passing Bundles, stepping back or clearing the stack. It
 * also covers toolbar, back-button and title changes that correspond to FadeView's methods.
 */
package com.dortazo.android.presenters.fade;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public interface FadePresenter {

    public void navigateReplacingCurrent(Fragment currentFragment, Fragment newFragment);

    public void navigateReplacingCurrentOffBackStack(Fragment currentFragment, Fragment newFragment);

    public void navigateTo(Fragment newFragment);

    public void navigateWithBundle(Fragment newFragment, Bundle bundle);

    public void navigateReplacingCurrentWithBundle(Fragment currentFragment, Fragment newFragment, Bundle bundle);

    public void navigateReplacingCurrentWithChild(Fragment currentFragment, Fragment newFragment);

    public void backToParent();

    public void clearBackStack();

    public void navigateToInitialFragment(Fragment fragment);

    public void hideToolbar();

    public void hideBackNavigation();

    public void showToolbar();

    public void showBackNavigation();

    public void changeTitle(String title);

    public void oneStepBack();
}

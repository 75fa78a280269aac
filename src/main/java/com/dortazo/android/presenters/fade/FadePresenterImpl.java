package com.dortazo.android.presenters.fade;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Navigation inside one fragment container of a FadeView. Back stack entries are added only when a
 * fragment is already shown, so a first fragment reached by navigateTo leaves the screen on Back.
 */
public class FadePresenterImpl implements FadePresenter {

    FadeView fadeView;
    FragmentManager fragmentManager;
    int containerId;

    public FadePresenterImpl(FadeView fadeView, FragmentManager fragmentManager, int containerId) {
        this.fadeView = fadeView;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    private FragmentTransaction replace(Fragment newFragment) {
        return fragmentManager.beginTransaction().setReorderingAllowed(true).replace(containerId, newFragment);
    }

    @Override
    public void navigateReplacingCurrent(Fragment currentFragment, Fragment newFragment) {
        navigateTo(newFragment);
    }

    /**
     * The current fragment is popped off the back stack first, so Back from the new one skips it.
     */
    @Override
    public void navigateReplacingCurrentOffBackStack(Fragment currentFragment, Fragment newFragment) {
        fragmentManager.popBackStack();
        replace(newFragment).commit();
    }

    @Override
    public void navigateTo(Fragment newFragment) {
        FragmentTransaction transaction = replace(newFragment);
        if (fragmentManager.findFragmentById(containerId) != null) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public void navigateWithBundle(Fragment newFragment, Bundle bundle) {
        newFragment.setArguments(bundle);
        navigateTo(newFragment);
    }

    @Override
    public void navigateReplacingCurrentWithBundle(Fragment currentFragment, Fragment newFragment, Bundle bundle) {
        newFragment.setArguments(bundle);
        navigateReplacingCurrent(currentFragment, newFragment);
    }

    /**
     * No screen nests fragments in another's child manager; its container would be unknown here.
     */
    @Override
    public void navigateReplacingCurrentWithChild(Fragment currentFragment, Fragment newFragment) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void backToParent() {
        clearBackStack();
    }

    /**
     * Pops every entry, leaving the initial fragment.
     */
    @Override
    public void clearBackStack() {
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Clears the back stack and shows the fragment as the new bottom one.
     */
    @Override
    public void navigateToInitialFragment(Fragment fragment) {
        clearBackStack();
        replace(fragment).commit();
    }

    @Override
    public void hideToolbar() {
        fadeView.hideToolbar();
    }

    @Override
    public void hideBackNavigation() {
        fadeView.hideNavigationButton();
    }

    @Override
    public void showToolbar() {
        fadeView.showToolbar();
    }

    @Override
    public void showBackNavigation() {
        fadeView.showNavigationButton();
    }

    @Override
    public void changeTitle(String title) {
        fadeView.changeTitle(title);
    }

    @Override
    public void oneStepBack() {
        fragmentManager.popBackStack();
    }
}

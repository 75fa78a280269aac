/*
 * Screen callbacks toggling toolbar and navigation button visibility and setting the title.
 */
package com.dortazo.android.presenters.fade;

public interface FadeView {

    public void hideNavigationButton();

    public void showNavigationButton();

    public void changeTitle(String title);

    public void hideToolbar();

    public void showToolbar();
}

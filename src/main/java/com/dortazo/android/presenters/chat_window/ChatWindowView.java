/*
 * Chat screen callbacks: emoji display, vapor timer value and the hidden group-contact window.
 */
package com.dortazo.android.presenters.chat_window;

public interface ChatWindowView {

    public void showEmojiesonScreen();

    public void setVaporTimer(int i);

    public void showGrouphiddenContactWindow(String userName);

}

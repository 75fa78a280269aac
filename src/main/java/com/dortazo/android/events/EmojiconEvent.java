/*
 * Wraps one boolean flag, showingEmoji, which is set in the constructor and can be changed
 * afterwards.
 */
package com.dortazo.android.events;

public class EmojiconEvent {

    boolean showingEmoji;

    public EmojiconEvent(boolean showingEmoji) {
        this.showingEmoji = showingEmoji;
    }

    public boolean isShowingEmoji() {
        return showingEmoji;
    }

    public void setShowingEmoji(boolean showingEmoji) {
        this.showingEmoji = showingEmoji;
    }
}

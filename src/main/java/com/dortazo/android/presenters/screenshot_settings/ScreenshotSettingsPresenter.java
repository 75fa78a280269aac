/*
 * Declares the actions that show informational dialogs about screenshot-related settings, each
 * given a Context.
 */
package com.dortazo.android.presenters.screenshot_settings;

import android.content.Context;

public interface ScreenshotSettingsPresenter {
    void showHideNameInfoDialog(Context context);

    void showFadeModeInfoDialog(Context context);

    void showEraseChatInfoDialog(Context context);
}

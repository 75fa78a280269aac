/*
 * Shows informational dialogs for three screenshot settings. Each method loads a title and body
 * strings from the Context's resources and passes them to ViewUtils.showInfoDialog. The class
 * holds no state, so the caller supplies a Context able to host a dialog on every call.
 */
package com.dortazo.android.presenters.screenshot_settings;

import android.content.Context;

import com.dortazo.android.R;
import com.dortazo.android.utils.ViewUtils;

public class ScreenshotSettingsPresenterImpl implements ScreenshotSettingsPresenter {

    @Override
    public void showHideNameInfoDialog(Context context) {
        ViewUtils.showInfoDialog(context, context.getResources().getString(R.string.hide_my_name), context.getResources().getString(R.string.hide_name_info_content_1), context.getResources().getString(R.string.hide_name_info_content_2));
    }

    @Override
    public void showFadeModeInfoDialog(Context context) {
        // Both fade-mode body strings are joined into one text, so the last argument is passed as
        // an empty string.
        ViewUtils.showInfoDialog(context, context.getResources().getString(R.string.fade_mode), context.getResources().getString(R.string.fade_copy_info_content_1) + context.getResources().getString(R.string.fade_copy_info_content_2), "");
    }

    @Override
    public void showEraseChatInfoDialog(Context context) {
        ViewUtils.showInfoDialog(context, context.getResources().getString(R.string.erase_entire_chat), context.getResources().getString(R.string.erase_entire_chat_info_content_1), "");
    }
}

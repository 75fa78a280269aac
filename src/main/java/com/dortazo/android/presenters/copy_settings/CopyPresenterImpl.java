/*
 * Builds info dialogs from string resources and shows them through ViewUtils.showInfoDialog.
 */
package com.dortazo.android.presenters.copy_settings;

import android.content.Context;

import com.dortazo.android.R;
import com.dortazo.android.utils.ViewUtils;

public class CopyPresenterImpl implements CopyPresenter {
    @Override
    public void showCopyInfo(Context context) {
        // The heading and the two content strings are passed as three separate arguments.
        ViewUtils.showInfoDialog(context, context.getResources().getString(R.string.copy_info_heading),
              context.getResources().getString(R.string.copy_info_content_1), context.getResources().getString(R.string.copy_info_content_2));
    }

    @Override
    public void showFadeCopyInfo(Context context) {
        // Both fade content strings are joined into one body, so the third text argument is passed
        // empty.
        ViewUtils.showInfoDialog(context, context.getResources().getString(R.string.fade_mode), context.getResources().getString(R.string.fade_copy_info_content_1) +
              context.getResources().getString(R.string.fade_copy_info_content_2), "");
    }
}

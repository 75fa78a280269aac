/*
 * Actions that show the copy-setting and fade-mode copy info dialogs.
 */
package com.dortazo.android.presenters.copy_settings;

import android.content.Context;

public interface CopyPresenter {

    public void showCopyInfo(Context context);

    public void showFadeCopyInfo(Context context);

}

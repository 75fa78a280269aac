/*
 * Callbacks the wallpaper screen implements for selection and save results.
 */
package com.dortazo.android.presenters.wallpaper;

public interface WallpaperView {

    void selectedWallpaper(int pos);
    void onSuccess(String wallpaperLocation, int selectedWpIndex);
    void onFailure(String message);

}

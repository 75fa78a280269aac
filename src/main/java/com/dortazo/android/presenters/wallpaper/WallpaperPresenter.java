/*
 * Contract for saving the chosen wallpaper's index to the server.
 */
package com.dortazo.android.presenters.wallpaper;

public interface WallpaperPresenter {
    void updateWallpaperIndex(String wallpaperLocation, int pos);
}

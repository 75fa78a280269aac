/*
 * Saves the selected wallpaper index to the server and tells the WallpaperView how it went. The
 * request body is {"settings": {"wallpaper": index}}, sent through the same settings endpoint that
 * UserSettingsInteractorImpl uses.
 */
package com.dortazo.android.presenters.wallpaper;

import com.dortazo.android.apis.RestClient;
import com.dortazo.android.apis.apiObjects.user_info.SettingsPostResponse;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WallpaperPresenterImpl implements WallpaperPresenter {

    WallpaperView wallpaperView;

    public WallpaperPresenterImpl(WallpaperView wallpaperView) {
        this.wallpaperView = wallpaperView;
    }

    @Override
    public void updateWallpaperIndex(final String wallpaperLocation, final int selectedWpIndex) {
        JsonObject settingContainer = new JsonObject();
        JsonObject settingObject = new JsonObject();
        settingObject.addProperty("wallpaper", selectedWpIndex);
        settingContainer.add("settings", settingObject);

        RestClient.get().updateUserOwnSettings(settingContainer, new Callback<SettingsPostResponse>() {
            @Override
            public void success(SettingsPostResponse settingsPostResponse, Response response) {
                // Any successful HTTP reply counts as success, without reading its result. The
                // location is handed back unchanged, since it is never sent to the server, and no
                // local settings are written here.
                wallpaperView.onSuccess(wallpaperLocation, selectedWpIndex);
            }

            @Override
            public void failure(RetrofitError error) {
                wallpaperView.onFailure(error.getLocalizedMessage());
            }
        });
    }
}

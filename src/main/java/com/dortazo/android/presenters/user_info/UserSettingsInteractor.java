/*
 * Contract for fetching and changing the signed-in user's own settings.
 */
package com.dortazo.android.presenters.user_info;

public interface UserSettingsInteractor {
    void getUserOwnSettings();

    void updateUserOwnSettings(final int settingType, final String key, final Object value);
}

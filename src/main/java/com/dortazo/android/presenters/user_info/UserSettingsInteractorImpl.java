/*
 * Keeps the user's own settings in step between the server and the local database.
 * getUserOwnSettings downloads the settings, saves them, and stores the user as a contact marked
 * as their own number. updateUserOwnSettings sends one setting change as a JSON body. Only once
 * the server confirms it does it write the same value to the local row found by the current user's
 * phone number from UserInfo. Both calls are asynchronous, and a failed request changes nothing
 * locally.
 */
package com.dortazo.android.presenters.user_info;

import com.dortazo.android.apis.RestClient;
import com.dortazo.android.apis.apiObjects.user_info.SettingsPostResponse;
import com.dortazo.android.apis.apiObjects.user_info.UserInfo;
import com.dortazo.android.apis.apiObjects.user_info.UserSettingsResponseWrapper;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.contacts.UsersSettings;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserSettingsInteractorImpl implements UserSettingsInteractor {
    @Override
    public void getUserOwnSettings() {
        RestClient.get().getUserOwnSettings(new Callback<UserSettingsResponseWrapper>() {
            @Override
            public void success(UserSettingsResponseWrapper userSettings, Response response) {
                // The wrapper's setting field is parsed into a UsersSettings record, which is
                // saved before the contact below that refers to it.
                UsersSettings usersSettings = UsersSettings.parseSettings(userSettings.setting);
                usersSettings.save();

                //storing current user as contact
                UserContact currentUserAsContact = new UserContact();
                // The contact reuses the contact id from the downloaded settings and links to the
                // same settings object.
                currentUserAsContact.contactId = usersSettings.contactId;
                currentUserAsContact.deviceType = 0;
                currentUserAsContact.usersSettings = usersSettings;
                // Marks this contact as the user's own entry.
                currentUserAsContact.isOwnNumber = true;
                currentUserAsContact.save();

                UserInfo.getInstance().getSettings();
            }

            // A failed download leaves any saved settings and contact as they were.
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    @Override
    public void updateUserOwnSettings(final int settingType, final String key, final Object value) {
        JsonObject settingContainer = new JsonObject();
        JsonObject settingObject = new JsonObject();

        // setting types 7, 8 and 9 carry Integer values, all others Boolean
        if (settingType == 7 || settingType == 8 || settingType == 9) {
            // Type 8 ignores key and turns the number into server fields: 0 gives
            // {"vapor_show_timer": false} with no timer, while 30 gives {"vapor_show_timer": true,
            // "vapor_timer": 30}.
            if (settingType == 8) {
                if (( (int) value) == 0) {
                    settingObject.addProperty("vapor_show_timer", false);
                } else if (((int) value) != 0) {
                    settingObject.addProperty("vapor_show_timer", true);
                    settingObject.addProperty("vapor_timer", ((int) value));
                }
            } else {
                settingObject.addProperty(key, ((int) value));
            }
        } else {
            settingObject.addProperty(key, ((boolean) value));
        }
        settingContainer.add("settings", settingObject);

        RestClient.get().updateUserOwnSettings(settingContainer, new Callback<SettingsPostResponse>() {
            @Override
            public void success(SettingsPostResponse settingsPostResponse, Response response) {
                // Only a reply whose result equals "Settings updated", ignoring case, updates the
                // local database; any other reply leaves local settings unchanged.
                if (settingsPostResponse != null && settingsPostResponse.getString().getResult().equalsIgnoreCase("Settings updated")) {
                    //server update successfully - let's update local DB
                    switch (settingType) {
                        // Each type maps to one UsersSettings updater keyed by the current phone
                        // number, reusing the value that was sent. Type 9 and any unlisted type
                        // have no case, so nothing is written locally for them.
                        case 1:
                            UsersSettings.updateRegularCopySettings(UserInfo.getInstance().getPhoneNumber(), (boolean) value);
                            break;
                        case 2:
                            UsersSettings.updateFadeCopySettings(UserInfo.getInstance().getPhoneNumber(), ((boolean) value));
                            break;
                        case 3:
                            UsersSettings.updateHideNameRegularSetting(UserInfo.getInstance().getPhoneNumber(), ((boolean) value));
                            break;
                        case 4:
                            UsersSettings.updateHideNameFadeSetting(UserInfo.getInstance().getPhoneNumber(), (boolean) value);
                            break;
                        case 5:
                            UsersSettings.updateScreenshotSettings(UserInfo.getInstance().getPhoneNumber(), (boolean) value);
                            break;
                        case 6:
                            UsersSettings.updateWipeChatOnScreenshotSettings(UserInfo.getInstance().getPhoneNumber(), (boolean) value);
                            break;
                        case 7:
                            UsersSettings.updateWallpaperSettings(UserInfo.getInstance().getPhoneNumber(), ((int) value));
                            break;
                        // The local fade timer stores the raw number, so 0 is saved as 0 rather
                        // than as a separate flag.
                        case 8:
                            UsersSettings.updateFadeTimerSettings(UserInfo.getInstance().getPhoneNumber(), ((int) value));
                            break;
                        case 10:
                            UsersSettings.updateUsernameSearchSettings(UserInfo.getInstance().getPhoneNumber(), (boolean) value);
                            break;
                        case 11:
                            UsersSettings.updateBlockRequestSettings(UserInfo.getInstance().getPhoneNumber(), (boolean) value);
                            break;
                        case 12:
                            UsersSettings.updateIndicatorOutsideSettings(UserInfo.getInstance().getPhoneNumber(), (boolean) value);
                            break;
                        case 13:
                            UsersSettings.updateAppAlertIconSettings(UserInfo.getInstance().getPhoneNumber(), (boolean) value);
                            break;
                        case 14:
                            UsersSettings.updateIndicatorInsideSettings(UserInfo.getInstance().getPhoneNumber(), (boolean) value);
                            break;
                        case 15:
                            UsersSettings.updateSoundInsideSettings(UserInfo.getInstance().getPhoneNumber(), (boolean) value);
                            break;
                        case 16:
                            UsersSettings.updateFadeModeSettings(UserInfo.getInstance().getPhoneNumber(), (boolean) value);
                            break;
                        case 17:
                            UsersSettings.updateFollowSettings(UserInfo.getInstance().getPhoneNumber(), (boolean) value);
                            break;
                    }
                }
            }

            // A failed request is ignored and no caller is notified.
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }
}

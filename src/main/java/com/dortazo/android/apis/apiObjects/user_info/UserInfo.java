/*
 * Keeps the user's phone number, password, profile fields and settings in static fields, so every
 * UserInfo instance and every caller shares one copy. getInstance lazily builds the shared
 * instance from stored preferences. resetUser drops that instance together with the credentials
 * and settings, and the next getInstance rebuilds it. getSettings loads the user's own settings on
 * first use, and getSettingForMessage renders already loaded settings as a JSON block inside an
 * XML settings element.
 */
package com.dortazo.android.apis.apiObjects.user_info;

import com.dortazo.android.Fade;
import com.dortazo.android.database.contacts.UsersSettings;
import com.pixplicity.easyprefs.library.Prefs;

public class UserInfo
{
    /**
     * Static like every data field here, so the instance setters and the constructor overwrite the
     * values every other caller sees.
     */
    public static String phoneNumber;
    public static String password;
    public static String avatar, fullName, uuid;
    private static UserInfo user;

    public static UsersSettings settings;

    public String getAvatar()
    {
        return avatar;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public String getFullName()
    {
        return fullName;
    }

    public void setFullName(String fullName)
    {
        this.fullName = fullName;
    }

    public String getUuid()
    {
        return uuid;
    }

    public void setUuid(String uuid)
    {
        this.uuid = uuid;
    }


    /**
     * Writes each argument into the shared static fields, so constructing any UserInfo changes
     * what all existing instances return.
     */
    public UserInfo(String phoneNumber, String password, String avatar, String fullName, String uuid)
    {
        UserInfo.phoneNumber = phoneNumber;
        UserInfo.password = password;
        UserInfo.avatar = avatar;
        UserInfo.fullName = fullName;
        UserInfo.uuid = uuid;
    }

    public static UserInfo getInstance()
    {
        // Built only on the first call or after resetUser. A preference that is not stored comes
        // in as an empty string, and the phone number always gets "@" plus Fade.HOST appended.
        if (user == null)
            user = new UserInfo(Prefs.getString("phone_number", "") + "@" + Fade.HOST, Prefs.getString("password", ""), Prefs.getString("avatar", ""), Prefs.getString("full_name", ""), Prefs.getString("uuid", ""));
        return user;
    }

    public static void resetUser()
    {
        // Clears the cached instance, credentials and settings; avatar, fullName and uuid keep
        // their values until the next getInstance overwrites them through the constructor.
        user = null;
        phoneNumber = null;
        password = null;
        settings = null;
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }


    public UsersSettings getSettings()
    {
        // Loads the user's own settings once and caches them in the shared static field until
        // resetUser clears it.
        if (settings == null) settings = UsersSettings.getOwnUserSettings();
        return settings;
    }

    public String getSettingForMessage()
    {
        String subject = "";
        // Checks the field directly instead of calling getSettings, so nothing is loaded here.
        // Settings must already have been loaded, or the result is an empty string.
        if (settings == null) return "";

        if (getSettings() != null)
        {
            // Booleans are written as 1 or 0 and vaporTime as its raw int. For example, vaporMode
            // true and vaporTime 10 give "vapor_on" : 1 and "vapor_timer" : 10 inside the settings
            // element.
            subject = "<settings xmlns=\"jabber:client\">" + "{\n\"vapor_on\" : " + (settings.vaporMode ? 1 : 0)
                    + ",\n\"wipe_chat\" : " + (settings.wipeChat ? 1 : 0) + ",\n\"vapor_copy_chat\" : " + (settings.vapor_copy_chat ? 1 : 0)
                    + ",\n\"hide_my_name\" : " + (settings.hideMyName_RegularMode ? 1 : 0)
                    + ",\n\"vapor_hide_my_name\" : " + (settings.hideMyName_VaporMode ? 1 : 0)
                    + ",\n\"vapor_timer\" : " + settings.vaporTime
                    + ",\n\"copy_chat\" : " + (settings.regular_copy_chat ? 1 : 0)
                    + "\n}</settings>";
        }

        return subject;
    }

}

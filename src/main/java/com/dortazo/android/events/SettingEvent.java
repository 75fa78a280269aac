/*
 * Wraps a UsersSettings object in an event, and the object can be read or replaced through its
 * getter and setter.
 */
package com.dortazo.android.events;

import com.dortazo.android.database.contacts.UsersSettings;

public class SettingEvent {

    UsersSettings settings;
    public SettingEvent(UsersSettings settings) {
        this.settings = settings;
    }

    public UsersSettings getSettings() {
        return settings;
    }

    public void setSettings(UsersSettings settings) {
        this.settings = settings;
    }
}

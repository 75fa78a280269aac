package com.dortazo.android.database;

/**
 * The "MY FOLLOWERS" row of the send-to list; name is also its key among the checked contacts.
 */
public class FollowersObject {

    public boolean isChecked;

    public String name = "MY FOLLOWERS";
}

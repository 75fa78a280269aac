/*
 * Integer codes used as event types. They run from 1 to 23 without gaps, plus 999, and each value
 * is distinct, so a receiver can switch on them. No code here ties a constant to a particular
 * event class.
 */
package com.dortazo.android.events;

public class Events {

    public static final int CONTACTS_LOADED  = 1;

    public static final int ALL_CONTACTS_REFRESH = 2;
    public static final int FADE_CONTACTS_REFRESH = 3;
    public static final int ALL_CONTACTS_UPLOADED = 4;

    public static final int INTERRUPT_HANG_TIGHT = 5;



    public static final int FADE_CONTACTS_LOADED = 6;

    public static final int OTP_RECIEVED = 7;

    public static final int XMPP_STREAM_CONNECTED  = 8;
    public static final int SHOW_FADE_TIMER  = 9;


    public static final int GRP_ICON_CHANGED = 10;
    public static final int GRP_NAME_CHANGED = 11;
    public static final int USER_LEFT = 12;
    public static final int GRP_USER_ADDED = 13;
    public static final int GRP_ERASED = 14;
    public static final int YOU_ARE_REMOVED = 15;
    public static final int YOU_ARE_ADDED = 16;
    public static final int SCREENSHOT_TAKEN = 17;
    public static final int GRP_JPOINED = 18;
    public static final int HIDE_FADE_CAMERA = 19;
    public static final int SHOW_FADE_CAMERA = 20;
    public static final int SENT_FADE = 21;
    public static final int UPDATE_FRIENDS_COUNT = 22;
    public static final int FADE_CONTACTS_REQUEST_CHANGED = 23;
    /**
     * Sits apart at 999, well above the sequential codes, so new codes added after 23 do not
     * collide with it.
     */
    public static final int INTERNET_AVAILABLE = 999;
}

/*
 * Stores per-contact settings rows in a DBFlow table and keeps them in step with the current
 * user's in-memory settings held by UserInfo. Most update methods run an UPDATE filtered by
 * contactId. They then reload the row keyed by the user's own phone number and copy the new value
 * into UserInfo's settings object. When the changed row is the user's own, some methods also push
 * the new value to every chat from ChatsHandler; for other contacts they post a SettingEvent on
 * the default EventBus. Contact rows are created or refreshed from incoming chat packets through
 * createOrUpdateSettings.
 */
package com.dortazo.android.database.contacts;

import com.dortazo.android.Fade;
import com.dortazo.android.apis.apiObjects.user_info.UserInfo;
import com.dortazo.android.apis.apiObjects.user_info.UserSettingsResponse;
import com.dortazo.android.database.chat.Chats;
import com.dortazo.android.database.chat.ChatsHandler;
import com.dortazo.android.events.SettingEvent;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.xmpp.CustomMessage;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Update;
import com.raizlabs.android.dbflow.structure.BaseModel;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

import org.jivesoftware.smack.packet.Message;

@SuppressWarnings("ALL")
public class UsersSettings extends BaseModel implements Serializable {

  /**
   * Not set anywhere in this class; it is only read by toString.
   */
  long id;
  public boolean appearInUsernameSearch;
  public boolean screenshotNotify;
  public boolean acceptingFriendRequests;
  public boolean hideMyName_VaporMode;
  public boolean hideMyName_RegularMode;
  public boolean regular_copy_chat;
  public boolean vapor_copy_chat;
  public boolean wipeChat;
  public boolean vaporMode;
  public int vaporTime;
  public int wallpaper;
  public boolean alertIndicator;
  public boolean alertPreview;
  public boolean alertVaporPreview;
  public boolean alertAppIcon;
  public boolean soundIndicator;
  public int alertSound;
  /**
   * Row key used by every query here: the own row holds the user's phone number, other rows hold
   * the sender or group id taken from a packet.
   */
  public String contactId;
  public boolean allowFollow;

  /**
   * Builds an unsaved instance from a server response field by field; the caller must save or
   * update it to persist anything.
   */
  public static UsersSettings parseSettings(UserSettingsResponse response) {
    UsersSettings usersSettings = new UsersSettings();
    usersSettings.wipeChat = response.wipeChat;
    usersSettings.acceptingFriendRequests = response.acceptingFriendRequests;
    usersSettings.alertAppIcon = response.alertAppIcon;
    usersSettings.alertIndicator = response.alertIndicator;
    usersSettings.alertPreview = response.alertPreview;
    usersSettings.alertSound = response.alertSound;
    usersSettings.alertVaporPreview = response.alertVaporPreview;
    usersSettings.appearInUsernameSearch = response.appearInUsernameSearch;
    usersSettings.contactId = response.contactId;
    usersSettings.hideMyName_RegularMode = response.hideMyName_RegularMode;
    usersSettings.hideMyName_VaporMode = response.hideMyName_VaporMode;
    usersSettings.regular_copy_chat = response.regular_copy_chat;
    // screenshotNotify and vapor_copy_chat are set to true instead of being copied from the
    // response.
    usersSettings.screenshotNotify = true;
    usersSettings.soundIndicator = response.soundIndicator;
    usersSettings.vapor_copy_chat = true;
    usersSettings.vaporMode = response.vaporMode;
    usersSettings.vaporTime = response.vaporTime;
    usersSettings.wallpaper = response.wallpaper;
    usersSettings.allowFollow = response.allowFollow;
    return usersSettings;
  }

  /**
   * True when a row keyed by the user's own phone number is present; used to decide between
   * inserting and updating the own settings.
   */
  public static boolean isUserSettingExist() {
    UsersSettings userSettings = new Select().from(UsersSettings.class).where(Condition.column(UsersSettings$Table.CONTACTID).eq(UserInfo.getInstance().getPhoneNumber())).querySingle();
    return userSettings!=null;
  }

  /**
   * Writes every setting column of the own row in one UPDATE, but leaves contactId and allowFollow
   * untouched. If no own row exists, nothing changes. The UserInfo settings cache is not refreshed
   * here.
   */
  public static void updateUserOwnSettings(UsersSettings settings) {
    new Update<UsersSettings>(UsersSettings.class)
        .set(Condition.column(UsersSettings$Table.WIPECHAT).eq(settings.wipeChat),
            Condition.column(UsersSettings$Table.ACCEPTINGFRIENDREQUESTS).eq(settings.acceptingFriendRequests),
            Condition.column(UsersSettings$Table.ALERTAPPICON).eq(settings.alertAppIcon),
            Condition.column(UsersSettings$Table.ALERTINDICATOR).eq(settings.alertIndicator),
            Condition.column(UsersSettings$Table.ALERTPREVIEW).eq(settings.alertPreview),
            Condition.column(UsersSettings$Table.ALERTSOUND).eq(settings.alertSound),
            Condition.column(UsersSettings$Table.ALERTVAPORPREVIEW).eq(settings.alertVaporPreview),
            Condition.column(UsersSettings$Table.APPEARINUSERNAMESEARCH).eq(settings.appearInUsernameSearch),
            Condition.column(UsersSettings$Table.HIDEMYNAME_REGULARMODE).eq(settings.hideMyName_RegularMode),
            Condition.column(UsersSettings$Table.HIDEMYNAME_VAPORMODE).eq(settings.hideMyName_VaporMode),
            Condition.column(UsersSettings$Table.REGULAR_COPY_CHAT).eq(settings.regular_copy_chat),
            Condition.column(UsersSettings$Table.SCREENSHOTNOTIFY).eq(settings.screenshotNotify),
            Condition.column(UsersSettings$Table.SOUNDINDICATOR).eq(settings.soundIndicator),
            Condition.column(UsersSettings$Table.VAPOR_COPY_CHAT).eq(settings.vapor_copy_chat),
            Condition.column(UsersSettings$Table.VAPORMODE).eq(settings.vaporMode),
            Condition.column(UsersSettings$Table.VAPORTIME).eq(settings.vaporTime),
            Condition.column(UsersSettings$Table.WALLPAPER).eq(settings.wallpaper)).where(Condition.column(UsersSettings$Table.CONTACTID).eq(UserInfo.getInstance().getPhoneNumber())).query();
  }

  /**
   * Updates the given contact's row, then refreshes the cached flag from the own row rather than
   * from the argument, so the cache only changes when contactId is the user's own.
   */
  public static void updateRegularCopySettings(String contactId, boolean regularCopySettings) {
    new Update<UsersSettings>(UsersSettings.class)
        .set(Condition.column(UsersSettings$Table.REGULAR_COPY_CHAT)
            .eq(regularCopySettings)).where(Condition.column(UsersSettings$Table.CONTACTID).eq(contactId)).query();
    UsersSettings settings = getOwnUserSettings();
    if (settings == null) {
      // With no own row stored, the cached flag falls back to true.
      UserInfo.getInstance().getSettings().regular_copy_chat = true;
    } else UserInfo.getInstance().getSettings().regular_copy_chat = settings.regular_copy_chat;
  }

  /**
   * Returns null when the own row has not been stored yet, which is why every caller checks the
   * result.
   */
  public static UsersSettings getOwnUserSettings() {
    return new Select().from(UsersSettings.class).where(Condition.column(UsersSettings$Table.CONTACTID).eq(UserInfo.getInstance().getPhoneNumber())).querySingle();
  }

  public static void updateFadeCopySettings(String contactId, boolean fadeCopySettings) {
    new Update<UsersSettings>(UsersSettings.class)
        .set(Condition.column(UsersSettings$Table.VAPOR_COPY_CHAT)
            .eq(fadeCopySettings)).where(Condition.column(UsersSettings$Table.CONTACTID).eq(contactId)).query();
    UsersSettings settings = getOwnUserSettings();
    if (settings != null)
      UserInfo.getInstance().getSettings().vapor_copy_chat = settings.vapor_copy_chat;
  }

  public static void updateUsernameSearchSettings(String contactId, boolean appearInUsernameSearch) {
    new Update<UsersSettings>(UsersSettings.class)
        .set(Condition.column(UsersSettings$Table.APPEARINUSERNAMESEARCH)
            .eq(appearInUsernameSearch)).where(Condition.column(UsersSettings$Table.CONTACTID).eq(contactId)).query();
    UsersSettings settings = getOwnUserSettings();
    if (settings != null)
      UserInfo.getInstance().getSettings().appearInUsernameSearch = settings.appearInUsernameSearch;
  }

  public static void updateBlockRequestSettings(String contactId, boolean acceptingFriendRequests) {
    new Update<UsersSettings>(UsersSettings.class)
        .set(Condition.column(UsersSettings$Table.ACCEPTINGFRIENDREQUESTS)
            .eq(acceptingFriendRequests)).where(Condition.column(UsersSettings$Table.CONTACTID).eq(contactId)).query();
    UsersSettings settings = getOwnUserSettings();
    if (settings != null)
      UserInfo.getInstance().getSettings().acceptingFriendRequests = settings.acceptingFriendRequests;
  }

  /**
   * For the user's own row, the cache is set and a screenshot-notify message is sent to each chat.
   * For any other contact, the reloaded row is posted so listeners see the change.
   */
  public static void updateScreenshotSettings(String contactId, boolean screenshotNotify) {
    new Update<UsersSettings>(UsersSettings.class)
        .set(Condition.column(UsersSettings$Table.SCREENSHOTNOTIFY)
            .eq(screenshotNotify)).where(Condition.column(UsersSettings$Table.CONTACTID).eq(contactId)).query();
    if (UserInfo.getInstance().getPhoneNumber().equalsIgnoreCase(contactId)) {
      UsersSettings settings = getOwnUserSettings();
      if (settings != null)
        UserInfo.getInstance().getSettings().screenshotNotify = true;
      else
        UserInfo.getInstance().getSettings().screenshotNotify = true;
      // Covers every chat in the list, direct and group alike, addressing each by its phone
      // number.
      List<Chats> chatList = ChatsHandler.getChatList();
      for (int i = 0; i < chatList.size(); i++) {
        if (settings != null)
          AppUtils.sendScreenshotNotifySettingNotification(true, chatList.get(i).getPhoneNumber());
        else
          AppUtils.sendScreenshotNotifySettingNotification(true, chatList.get(i).getPhoneNumber());
      }
    } else {
      // The event carries the reloaded row, which is null if the contact has no row.
      UsersSettings userSettings = getUserSettings(contactId);
      EventBus.getDefault().post(new SettingEvent(userSettings));
    }
  }

  public static UsersSettings getUserSettings(String contactId) {
    return new Select().from(UsersSettings.class).where(Condition.column(UsersSettings$Table.CONTACTID).eq(contactId)).querySingle();
  }

  /**
   * For the own row, the cache and the per-chat notifications take the stored value, falling back
   * to the requested value when the own row is missing. For other contacts, an event is posted
   * only when their row exists.
   */
  public static void updateWipeChatOnScreenshotSettings(String contactId, boolean wipeChatOnScreenshot) {
    new Update<UsersSettings>(UsersSettings.class)
        .set(Condition.column(UsersSettings$Table.WIPECHAT)
            .eq(wipeChatOnScreenshot)).where(Condition.column(UsersSettings$Table.CONTACTID).eq(contactId)).query();
    if (UserInfo.getInstance().getPhoneNumber().equalsIgnoreCase(contactId)) {
      UsersSettings settings = getOwnUserSettings();
      // The cache is written only when UserInfo already holds a settings object; the notifications
      // below are sent either way.
      if (UserInfo.getInstance().getSettings() != null)
        if (settings != null)
          UserInfo.getInstance().getSettings().wipeChat = settings.wipeChat;
        else
          UserInfo.getInstance().getSettings().wipeChat = wipeChatOnScreenshot;
      List<Chats> chatList = ChatsHandler.getChatList();
      for (int i = 0; i < chatList.size(); i++) {
        if (settings != null)
          AppUtils.sendWipeChatSettingNotification(settings.wipeChat, chatList.get(i).getPhoneNumber());
        else
          AppUtils.sendWipeChatSettingNotification(wipeChatOnScreenshot, chatList.get(i).getPhoneNumber());
      }
    } else {
      // Unlike the screenshot variant, a missing row posts nothing here.
      UsersSettings userSettings = getUserSettings(contactId);
      if (userSettings != null)
        EventBus.getDefault().post(new SettingEvent(userSettings));
    }
  }

  public static void updateWallpaperSettings(String contactId, int wallpaper) {
    new Update<UsersSettings>(UsersSettings.class)
        .set(Condition.column(UsersSettings$Table.WALLPAPER)
            .eq(wallpaper)).where(Condition.column(UsersSettings$Table.CONTACTID).eq(contactId)).query();
    UsersSettings settings = getOwnUserSettings();
    if (settings != null)
      UserInfo.getInstance().getSettings().wallpaper = settings.wallpaper;
  }

  /**
   * A timer of 0 only turns vapor mode off and leaves the stored vaporTime as it was. For example,
   * 30 turns the mode on and stores 30 in the row.
   */
  public static void updateFadeTimerSettings(String contactId, int vaporTimer) {
    if (vaporTimer == 0) updateFadeModeSettings(contactId, false);
    else if (vaporTimer != 0) {
      updateFadeModeSettings(contactId, true);
      new Update<UsersSettings>(UsersSettings.class)
          .set(Condition.column(UsersSettings$Table.VAPORTIME)
              .eq(vaporTimer)).where(Condition.column(UsersSettings$Table.CONTACTID).eq(contactId)).query();
    }
    // The cache always takes the argument, so after a 0 the cached vaporTime is 0 while the row
    // keeps its old value.
    UserInfo.getInstance().getSettings().vaporTime = vaporTimer;
  }

  /**
   * The cached vaporMode is set from the argument whatever contactId was given; no reload of the
   * own row happens.
   */
  public static void updateFadeModeSettings(String contactId, boolean vaporMode) {
    new Update<UsersSettings>(UsersSettings.class)
        .set(Condition.column(UsersSettings$Table.VAPORMODE)
            .eq(vaporMode)).where(Condition.column(UsersSettings$Table.CONTACTID).eq(contactId)).query();
    UserInfo.getInstance().getSettings().vaporMode = vaporMode;
  }

  /**
   * For the own row, the cache is refreshed and the regular-mode flag is sent to each chat;
   * nothing is sent if the own row is missing. For another contact, the reloaded row is posted,
   * even if null.
   */
  public static void updateHideNameRegularSetting(String contactId, boolean hideMyName) {
    new Update<UsersSettings>(UsersSettings.class)
        .set(Condition.column(UsersSettings$Table.HIDEMYNAME_REGULARMODE)
            .eq(hideMyName)).where(Condition.column(UsersSettings$Table.CONTACTID).eq(contactId)).query();
    if (UserInfo.getInstance().getPhoneNumber().equalsIgnoreCase(contactId)) {
      UsersSettings settings = getOwnUserSettings();
      if (settings != null) {
        UserInfo.getInstance().getSettings().hideMyName_RegularMode = settings.hideMyName_RegularMode;
        List<Chats> chatList = ChatsHandler.getChatList();
        for (Chats chat : chatList) {
          // Direct chats and group chats use separate senders; the first argument is false here
          // and true in the fade variant below.
          if (!chat.isGrpChat()) {
            AppUtils.sendHideMyNameNotification(false, settings.hideMyName_RegularMode, chat.getPhoneNumber());
          } else {
            AppUtils.sendHideMyNameNotificationToGroup(false, settings.hideMyName_RegularMode, chat.getPhoneNumber());
          }
        }
      }
    } else {
      UsersSettings userSettings = getUserSettings(contactId);
      EventBus.getDefault().post(new SettingEvent(userSettings));
    }
  }

  /**
   * Same flow as the regular-mode method but for hideMyName_VaporMode, with true as the first
   * sender argument. For other contacts, an event is posted only when their row exists.
   */
  public static void updateHideNameFadeSetting(String contactId, boolean hideMyName) {
    new Update<UsersSettings>(UsersSettings.class)
        .set(Condition.column(UsersSettings$Table.HIDEMYNAME_VAPORMODE)
            .eq(hideMyName)).where(Condition.column(UsersSettings$Table.CONTACTID).eq(contactId)).query();
    if (UserInfo.getInstance().getPhoneNumber().equalsIgnoreCase(contactId)) {
      UsersSettings settings = getOwnUserSettings();
      if (settings != null) {
        UserInfo.getInstance().getSettings().hideMyName_VaporMode = settings.hideMyName_VaporMode;
        List<Chats> chatList = ChatsHandler.getChatList();
        for (Chats chat : chatList) {
          if (!chat.isGrpChat()) {
            AppUtils.sendHideMyNameNotification(true, settings.hideMyName_VaporMode, chat.getPhoneNumber());
          } else {
            AppUtils.sendHideMyNameNotificationToGroup(true, settings.hideMyName_VaporMode, chat.getPhoneNumber());
          }
        }
      }
    } else {
      UsersSettings userSettings = getUserSettings(contactId);
      if (userSettings != null)
        EventBus.getDefault().post(new SettingEvent(userSettings));
    }
  }

  /**
   * Updates the alertIndicator column, then mirrors the own row's value into the cache when that
   * row exists. The indicator, preview, app-icon and sound methods below follow the same steps.
   */
  public static void updateIndicatorOutsideSettings(String contactId, boolean indicatorOutside) {
    new Update<UsersSettings>(UsersSettings.class)
        .set(Condition.column(UsersSettings$Table.ALERTINDICATOR)
            .eq(indicatorOutside)).where(Condition.column(UsersSettings$Table.CONTACTID).eq(contactId)).query();
    UsersSettings settings = getOwnUserSettings();
    if (settings != null)
      UserInfo.getInstance().getSettings().alertIndicator = settings.alertIndicator;
  }

  public static void updateIndicatorInsideSettings(String contactId, boolean indicatorInside) {
    new Update<UsersSettings>(UsersSettings.class)
        .set(Condition.column(UsersSettings$Table.ALERTPREVIEW)
            .eq(indicatorInside)).where(Condition.column(UsersSettings$Table.CONTACTID).eq(contactId)).query();
    // own settings can be null
    UsersSettings settings = getOwnUserSettings();
    if (settings != null)
      UserInfo.getInstance().getSettings().alertPreview = settings.alertPreview;
  }

  public static void updateAppAlertIconSettings(String contactId, boolean appAlertIcon) {
    new Update<UsersSettings>(UsersSettings.class)
        .set(Condition.column(UsersSettings$Table.ALERTAPPICON)
            .eq(appAlertIcon)).where(Condition.column(UsersSettings$Table.CONTACTID).eq(contactId)).query();
    UsersSettings settings = getOwnUserSettings();
    if (settings != null)
      UserInfo.getInstance().getSettings().alertAppIcon = settings.alertAppIcon;
  }

  public static void updateSoundInsideSettings(String contactId, boolean soundInside) {
    new Update<UsersSettings>(UsersSettings.class)
        .set(Condition.column(UsersSettings$Table.SOUNDINDICATOR)
            .eq(soundInside)).where(Condition.column(UsersSettings$Table.CONTACTID).eq(contactId)).query();
    UsersSettings settings = getOwnUserSettings();
    if (settings != null)
      UserInfo.getInstance().getSettings().soundIndicator = settings.soundIndicator;
  }

  /**
   * Resolves the row key from the packet the same way updateSettingsFromMessage writes it. Group
   * chats use userName plus "@" plus the host, and other messages use the sender. A new instance
   * is made when no row matches, so the result is never null.
   */
  public static UsersSettings createOrUpdateSettings(CustomMessage packet) {
    UsersSettings settings = null;
    if(packet.getType().equals(Message.Type.groupchat)) settings = getUserSettings(packet.getUserName()+"@"+ Fade.HOST);
    else settings = getUserSettings(packet.getFromUser());
    if (settings == null) {
      settings = new UsersSettings();
    }
    updateSettingsFromMessage(settings, packet);
    return settings;
  }

  /**
   * Overwrites only the seven message-carried settings and the key, keeping the row's other
   * columns. save() then inserts or updates the row, and a SettingEvent carrying it is posted. The
   * key must match the lookup in createOrUpdateSettings, or later packets would not find this row.
   */
  public static void updateSettingsFromMessage(UsersSettings settings, CustomMessage packet) {
    settings.hideMyName_RegularMode = packet.isHideMyName();
    settings.hideMyName_VaporMode = packet.isVaporHideMyName();
    settings.regular_copy_chat = packet.isCopyChat();
    settings.vapor_copy_chat = packet.isVaporCopyChat();
    settings.wipeChat = packet.isWipeChat();
    settings.vaporMode = packet.isVaporOn();
    settings.vaporTime = packet.getVaporTimer();
    if (packet.getType().equals(Message.Type.groupchat)) settings.contactId = packet.getUserName()+"@"+Fade.HOST;
    else settings.contactId = packet.getFromUser();
    settings.save();
    EventBus.getDefault().post(new SettingEvent(settings));
  }

  /**
   * Produces "contactId , screenshotNotify , id", for example "abc , true , 0" for an unsaved row.
   */
  @Override public String toString() {
    return String.format("%s , %s , %d", contactId, ""+screenshotNotify, id);
  }

  /**
   * The cache takes allowFollow from the argument whatever phoneNumber was given, and no reload of
   * the own row happens.
   */
  public static void updateFollowSettings(String phoneNumber, boolean allowFollow) {
    new Update<UsersSettings>(UsersSettings.class)
        .set(Condition.column(UsersSettings$Table.ALLOWFOLLOW)
            .eq(allowFollow)).where(Condition.column(UsersSettings$Table.CONTACTID).eq(phoneNumber)).query();
    UserInfo.getInstance().getSettings().allowFollow = allowFollow;
  }
}

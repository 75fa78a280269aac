/*
 * Shows one screen chosen by the int "purpose" extra of the launching Intent: onCreate reads that
 * screen's arguments from other Intent extras, builds the fragment, and hands it, the title and
 * the toolbar visibility to the inherited fadePresenter. Most purposes install the fragment
 * through navigateToInitialFragment, and some use navigateTo. Every fadePresenter call comes after
 * super.onCreate. While the activity is resumed it is registered on the default EventBus, so
 * onEventMainThread receives MessageEvents and raises in-app notifications for incoming messages.
 * onPause drops that registration.
 */
package com.dortazo.android.views.activities;

import android.os.Bundle;

import com.dortazo.android.R;
import com.dortazo.android.apis.apiObjects.Users;
import com.dortazo.android.apis.apiObjects.upload_contacts.ContactsImport;
import com.dortazo.android.apis.apiObjects.user_info.UserInfo;
import com.dortazo.android.database.Fades.MultiFadesUsers;
import com.dortazo.android.database.chat.Message;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.events.MessageEvent;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.Constants;
import com.dortazo.android.views.fragments.fades.FadeMessagesListFragment;
import com.dortazo.android.views.fragments.fades.FadesFullScreenFragment;
import com.dortazo.android.views.fragments.fades.FadesGroupUserDetailsFragment;
import com.dortazo.android.views.fragments.fades.SendToFragment;
import com.dortazo.android.views.fragments.follow_unfollow.FollowUnfollowListFragment;
import com.dortazo.android.views.fragments.group_chat.GroupInfoFragment;
import com.dortazo.android.views.fragments.group_chat.NewGroupFragment;
import com.dortazo.android.views.fragments.home_fragments.AllContactsFragment;
import com.dortazo.android.views.fragments.home_fragments.ContactInfoFragment;
import com.dortazo.android.views.fragments.home_fragments.SearchFadeContactsFragment;
import com.dortazo.android.views.fragments.home_fragments.SearchRecentChatsFragment;
import com.dortazo.android.views.fragments.settings_fragment.ContactUs;
import com.dortazo.android.views.fragments.settings_fragment.CopySettingsFragment;
import com.dortazo.android.views.fragments.settings_fragment.FaqFragment;
import com.dortazo.android.views.fragments.settings_fragment.MyAccountFragment;
import com.dortazo.android.views.fragments.settings_fragment.NotificationSettingsFragment;
import com.dortazo.android.views.fragments.settings_fragment.OpenInappWebpage;
import com.dortazo.android.views.fragments.settings_fragment.PreferencesFragment;
import com.dortazo.android.views.fragments.settings_fragment.PrivacyFragment;
import com.dortazo.android.views.fragments.settings_fragment.ScreenshotSettingsFragment;
import com.dortazo.android.views.fragments.settings_fragment.SettingsFragment;
import com.dortazo.android.views.fragments.settings_fragment.TellFriendFragment;
import com.dortazo.android.views.fragments.settings_fragment.UserProfileFragment;
import com.dortazo.android.views.fragments.settings_fragment.WallpapersFragment;
import com.dortazo.android.views.fragments.start_fragments.ContactPermissionFragment;
import com.pixplicity.easyprefs.library.Prefs;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FragmentHolderActivity extends FadeActivity {

    /**
     * Screen selector read once in onCreate. A value with no matching case, such as 0, 7, 16 to
     * 21, 35 or 36, leaves the activity with no fragment at all.
     */
    int purpose;
    /**
     * Process-wide default bus. This activity is subscribed only between onResume and onPause.
     */
    EventBus eventBus = EventBus.getDefault();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An Intent without a "purpose" extra yields 0, which no case handles.
        purpose = getIntent().getIntExtra("purpose", 0);
        switch (purpose) {
            case 1:
                fadePresenter.changeTitle("Contact Info");
                // The contact arrives as a Serializable extra. If "obj" is missing, null is passed
                // on to ContactInfoFragment.newInstance.
                ContactsImport obj = (ContactsImport) getIntent().getSerializableExtra("obj");
                fadePresenter.navigateToInitialFragment(ContactInfoFragment.newInstance(obj));
                break;

            case 2:
                fadePresenter.changeTitle(getString(R.string.settings));
                fadePresenter.navigateToInitialFragment(new SettingsFragment());
                break;
            case 3:
                fadePresenter.changeTitle(getResources().getString(R.string.invite_frnd));
                fadePresenter.navigateToInitialFragment(new AllContactsFragment());
                break;

            case 4:
                fadePresenter.hideToolbar();
                // If "show_new_grpIcon" is missing it defaults to false, so the search screen
                // opens without the new-group icon.
                boolean show_new_grp_icon = getIntent().getBooleanExtra("show_new_grpIcon", false);
                fadePresenter.navigateToInitialFragment(SearchFadeContactsFragment.newInstance(show_new_grp_icon));
                break;

            case 5:
                // Case 5 sets no title here; url and title go straight to the web page fragment
                // and are null when their extras are missing.
                String url = getIntent().getStringExtra("url");
                String title = getIntent().getStringExtra("title");

                fadePresenter.navigateToInitialFragment(OpenInappWebpage.newInstance(url, title));
                break;

            case 6:
                // Case 6 accepts two Intent shapes: a "UserContact" extra, or, when that is
                // absent, a "users" extra plus an optional list "position".
                UserContact userContact = (UserContact) getIntent().getSerializableExtra("UserContact");
                if (userContact != null) {
                    // The saved contact name wins, and displayName is used only when contactName
                    // is null. Example: contactName null and displayName "Ana" gives the title
                    // name "Ana".
                    String name = userContact.contactName;
                    if (name == null) {
                        name = userContact.displayName;
                    }

                    // Only the chat-window path passes this flag on. Otherwise the four-argument
                    // newInstance overload is used.
                    boolean fromChatWindow = getIntent().getBooleanExtra("from_chat_window", false);

                    if (fromChatWindow) {
                        fadePresenter.navigateToInitialFragment(UserProfileFragment.newInstance(name, userContact.username, userContact.userImage, userContact, fromChatWindow));
                    } else {
                        fadePresenter.navigateToInitialFragment(UserProfileFragment.newInstance(name, userContact.username, userContact.userImage, userContact));
                    }
                } else {
                    // The "users" extra is a precondition of this branch: the caller must supply
                    // it whenever "UserContact" is absent, because its fields are read without a
                    // null check.
                    UserContact users = (UserContact) getIntent().getSerializableExtra("users");
                    int position = getIntent().getIntExtra("position", 0);
                    String name = users.contactName;
                    if (name == null) {
                        name = users.displayName;
                    }
                    // The profile fragment in this branch takes a Users object, so one is built
                    // field by field from the UserContact. avatar comes from userImage and uuid
                    // from deviceId.
                    Users user = new Users();
                    user.avatar = users.userImage;
                    user.name = name;
                    user.username = users.username;
                    user.uuid = users.deviceId;
                    // position defaults to 0 when the extra is missing.
                    fadePresenter.navigateToInitialFragment(UserProfileFragment.newInstance(name, users.username, users.userImage, user, position));
                }
                break;

            case 8:
                // The search, recent-chats and permission screens (cases 4, 8, 9) hide the toolbar
                // before showing their fragment.
                fadePresenter.hideToolbar();
                fadePresenter.navigateToInitialFragment(new SearchRecentChatsFragment());
                break;

            case 9:
                fadePresenter.hideToolbar();
                fadePresenter.navigateToInitialFragment(new ContactPermissionFragment());
                break;

            case 10:
                fadePresenter.navigateToInitialFragment(new TellFriendFragment());
                break;

            case 11:
                // Case 11 uses navigateTo rather than navigateToInitialFragment. "FOR_FADES_GRP"
                // defaults to false.
                boolean forFadeGrp = getIntent().getBooleanExtra("FOR_FADES_GRP", false);
                fadePresenter.changeTitle(getString(R.string.name_your_grp));
                fadePresenter.navigateTo(NewGroupFragment.newInstance(forFadeGrp));
                break;

            case 12:
                // The group id is a String here, while case 34 reads a long "grpId"; the two cases
                // use different extra keys and types.
                String grp_id = getIntent().getStringExtra("grp_id");
                fadePresenter.navigateToInitialFragment(GroupInfoFragment.newInstance(grp_id));
                break;

            case 13:
                // Case 13 takes its media arguments from the extras; media_type and videoWidth
                // default to 0 when absent.
                int mediaType = getIntent().getIntExtra("media_type", 0);
                String filename = getIntent().getStringExtra("filename");
                String overlay = getIntent().getStringExtra("overlay");
                int videoWidth = getIntent().getIntExtra("videoWidth", 0);
                // The extra key is lower-case "userContact", not the "UserContact" key of case 6.
                // Whether it is present picks between the two SendToFragment overloads.
                UserContact selectedUserContact = (UserContact) getIntent().getSerializableExtra("userContact");
                fadePresenter.hideToolbar();
                if (selectedUserContact != null) {
                    fadePresenter.navigateToInitialFragment(SendToFragment.newInstance(mediaType, filename, overlay, videoWidth, selectedUserContact));
                } else {
                    fadePresenter.navigateToInitialFragment(SendToFragment.newInstance(mediaType, filename, overlay, videoWidth));
                }
                break;

            case 14:
                fadePresenter.hideToolbar();
                // A restored FadesFullScreenFragment goes on from its saved position.
                if (savedInstanceState != null)
                    break;
                // "msgsList" takes precedence over "msg". If neither extra is present, no fragment
                // is shown.
                if (getIntent().hasExtra("msgsList")) {
                    // Unchecked cast of the Serializable extra to List<Message>. The list's
                    // element type is not checked at this point.
                    List<Message> fadeMsgs = (List<Message>) getIntent().getSerializableExtra("msgsList");
                    boolean for_recieved_fade = getIntent().getBooleanExtra("FOR_RECIVED_FADE", false);
                    fadePresenter.navigateToInitialFragment(FadesFullScreenFragment.newInstance(fadeMsgs, for_recieved_fade));

                } else if (getIntent().hasExtra("msg")) {
                    Message fadeMsg = (Message) getIntent().getSerializableExtra("msg");
                    fadePresenter.navigateToInitialFragment(FadesFullScreenFragment.newInstance(fadeMsg));
                }

                break;

            case 15:
                fadePresenter.showToolbar();
                // All three branches below title the screen with "reciverName" and pass msgsList
                // and reciverNumber on. They differ only in the fade type and the user list.
                List<Message> msgsList = (List<Message>) getIntent().getSerializableExtra("msgsList");
                String recivername = getIntent().getStringExtra("reciverName");
                String reciverNumber = getIntent().getStringExtra("reciverNumber");
                boolean isMultIFade = getIntent().getBooleanExtra("isMultiFade", false);
                boolean isPublicFade = getIntent().getBooleanExtra("isPublicFade", false);


                /**If this entry is associated with multifade, show it with the multi fade type..**/
                if (isMultIFade) {
                    // isMultiFade is tested before isPublicFade, so an Intent with both flags true
                    // is shown as a multi fade.
                    int fadeType = Constants.FADE_TYPE_MULTI_SENT;
                    List<MultiFadesUsers> multiUserList = (List<MultiFadesUsers>) getIntent().getSerializableExtra("multiFadeList");
                    fadePresenter.changeTitle(recivername);
                    fadePresenter.navigateToInitialFragment(FadeMessagesListFragment.newInstance(msgsList, reciverNumber, fadeType, multiUserList));
                } else if (isPublicFade) {
                    int fadeType = Constants.FADE_TYPE_PUBLIC_SENT;
                    List<MultiFadesUsers> multiUserList = (List<MultiFadesUsers>) getIntent().getSerializableExtra("multiFadeList");
                    fadePresenter.changeTitle(recivername);
                    fadePresenter.navigateToInitialFragment(FadeMessagesListFragment.newInstance(msgsList, reciverNumber, fadeType, multiUserList));
                } else {
                    // Plain sent fades carry no recipient list, so null goes in its place.
                    int fadeType = Constants.FADE_TYPE_SENT;
                    fadePresenter.changeTitle(recivername);
                    fadePresenter.navigateToInitialFragment(FadeMessagesListFragment.newInstance(msgsList, reciverNumber, fadeType, null));
                }

                break;


            case 22:
                // The settings sub-screens in cases 22 to 32 are pushed with navigateTo and,
                // except for case 31, set no title here.
                fadePresenter.navigateTo(new NotificationSettingsFragment());
                break;

            case 23:
                fadePresenter.navigateTo(new ScreenshotSettingsFragment());
                break;

            case 24:
                // The own profile is built from values stored in Prefs. A key that was never
                // written gives an empty string for that field.
                fadePresenter.navigateTo(UserProfileFragment.newInstance(Prefs.getString("full_name", ""), Prefs.getString("username", ""), Prefs.getString("avatar", "")));
                break;

            case 25:
                fadePresenter.navigateTo(new FaqFragment());
                break;

            case 26:
                fadePresenter.navigateTo(new ContactUs());
                break;

            case 27:
                fadePresenter.navigateTo(new TellFriendFragment());
                break;

            case 28:
                fadePresenter.navigateTo(new WallpapersFragment());
                break;

            case 29:
                fadePresenter.navigateTo(new MyAccountFragment());
                break;

            case 30:
                fadePresenter.navigateTo(new CopySettingsFragment());
                break;

            case 31:
                fadePresenter.navigateTo(new PrivacyFragment());
                fadePresenter.changeTitle(getString(R.string.privacy));
                break;

            case 32:
                fadePresenter.navigateTo(new PreferencesFragment());
                break;

            case 33:
                // Cases 33 and 37 open the same list fragment and differ only in the boolean
                // argument.
                fadePresenter.navigateToInitialFragment(FollowUnfollowListFragment.newInstance(true));
                break;

            case 37:
                fadePresenter.navigateToInitialFragment(FollowUnfollowListFragment.newInstance(false));
                break;

            case 34:
                // Case 34 sits after 37 in the switch, which has no effect on dispatch. A missing
                // "grpId" gives 0.
                long grp_Id = getIntent().getLongExtra("grpId", 0);
                String grpName = getIntent().getStringExtra("grpName");
                // The title changes only when a group name is supplied. Otherwise the existing
                // title stays.
                if(grpName != null){
                    fadePresenter.changeTitle(grpName);
                }
                fadePresenter.navigateTo(FadesGroupUserDetailsFragment.newInstance(grp_Id));
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The isRegistered guard keeps this call and the one in onResume idempotent, so repeated
        // pause and resume cycles never register or unregister twice.
        if (eventBus.isRegistered(this))
            eventBus.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!eventBus.isRegistered(this))
            eventBus.register(this);
    }

    /**
     * greenrobot EventBus finds this method by its name and calls it on the main thread for each
     * posted MessageEvent while the activity is registered. Nothing in this code calls it
     * directly.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(MessageEvent event) {
        // Null events, events of type 0 and events without a message are dropped before any field
        // is read.
        if (event == null || event.getEventType() == 0 || event.getMessage() == null)
            return;

        switch (event.getEventType()) {

            // Only event type 9 is handled; any other type falls through the switch and does
            // nothing.
            case 9:
                // A group message raises the group notification, keyed by its sender and the group
                // user's phone number, with no check against the own number.
                if(event.getMessage().isGrpMessage()){
                    AppUtils.showMessageNotificationForGroup(getApplicationContext(),event.getMessage().getSender(),event.getMessage().getGrpUserPhnNumber());
                }else{
                    // Fades and multi fades notify only when this user's phone number, from
                    // UserInfo, is the recipient.
                    if(event.getMessage().isFades()||event.getMessage().isMultiFade()){
                        if (event.getMessage().getRecipient().equals(UserInfo.getInstance().getPhoneNumber())) {
                            AppUtils.showMessageNotificationInsideAppForFades(getApplicationContext(), event.getMessage().getSender());
                        }
                    }else{
                        // Ordinary one-to-one messages notify only when the sender is not this
                        // user's own phone number, so the user's own messages raise no
                        // notification.
                        if (!event.getMessage().getSender().equals(UserInfo.getInstance().getPhoneNumber())) {
                            AppUtils.showMessageNotificationInsideApp(getApplicationContext(), event.getMessage().getSender());
                        }
                    }

                }
                break;
        }
    }
}

/*
 * Shows the settings screen. After inflating and binding the layout, it asks a
 * FadesContactPresenter for the stored user's follow status, and the presenter answers through the
 * FadesContactView callbacks; only updateFollowResponse acts on its answer here. The follower and
 * following counts it keeps decide whether the two list screens open, and they are displayed
 * through withSuffix. onResume reloads the connection label, avatar and name, and registers for
 * EventBus messages that re-run the connection check or the follow-status request. Each settings
 * row starts FragmentHolderActivity with its own integer 'purpose' extra.
 */
package com.dortazo.android.views.fragments.settings_fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortazo.android.R;
import com.dortazo.android.apis.apiObjects.Users;
import com.dortazo.android.apis.apiObjects.follow_unfollow.FollowsResponse;
import com.dortazo.android.apis.apiObjects.follow_user.User;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.recentuser_groups.ContactData;
import com.dortazo.android.events.EventMessage;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactPresenter;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactPresenterImpl;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactView;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.views.activities.FragmentHolderActivity;
import com.pixplicity.easyprefs.library.Prefs;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SettingsFragment extends Fragment implements FadesContactView {

    /**
     * Takes no arguments, because the fragment reads what it needs from preferences and from the
     * presenter.
     */
    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    // Counts below 10000 are shown in full, larger ones with a k/M/G/... suffix
    public static String withSuffix(long count) {
        // Negative counts also take this branch and come back unchanged.
        if (count < 10000) {
            return count + "";
        }
        // exp is the number of whole powers of 1000 in count. For 12345, ln 12345 / ln 1000 is
        // about 1.36, so exp is 1 and the result is 12.345 formatted as '12.3 k'. For 2500000, exp
        // is 2 and the result is '2.5 M'. count is at least 10000 here, so exp is at least 1 and
        // at most 6 for any long, which keeps charAt(exp - 1) in range. The decimal separator
        // follows the default locale.
        int exp = (int) (Math.log(count) / Math.log(1000));
        return String.format("%.1f %c",
                count / Math.pow(1000, exp),
                "kMGTPE".charAt(exp - 1));
    }

    /**
     * Filled by SettingsFragment$$ViewBinder during ButterKnife.bind and set back to null in
     * onDestroyView. Code that can run without a view must check these fields first.
     */
    @Bind(R.id.txt_connection_status)
    CustomTextView txt_connection_status;
    @Bind(R.id.img_profilePic)
    SimpleDraweeView imgProfilePic;
    @Bind(R.id.tv_name)
    CustomTextView tvName;
    @Bind(R.id.profile_layout)
    LinearLayout profileLayout;
    @Bind(R.id.tv_followingCount)
    CustomTextView tvFollowingCount;
    @Bind(R.id.tv_followerCount)
    CustomTextView tvFollowerCount;
    @Bind(R.id.layout_privacy)
    RelativeLayout layoutPrivacy;
    @Bind(R.id.txt_wallpaper_name)
    CustomTextView txtWallpaperName;
    @Bind(R.id.layout_wallpaper)
    RelativeLayout layoutWallpaper;
    @Bind(R.id.layout_profile)
    RelativeLayout layoutProfile;
    @Bind(R.id.layout_account)
    RelativeLayout layoutAccount;
    @Bind(R.id.layout_tell_friend)
    RelativeLayout layoutTellFriend;
    @Bind(R.id.layout_faq)
    RelativeLayout layoutFaq;
    @Bind(R.id.layout_contact_us)
    RelativeLayout layoutContactUs;

    /**
     * Created in onCreateView with this fragment as its view, so each new view gets a new
     * presenter.
     */
    FadesContactPresenter fadesContactPresenter;
    /**
     * Both start at 0 and change only when a response carries a value. Until the first response
     * arrives, the follower and following rows ignore taps.
     */
    long followerCount = 0, followingCount = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        // Must follow inflate, because binding needs the inflated root to find the views.
        ButterKnife.bind(this, rootView);

        fadesContactPresenter = new FadesContactPresenterImpl(this);
        // The user id is the stored 'uuid' preference. The answer arrives later through
        // updateFollowResponse.
        fadesContactPresenter.getFollowStatus(Prefs.getString("uuid", ""));

        return rootView;
    }

    // notification
    @OnClick(R.id.layout_notifications)
    void showNotificationSettings() {
        // Every row handler builds this same intent and differs only in the 'purpose' number it
        // puts in the extra.
        Intent intent = new Intent(getActivity(), FragmentHolderActivity.class);
        intent.putExtra("purpose", 22);
        startActivity(intent);
    }

    // Preferences
    @OnClick(R.id.layout_preference)
    void showPreferenceSettings() {
        Intent intent = new Intent(getActivity(), FragmentHolderActivity.class);
        intent.putExtra("purpose", 32);
        startActivity(intent);
    }

    //screenshot
    void showScreenshotSettings() {
        Intent intent = new Intent(getActivity(), FragmentHolderActivity.class);
        intent.putExtra("purpose", 23);
        startActivity(intent);
    }

    //copy
    void showCopySettings() {
        Intent intent = new Intent(getActivity(), FragmentHolderActivity.class);
        intent.putExtra("purpose", 30);
        startActivity(intent);
    }


    //privacy
    @OnClick(R.id.layout_privacy)
    void showPrivacySettings() {
        Intent intent = new Intent(getActivity(), FragmentHolderActivity.class);
        intent.putExtra("purpose", 31);
        startActivity(intent);
    }


    @OnClick(R.id.layout_faq)
    void faq() {
        Intent intent = new Intent(getActivity(), FragmentHolderActivity.class);
        intent.putExtra("purpose", 25);
        startActivity(intent);
    }


    @OnClick(R.id.layout_contact_us)
    void contact_us() {
        Intent intent = new Intent(getActivity(), FragmentHolderActivity.class);
        intent.putExtra("purpose", 26);
        startActivity(intent);
    }

    @OnClick(R.id.layout_tell_friend)
    void tellFriend() {
        Intent intent = new Intent(getActivity(), FragmentHolderActivity.class);
        intent.putExtra("purpose", 27);
        startActivity(intent);
    }

    @OnClick(R.id.layout_wallpaper)
    void wallpaper() {
        Intent intent = new Intent(getActivity(), FragmentHolderActivity.class);
        intent.putExtra("purpose", 28);
        startActivity(intent);
    }

    @OnClick(R.id.layout_account)
    void account() {
        Intent intent = new Intent(getActivity(), FragmentHolderActivity.class);
        intent.putExtra("purpose", 29);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The profile block and the edit icon open the same screen. Any other id reaching this method
     * does nothing.
     */
    @OnClick({R.id.profile_layout, R.id.img_edit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profile_layout:
            case R.id.img_edit:
                Intent intent = new Intent(getActivity(), FragmentHolderActivity.class);
                intent.putExtra("purpose", 24);
                startActivity(intent);
                break;
        }
    }

    @OnClick(R.id.layout_follower)
    public void showFollowers() {
        // Opens the follower list only after a response has reported at least one follower;
        // showFollowing applies the same rule to following.
        if (followerCount != 0) {
            Intent intent = new Intent(getActivity(), FragmentHolderActivity.class);
            intent.putExtra("purpose", 33);
            startActivity(intent);
        }
    }

    @OnClick(R.id.layout_following)
    void showFollowing() {
        if (followingCount != 0) {
            Intent intent = new Intent(getActivity(), FragmentHolderActivity.class);
            intent.putExtra("purpose", 37);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        // Runs on every return to the screen, so the name, avatar and connection label pick up
        // preference changes made elsewhere.
        super.onResume();
        setConnectionState();
        imgProfilePic.setImageURI(Uri.parse(Prefs.getString("avatar", "")));
        tvName.setText(Prefs.getString("full_name", "").trim());
        // The isRegistered check stops repeated resumes from registering twice. Registration is
        // only undone in onDestroy, so it outlives pause and the view itself.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread because of the MainThread suffix. Type 32
     * re-checks the connection label. Type 33 re-requests follow status, but only when a presenter
     * exists. In each case the event is removed from EventBus's sticky store, so a later
     * registration does not receive it again.
     */
    public void onEventMainThread(EventMessage event) {
        if (event.eventType == 32) {
            setConnectionState();
            EventBus.getDefault().removeStickyEvent(event);
        } else if (event.eventType == 33) {
            if (fadesContactPresenter != null) {
                fadesContactPresenter.getFollowStatus(Prefs.getString("uuid", ""));
                EventBus.getDefault().removeStickyEvent(event);
            }
        }
    }

    /**
     * Delivered on the posting thread. It also answers type 33, so a type-33 message reaches both
     * this handler and onEventMainThread.
     */
    public void onEvent(EventMessage event) {
        if (event.eventType == 33) {
            if (fadesContactPresenter != null) {
                fadesContactPresenter.getFollowStatus(Prefs.getString("uuid", ""));
                EventBus.getDefault().removeStickyEvent(event);
            }
        }
    }

    /**
     * Called from onResume and from type-32 events. The null checks matter because the fragment
     * stays registered after onDestroyView has cleared the bound fields.
     */
    void setConnectionState() {
        if (AppUtils.isStreamConnected()) {
            if (txt_connection_status != null) {
                txt_connection_status.setText("Connected");
                txt_connection_status.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
            }
        } else {
            if (txt_connection_status != null) {
                txt_connection_status.setText("Disconnected");
                txt_connection_status.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
            }
        }
    }


    /**
     * The FadesContactView callbacks this screen does not use are left empty.
     */
    @Override
    public void onFriendRequestSentSuccess(Users myObject, int position) {

    }

    @Override
    public void onFriendRequestCancelSuccess(UserContact myObject) {

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onFriendRequestUpdatedSuccess(String type, UserContact myObject, int pos) {

    }

    @Override
    public void onFriendRequestUpdatedFailure(String error) {

    }

    @Override
    public void showCheckedContacts(List<ContactData> myObjectList) {

    }

    @Override
    public void refreshContacts(int pos) {

    }

    @Override
    public void showUnhideDialog(UserContact myObject) {

    }

    @Override
    public void updateFollowStatus(Boolean status, int pos) {

    }

    /**
     * Each count is replaced only when the response carries it, so a missing field keeps the
     * previous value. When there are no followers, 'HAVE_FOLLOWERS' is removed rather than set to
     * false, so readers fall back to the preference's default.
     */
    @Override
    public void updateFollowResponse(FollowsResponse response) {
        if (response != null) {
            if (response.getUser() != null) {
                if (response.getUser().getFollowersCount() != null) {
                    followerCount = response.getUser().getFollowersCount();
                }
                if (response.getUser().getFollowingCount() != null) {
                    followingCount = response.getUser().getFollowingCount();
                }

                if (followerCount == 0) {
                    Prefs.remove("HAVE_FOLLOWERS");
                } else
                    Prefs.putBoolean("HAVE_FOLLOWERS", true);

                // The response can arrive after onDestroyView, when these views are null. The
                // counts and the preference are still updated in that case.
                if (tvFollowerCount != null && tvFollowingCount != null) {
                    tvFollowerCount.setText(withSuffix(followerCount));
                    tvFollowingCount.setText(withSuffix(followingCount));


                }
            }
        }
    }

    @Override
    public void updateFollowerList(List<User> myObjectList) {

    }

    @Override
    public void updateFollowingList(List<User> myObjectList) {

    }

    @Override
    public void userBlocked(boolean isBlocked) {

    }

    @Override
    public void updateBlockedList(List<User> myObjectList) {

    }

    @Override
    public void userUnBlock(boolean isUnBlocked, int adapterPosition) {

    }

    @Override
    public void reportUser_(User user) {

    }
}

/*
 * Shows a user profile screen with two roles. For the signed-in user it edits the name, username
 * and avatar; for another user it offers friend-request, message, follow, block and report
 * actions. onCreateView reads the newInstance arguments, binds the views and builds two presenters
 * with this fragment as their view. It then calls setupSendMsgView and setupFriendView to choose
 * which controls show, and setupFriendView also requests the follow status. Presenter results come
 * back through the ProfileView and FadesContactView callbacks, which set fields such as
 * isFollowing, showBlockBtn and enableBtn and then invalidate the options menu so
 * onPrepareOptionsMenu can read them.
 */
package com.dortazo.android.views.fragments.settings_fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import awe.com.imageshandling.ImageHandlerActivity;
import awe.com.imageshandling.Utils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravero.android.typeface.TypefaceHelper;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortazo.android.R;
import com.dortazo.android.apis.apiObjects.Users;
import com.dortazo.android.apis.apiObjects.follow_unfollow.FollowsResponse;
import com.dortazo.android.apis.apiObjects.follow_user.User;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.custom_widgets.progress_dialog.ProgressDialog;
import com.dortazo.android.custom_widgets.progress_dialog.ProgressWheel;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.recentuser_groups.ContactData;
import com.dortazo.android.events.EventMessage;
import com.dortazo.android.events.Events;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactPresenter;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactPresenterImpl;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactView;
import com.dortazo.android.presenters.profle.ProfilePresenter;
import com.dortazo.android.presenters.profle.ProfilePresenterImpl;
import com.dortazo.android.presenters.profle.ProfileView;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.Constants;
import com.dortazo.android.utils.ViewUtils;
import com.dortazo.android.views.activities.ChatActivity;
import com.dortazo.android.views.activities.FragmentHolderActivity;
import com.pixplicity.easyprefs.library.Prefs;

import de.greenrobot.event.EventBus;

import java.util.List;

public class UserProfileFragment extends Fragment implements ProfileView, FadesContactView {

    @Bind(R.id.et_username)
    EditText et_username;

    @Bind(R.id.et_fullName)
    EditText et_fullName;

    @Bind(R.id.btn_remove_img)
    ImageButton btn_remove_img;

    @Bind(R.id.img_Useravatar)
    SimpleDraweeView img_Useravatar;

    @Bind(R.id.tv_bottom)
    CustomTextView tv_bottom;

    @Bind(R.id.layout_main)
    LinearLayout layout_main;

    @Bind(R.id.btn_request)
    Button btn_request;

    @Bind(R.id.btn_send_msg)
    Button btn_send_msg;

    @Bind(R.id.btn_follow)
    Button btnFollow;

    @Bind(R.id.progressWheel)
    ProgressWheel progressWheel;

    /**
     * Looked up in onCreateOptionsMenu and null until then. onPrepareOptionsMenu relies on that
     * call having run first.
     */
    MenuItem btn_done;
    MenuItem btn_block;
    /**
     * Set by the follow-status and follow-response callbacks. follow() reads it to choose between
     * the unfollow dialog and a direct follow call.
     */
    private boolean isFollowing;
    /**
     * Drives the visibility of the done menu item. The text watchers set it, and onSaveSuccess
     * clears it.
     */
    boolean enableBtn = false;
    /**
     * Captured when done is tapped, so onSaveSuccess stores the text that was sent rather than
     * what the fields hold later.
     */
    private String sentFullName;
    private String sentUsername;
    /**
     * Stays false until updateFollowResponse runs, so the block menu item appears only after a
     * follow response.
     */
    boolean showBlockBtn = false;
    /**
     * True when setupFriendView found an accepted or matched stored contact in temp. sendMsg()
     * then hands temp, not userContact, to the chat.
     */
    boolean sendMsg = false;

    Dialog blockDialog = null;

    String username;
    String fullname;
    String imageurl;
    GenericDraweeHierarchy hierarchy;
    GenericDraweeHierarchyBuilder builder;
    ProfilePresenter profilePresenter;
    FadesContactPresenter fadesContactPresenter;
    /**
     * userContact comes from the arguments or the host intent. temp is the contact that
     * setupFriendView resolves.
     */
    UserContact userContact, temp;
    Users users;

    ProgressDialog progressDialog;

    /**
     * Request code that onRequestPermissionsResult matches when the camera permission answer
     * arrives.
     */
    private final int REQUEST_CAMERA_PERMISSION = 1;
    boolean fromChatwindow;
    String FOLLOW = "1";
    String UNFOLLOW = "0";
    AnimationDrawable animationDrawable;
    /**
     * userIsBlocked is set only by userBlocked(true) and steers the block menu action.
     * isUserBlocked is copied from the follow response.
     */
    private boolean userIsBlocked;
    int position;
    View view;
    /**
     * Filled in by setupFriendView. Report runs only when it is non-empty.
     */
    String uuid = null;
    private MenuItem btn_report;
    private boolean isUserBlocked;
    private boolean isIamBlocked;

    public UserProfileFragment() {
    }

    /**
     * Every overload stores the three strings under the keys onCreateView reads. An absent or null
     * value comes back there as the empty default.
     */
    public static UserProfileFragment newInstance(String fullname, String username, String imageUrl) {
        Bundle b = new Bundle();
        b.putString("fullname", fullname);
        b.putString("username", username);
        b.putString("imageUrl", imageUrl);
        UserProfileFragment userProfileFragment = new UserProfileFragment();
        userProfileFragment.setArguments(b);
        return userProfileFragment;
    }

    /**
     * With a contact supplied, setupSendMsgView switches the screen to read-only with a message
     * button.
     */
    public static UserProfileFragment newInstance(String fullname, String username, String imageUrl,
                                                  UserContact userContact) {
        Bundle b = new Bundle();
        b.putString("fullname", fullname);
        b.putString("username", username);
        b.putString("imageUrl", imageUrl);
        b.putSerializable("userContact", userContact);
        UserProfileFragment userProfileFragment = new UserProfileFragment();
        userProfileFragment.setArguments(b);
        return userProfileFragment;
    }

    /**
     * fromChatWindow makes the message button read back_to_chat instead of its layout text.
     */
    public static UserProfileFragment newInstance(String fullname, String username, String imageUrl,
                                                  UserContact userContact, boolean fromChatWindow) {
        Bundle b = new Bundle();
        b.putString("fullname", fullname);
        b.putString("username", username);
        b.putString("imageUrl", imageUrl);
        b.putBoolean("from_chat_window", fromChatWindow);
        b.putSerializable("userContact", userContact);
        UserProfileFragment userProfileFragment = new UserProfileFragment();
        userProfileFragment.setArguments(b);
        return userProfileFragment;
    }

    /**
     * For a user that is not a stored contact. adapterPosition is passed back to the presenter
     * with friend-request and unfollow calls.
     */
    public static UserProfileFragment newInstance(String fullname, String username, String imageUrl, Users user, int adapterPosition) {
        Bundle b = new Bundle();
        b.putString("fullname", fullname);
        b.putString("username", username);
        b.putString("imageUrl", imageUrl);
        b.putSerializable("user", user);
        b.putInt("position", adapterPosition);
        UserProfileFragment userProfileFragment = new UserProfileFragment();
        userProfileFragment.setArguments(b);
        return userProfileFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_user_profile, container, false);
        ButterKnife.bind(this, view);
        // Sets the fonts, then sets the title through a cast of the host to
        // FragmentHolderActivity, so only that activity can host this fragment.
        TypefaceHelper.getInstance().setTypeface(btn_request, "robotoregular.ttf");
        TypefaceHelper.getInstance().setTypeface(btn_send_msg, "robotoregular.ttf");
        ((FragmentHolderActivity) getActivity()).fadePresenter.changeTitle(getString(R.string.profile));
        // getString with a default also returns the default for a null value, so the trim and
        // replace calls below see non-null strings.
        username = getArguments().getString("username", "");
        fullname = getArguments().getString("fullname", "");
        imageurl = getArguments().getString("imageUrl", "");
        users = (Users) getArguments().getSerializable("user");
        imageurl = getArguments().getString("imageUrl", "");
        position = getArguments().getInt("position");
        // replace strips every "device_", so an imageUrl of .../device_x.jpg gives .../x.jpg. If
        // that form is cached, it is shown in place of imageurl.
        String fullImage = imageurl.replace("device_", "");
        userContact = (UserContact) getArguments().getSerializable("userContact");
        // An extra named UserContact on the host activity's intent overrides the argument contact.
        if (getActivity().getIntent().hasExtra("UserContact")) {
            userContact = (UserContact) getActivity().getIntent().getSerializableExtra("UserContact");
        }
        fromChatwindow = getArguments().getBoolean("from_chat_window", false);
        et_fullName.setText(fullname.trim());
        et_username.setText(username.trim());

        // The presenters must exist before setupFriendView, which calls
        // fadesContactPresenter.getFollowStatus.
        profilePresenter = new ProfilePresenterImpl(this, getActivity());
        fadesContactPresenter = new FadesContactPresenterImpl(this);
        // Runs after fromChatwindow is read, because it takes the button text from that flag.
        // setupFriendView may call it again with a contact loaded from the database.
        setupSendMsgView(userContact);
        setupFriendView(users);
        if (AppUtils.ifImageCached(fullImage)) {
            img_Useravatar.setImageURI(Uri.parse(fullImage.trim()));
        } else {
            if (imageurl.trim().length() != 0) {
                img_Useravatar.setImageURI(Uri.parse(imageurl.trim()));
            } else {
                img_Useravatar.setImageURI(Uri.parse("res:///" + R.drawable.default_avatar));
            }
            layout_main.requestFocus();
        }
        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty username shows done, and clearing the username hides it.
                enableBtn = s.length() > 0;
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_fullName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Editing the full name can only enable done, and only while the username is
                // non-empty. It never clears enableBtn.
                if (et_username.getText().toString().length() != 0) {
                    enableBtn = true;
                    getActivity().invalidateOptionsMenu();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        new GenericDraweeHierarchyBuilder(getResources())
                .setFadeDuration(30)
                .setProgressBarImage(new ProgressBarDrawable())
                .build();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates with the activity's menu inflater rather than the one passed in.
        getActivity().getMenuInflater().inflate(R.menu.menu_done, menu);
        btn_done = menu.findItem(R.id.action_done);
        btn_block = menu.findItem(R.id.action_block);
        btn_report = menu.findItem(R.id.action_report);
        btn_done.setIcon(R.drawable.ic_action_done_active);
        // The block title uses the users username, else the contact's, else the argument username
        // kept in the field.
        if (null != users) {
            username = users.username;
        } else if (null != userContact) {
            username = userContact.username;
        }
        btn_block.setTitle("Block " + username);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Report is always visible. Done and block follow enableBtn and showBlockBtn, which the
        // callbacks change before invalidating the menu.
        btn_report.setVisible(true);
        if (enableBtn) {
            btn_done.setVisible(true);
        } else {
            btn_done.setVisible(false);
        }
        if (showBlockBtn) {
            btn_block.setVisible(true);
        } else {
            btn_block.setVisible(false);
        }


        // Wraps each title in a full-length red ForegroundColorSpan. The span is rebuilt from the
        // current title text on every prepare pass.
        SpannableString s = new SpannableString(btn_report.getTitle());
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.red)),
                0, s.length(), 0);
        btn_report.setTitle(s);

        SpannableString s1 = new SpannableString(btn_block.getTitle());
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.red)),
                0, s1.length(), 0);
        btn_block.setTitle(s1);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true, and other items defer to super.
        boolean b = true;
        switch (item.getItemId()) {
            case R.id.action_done:

                // Only a non-blank username triggers a save, and the full name may be empty. The
                // untrimmed text is what gets sent and later stored.
                if (!TextUtils.isEmpty(et_username.getText().toString().trim())) {
                    sentFullName = et_fullName.getText().toString();
                    sentUsername = et_username.getText().toString();
                    profilePresenter.updateNameandUsername(sentUsername, sentFullName, "");
                }
                break;
            case R.id.action_block:
                // Once userBlocked(true) has set userIsBlocked, an already-blocked notice replaces
                // the confirm dialog.
                if (!userIsBlocked) {
                    showBlockPop(getActivity());
                } else {
                    showAlreadyBlockedDialog(getActivity());
                }
                break;
            case R.id.action_report:
                // Needs the uuid from setupFriendView, so it does nothing on the signed-in user's
                // own profile.
                if (!TextUtils.isEmpty(uuid)) {
                    reportUser();
                }
                break;
            default:
                b = super.onOptionsItemSelected(item);
                break;
        }
        return b;
    }

    private void reportUser() {
        if (null != users) {
            username = users.username;
        } else if (null != userContact) {
            username = userContact.username;
        }
        // For example, a stored username alice and a viewed user bob give "[alice] Report an issue
        // against user [bob]".
        String subject = "[" + Prefs.getString("username", "") + "] Report an issue against user [" + username + "]";
        String bodyText = "Please detail your concern below:" +
                "\n\n\n" +
                "\n" +
                "Thank you" +
                "\n" +
                "Fade Support";
        String[] emails = {getString(R.string.report_mail_id)};

        // ACTION_SENDTO with a mailto: data URI targets email apps. The recipients, subject and
        // body travel as extras.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, emails);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, bodyText);
        emailIntent.setData(Uri.parse("mailto:"));
        // With no matching app, startActivity throws ActivityNotFoundException, which is shown as
        // a toast instead.
        try {
            startActivity(emailIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(),
                    "No app is available to handle the request.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSaveSuccess() {
        // Hides done until the next edit.
        enableBtn = false;
        // Stores the text as typed that updateNameandUsername was sent.
        Prefs.putString("full_name", sentFullName);
        Prefs.putString("username", sentUsername);
        // The result may arrive after onDestroyView, when unbind has nulled the view fields.
        if (layout_main == null)
            return;
        getActivity().invalidateOptionsMenu();
        et_fullName.clearFocus();
        et_username.clearFocus();
        layout_main.requestFocus();
        AppUtils.showToast(getActivity(), "Profile updated successfully");

    }

    /**
     * Saves a local contact from the returned user with status FRIEND_REQUEST_SENT, so a later
     * setupFriendView finds it and shows the pending state. It then refreshes contact lists
     * through a sticky event.
     */
    @Override
    public void onFriendRequestSentSuccess(Users users, int position) {
        UserContact userContact = new UserContact();
        userContact.userImage = users.avatar;
        userContact.contactName = users.name;
        userContact.deviceId = users.uuid;
        // The status is stored as the enum ordinal, so reordering FriendRequestStatus would change
        // the meaning of saved rows.
        userContact.requestStatus = Constants.FriendRequestStatus.FRIEND_REQUEST_SENT.ordinal();
        userContact.save();
        // The result may arrive after onDestroyView, when unbind has nulled the view fields.
        if (btn_request != null) {
            btn_request.setText(R.string.friend_rqst_send);
            btn_request.setEnabled(false);
        }
        hideProgress();
        // Sticky, so subscribers that register later still receive the refresh.
        EventBus.getDefault().postSticky(new EventMessage(Events.FADE_CONTACTS_REFRESH));
    }

    @Override
    public void onFriendRequestUpdatedSuccess(String statusValue, UserContact userContact, int position) {


    }

    @Override
    public void onFriendRequestUpdatedFailure(String error) {

    }

    /**
     * Only dismisses the progress dialog and changes no views.
     */
    @Override
    public void onFriendRequestCancelSuccess(UserContact userContact) {
        hideProgress();
    }

    @Override
    public void showCheckedContacts(List<ContactData> checkedContacts) {

    }

    @Override
    public void refreshContacts(int pos) {

    }

    @Override
    public void showUnhideDialog(UserContact userContact) {

    }

    /**
     * Answers getFollowStatus from setupFriendView. It stops the spinner, sets isFollowing and the
     * button text, hides follow when not following and either isIamBlocked is set or
     * allowedToBeFollowed is false, and applies the blocked look. For example, false with the
     * default flags (isIamBlocked false, allowedToBeFollowed true) leaves Follow visible.
     */
    @Override
    public void updateFollowStatus(Boolean status, int position) {
        // status must not be null; unboxing it in the if would throw.
        // The result may arrive after onDestroyView, when unbind has nulled the view fields.
        if (progressWheel == null) {
            isFollowing = status;
            EventBus.getDefault().postSticky(new EventMessage(33));
            return;
        }
        progressWheel.setVisibility(View.GONE);
        progressWheel.stopSpinning();
        if (status) {
            isFollowing = true;
            btnFollow.setText(R.string.Following);
        } else {
            isFollowing = false;
            btnFollow.setText(R.string.follow);
            if (isIamBlocked || !allowedToBeFollowed) {
                hideFollowBtn();
            }

        }
        if (isUserBlocked) {
            userBlocked(true);
        }
        // The event with code 33 is posted on both paths, whether or not the view still exists.
        EventBus.getDefault().postSticky(new EventMessage(33));
    }

    /**
     * Answers follow, unfollow and similar requests. It copies five flags from response.getUser(),
     * updates the button when views exist, then enables the block item and refreshes the menu.
     */
    @Override
    public void updateFollowResponse(FollowsResponse response) {
        if (progressWheel != null) {
            progressWheel.setVisibility(View.GONE);
            progressWheel.stopSpinning();
        }
        isFollowing = response.getUser().getIsIAmFollow();
        myFollower = response.getUser().isFollowMe();
        isIamBlocked = response.getUser().getIam_blocked();
        isUserBlocked = response.getUser().isBlocked();
        allowedToBeFollowed = response.getUser().isAllowedtobefollowed();

        if (null != btnFollow) {
            if (isFollowing) {
                btnFollow.setText(R.string.Following);
            } else {
                btnFollow.setText(R.string.Follow);
                if (isIamBlocked || !allowedToBeFollowed) {

                    hideFollowBtn();
                }

            }

            if (isUserBlocked) {
                userBlocked(true);
            }
        }
        // Set even when the views are gone. Refreshing the menu needs an attached activity.
        showBlockBtn = true;
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
        EventBus.getDefault().postSticky(new EventMessage(33));
    }

    void hideFollowBtn() {
        btnFollow.setVisibility(View.GONE);
    }

    @Override
    public void updateFollowerList(List<User> userList) {

    }

    @Override
    public void updateFollowingList(List<User> userList) {

    }

    /**
     * Called from the follow callbacks when isUserBlocked is true. It turns follow into a disabled
     * red-on-white blocked label and sets userIsBlocked, which the block menu action reads.
     */
    @Override
    public void userBlocked(boolean success) {
        // The result may arrive after onDestroyView, when unbind has nulled the view fields.
        if (success && btnFollow != null) {
            btnFollow.setText(getString(R.string.blocked));
            btnFollow.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
            btnFollow.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            userIsBlocked = true;
            btnFollow.setClickable(false);
            btnFollow.setEnabled(false);
        }
    }

    @Override
    public void updateBlockedList(List<User> userList) {

    }

    @Override
    public void userUnBlock(boolean success, int adapterPosition) {

    }

    @Override
    public void reportUser_(User user) {

    }

    /**
     * Stops the spinner if it still exists and shows the presenter's message.
     */
    @Override
    public void onError(String error) {
        if (progressWheel != null) {
            progressWheel.setVisibility(View.GONE);
            progressWheel.stopSpinning();
        }
        AppUtils.showToast(getActivity(), error);
    }

    @Override
    public void onProfilePictureSaveSuccess() {
        // The result may arrive after onDestroyView, when unbind has nulled the view fields.
        if (img_Useravatar == null)
            return;
        // Shows whatever URL Prefs holds under avatar at this moment.
        img_Useravatar.setImageURI(Uri.parse(Prefs.getString("avatar", "")));
        AppUtils.showToast(getActivity(), "Profile picture updated successfully");
    }

    @Override
    public void onProfilePictureRemoveSuccess() {
        // Prefs is cleared before the view check, so stored state changes even with the view gone.
        // updateProfilePicture reads this key to decide whether to offer clear.
        Prefs.remove("avatar");
        // The result may arrive after onDestroyView, when unbind has nulled the view fields.
        if (img_Useravatar == null)
            return;
        AppUtils.showToast(getActivity().getApplicationContext(), "Profile picture removed successfully");
        img_Useravatar.setImageURI(Uri.parse("res:///" + R.drawable.default_avatar));
    }

    /**
     * Creates the dialog once and reuses it. It skips showing while the activity is finishing or
     * the dialog is already showing.
     */
    @Override
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        if (progressDialog != null && !getActivity().isFinishing()) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Hides the keyboard using the root view kept from onCreateView, and dismisses a showing
     * progress dialog so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.hideKeyboard(getActivity(), view);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 101 is the request code of every image-pick launch in this class. On RESULT_OK, the filename
     * extra from ImageHandlerActivity goes to SaveProfilePicture.
     */
    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);
        switch (reqCode) {
            case 101:
                if (resCode == Activity.RESULT_OK) {
                    profilePresenter.SaveProfilePicture(data.getStringExtra("filename"));
                }

                break;
        }
    }

    /**
     * The uuid comes from users first, then from the contact's deviceId, and a null or empty uuid
     * does nothing. Unfollow waits for dialog confirmation and passes the adapter position, while
     * follow is sent at once. This local uuid shadows the field.
     */
    @OnClick(R.id.btn_follow)
    void follow() {
        String uuid = null;
        if (users != null) {
            uuid = users.uuid;
        } else if (userContact != null) {
            uuid = userContact.deviceId;
        }
        if (!TextUtils.isEmpty(uuid)) {
            final String finalUuid = uuid;
            if (isFollowing) {
                ViewUtils.showUnfollowDialog(getActivity(),
                        getString(R.string.would_you_like_to_unfollow),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                fadesContactPresenter.unfollowUser(finalUuid, position);
                            }
                        }, null);

            } else {
                fadesContactPresenter.followUser(uuid);

            }
        }
    }


    /**
     * Builds the title from the block string and the username, taken in the same order as
     * showBlockPop.
     */
    private void showAlreadyBlockedDialog(Context activity) {
        String title = null;
        if (null != users) {
            title = users.username;
        } else if (null != userContact) {
            title = userContact.username;
        }
        title = activity.getString(R.string.block) + " " + title;
        ViewUtils.showAlreadyBlockDialog(activity, title);
    }

    /**
     * Keeps the dialog in blockDialog so the confirm listener can dismiss it after calling
     * blockUser. It is shown only while the activity is not finishing.
     */
    private void showBlockPop(Context context) {
        String uuid = null;
        String title = null;
        if (null != users) {
            uuid = users.uuid;
            title = users.username;
        } else if (null != userContact) {
            uuid = userContact.deviceId;
            title = userContact.username;
        }
        final String finalUuid = uuid;
        title = context.getString(R.string.block) + " " + title;
        blockDialog = ViewUtils.showBlockDialog(context, title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fadesContactPresenter.blockUser(finalUuid);
                if (blockDialog.isShowing()) {
                    blockDialog.dismiss();
                }
            }
        });
        if (context != null && !getActivity().isFinishing()) {
            blockDialog.show();
        }
    }

    /**
     * Builds an untitled, centered chooser with a transparent background offering gallery, camera
     * and clear. Clear and its divider show only when Prefs has an avatar, and every option
     * dismisses the dialog first.
     */
    @OnClick(R.id.img_Useravatar)
    void updateProfilePicture() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
        dialog.getWindow().setAttributes(wmlp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.image_select_layout);
        dialog.setCanceledOnTouchOutside(true);

        Button layoutGallery = (Button) dialog.findViewById(R.id.layout_gallery);
        Button layoutCamera = (Button) dialog.findViewById(R.id.layout_camera);
        Button layoutClear = (Button) dialog.findViewById(R.id.layout_clear);
        View dividerClear = dialog.findViewById(R.id.divider_clear);
        if (TextUtils.isEmpty(Prefs.getString("avatar", ""))) {
            layoutClear.setVisibility(View.GONE);
            dividerClear.setVisibility(View.GONE);
        } else {
            layoutClear.setVisibility(View.VISIBLE);
            dividerClear.setVisibility(View.VISIBLE);
        }

        TypefaceHelper.getInstance().setTypeface(layoutGallery, "robotoregular.ttf");
        TypefaceHelper.getInstance().setTypeface(layoutCamera, "robotoregular.ttf");
        TypefaceHelper.getInstance().setTypeface(layoutClear, "robotoregular.ttf");

        layoutCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Runtime permission exists only from API 23. Below that the camera opens
                // directly; otherwise a rationale may precede the request, and
                // onRequestPermissionsResult opens the camera once it is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ViewUtils.isPermissionGranted(getActivity(), Manifest.permission.CAMERA)) {
                        startActivityForResult(new Intent(getActivity(), ImageHandlerActivity.class)
                                .putExtra(Utils.PICK, Utils.PICK_FROM_CAMERA)
                                .putExtra(Utils.IS_CROP_ENABLE, true), 101);
                    } else {

                        if (shouldShowRequestPermissionRationale(
                                Manifest.permission.CAMERA)) {
                            ViewUtils.showMessageOKCancel(getActivity(),
                                    "Allow FADE to access your Camera",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            requestPermissions(new String[]{Manifest.permission.CAMERA},
                                                    REQUEST_CAMERA_PERMISSION);
                                        }
                                    });
                        } else {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                        }
                    }
                } else {
                    startActivityForResult(new Intent(getActivity(), ImageHandlerActivity.class)
                            .putExtra(Utils.PICK, Utils.PICK_FROM_CAMERA)
                            .putExtra(Utils.IS_CROP_ENABLE, true), 101);
                }
            }
        });

        layoutGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivityForResult(new Intent(getActivity(), ImageHandlerActivity.class)
                        .putExtra(Utils.PICK, Utils.PICK_FROM_GALLERY)
                        .putExtra(Utils.IS_CROP_ENABLE, true), 101);
            }
        });

        layoutClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                profilePresenter.RemoveProfilePicture();
            }
        });
        dialog.show();
        // The width is set after show(). 260dp is converted by dpToPx, and the height wraps the
        // content.
        dialog.getWindow().setLayout(dpToPx(260, getActivity()), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Rounds to the nearest pixel: 260dp at density 2.625 gives 682.5 + 0.5 = 683.
     */
    public int dpToPx(int dp, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Sets up actions for another user. With neither users nor userContact, this is the own
     * profile: follow and spinner are hidden, and the menu's done saves the edited name.
     */
    public void setupFriendView(final Users users) {
        // The spinner starts before the branches and is hidden here only on the own profile.
        // Otherwise a follow callback or onError stops it.
        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.spin();
        setHasOptionsMenu(true);
        if (userContact == null && users == null) {
            btnFollow.setVisibility(View.GONE);
            progressWheel.setVisibility(View.GONE);
        }
        if (null != users) {
            uuid = users.uuid;
            // A stored contact with this uuid picks the branch. Accepted or matched enables
            // messaging through temp, received shows a disabled approve label, any other stored
            // status shows pending, and no record offers an enabled request button.
            temp = new UserContact().getUserContactByUuid(uuid);

            if (temp != null) {
                if (temp.requestStatus == Constants.FriendRequestStatus.FRIEND_REQUEST_ACCEPTED_BY_ME.ordinal() ||
                        temp.requestStatus == Constants.FriendRequestStatus.FRIEND_REQUEST_ACCEPTED_BY_OTHER_USER.ordinal()
                        || temp.requestStatus == Constants.FriendRequestStatus.ALREADY_MATCHED.ordinal()) {
                    sendMsg = true;
                    setupSendMsgView(temp);
                } else if (temp.requestStatus == Constants.FriendRequestStatus.FRIEND_REQUEST_RECEIVED.ordinal()) {
                    btn_request.setText("Approve Friend Request");
                    btn_request.setEnabled(false);
                    tv_bottom.setVisibility(View.INVISIBLE);
                    btn_request.setVisibility(View.VISIBLE);
                } else {
                    btn_request.setText("Friend Request Pending");
                    btn_request.setEnabled(false);
                    tv_bottom.setVisibility(View.INVISIBLE);
                    if (Build.VERSION.SDK_INT >= 16) {
                        et_fullName.setBackground(null);
                    } else {
                        et_fullName.setBackgroundDrawable(null);
                    }
                    btn_request.setVisibility(View.VISIBLE);
                    et_fullName.setEnabled(false);
                    et_username.setEnabled(false);
                    // Bottom padding of 2dp: density 3 gives (int)(6 + 0.5) = 6 pixels.
                    float scale = getResources().getDisplayMetrics().density;
                    int padding_2dp = (int) (2 * scale + 0.5f);
                    et_fullName.setPadding(0, 0, 0, padding_2dp);
                }
            } else {
                tv_bottom.setVisibility(View.INVISIBLE);
                if (Build.VERSION.SDK_INT >= 16) {
                    et_fullName.setBackground(null);
                } else {
                    et_fullName.setBackgroundDrawable(null);
                }
                btn_request.setVisibility(View.VISIBLE);
                btn_request.setEnabled(true);
                et_fullName.setEnabled(false);
                et_username.setEnabled(false);
                float scale = getResources().getDisplayMetrics().density;
                int padding_2dp = (int) (2 * scale + 0.5f);
                et_fullName.setPadding(0, 0, 0, padding_2dp);
            }
            // Disables avatar clicks for other users, so the picture chooser cannot open.
            img_Useravatar.setEnabled(false);

        } else if (null != userContact) {
            // Contact-only case: only a received request changes the button, and other states keep
            // what setupSendMsgView set.
            temp = userContact;
            uuid = temp.deviceId;
            if (temp.requestStatus == Constants.FriendRequestStatus.FRIEND_REQUEST_RECEIVED.ordinal()) {
                btn_request.setText("Approve Friend Request");
                btn_request.setEnabled(false);
                tv_bottom.setVisibility(View.INVISIBLE);
                btn_request.setVisibility(View.VISIBLE);
            }
        }

        // Skipped when no uuid was found, which includes the own profile.
        if (null != uuid) {
            fadesContactPresenter.getFollowStatus(uuid);
        }
    }

    /**
     * With a contact, it makes the name fields read-only, the avatar unclickable and tv_bottom
     * gone, and it shows the message button. Received or sent requests hide that button again, and
     * null does nothing.
     */
    public void setupSendMsgView(UserContact userContact) {
        if (userContact != null) {
            if (Build.VERSION.SDK_INT >= 16) {
                et_fullName.setBackground(null);
            } else {
                et_fullName.setBackgroundDrawable(null);
            }
            tv_bottom.setVisibility(View.GONE);
            btn_send_msg.setVisibility(View.VISIBLE);
            if (fromChatwindow) {
                btn_send_msg.setText(getString(R.string.back_to_chat));
            }

            if (userContact.requestStatus == Constants.FriendRequestStatus.FRIEND_REQUEST_RECEIVED.ordinal()
                    || userContact.requestStatus == Constants.FriendRequestStatus.FRIEND_REQUEST_SENT.ordinal()) {
                btn_send_msg.setVisibility(View.GONE);
            }
            et_fullName.setEnabled(false);
            et_username.setEnabled(false);
            float scale = getResources().getDisplayMetrics().density;
            int padding_2dp = (int) (2 * scale + 0.5f);
            et_fullName.setPadding(0, 0, 0, padding_2dp);
            img_Useravatar.setEnabled(false);

        }
    }

    @OnClick(R.id.btn_send_msg)
    void sendMsg() {
        // finish() only schedules the close, so getActivity is still usable below. temp is passed
        // when setupFriendView found an accepted contact, else userContact.
        getActivity().finish();
        Intent chatIntent = new Intent(getActivity(), ChatActivity.class);
        if (!sendMsg) {
            chatIntent.putExtra("UserContact", userContact);
        } else {
            chatIntent.putExtra("UserContact", temp);
        }
        getActivity().startActivity(chatIntent);
    }

    @OnClick(R.id.btn_request)
    void btn_request() {
        // The dialog is hidden by onFriendRequestSentSuccess or by cancel success. users and
        // position come from the arguments.
        showProgress();
        fadesContactPresenter.sendFriendRequest(users, position);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION: {
                // An empty grantResults, as when the request is interrupted, counts as denied.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(getActivity(), ImageHandlerActivity.class)
                            .putExtra(Utils.PICK, Utils.PICK_FROM_CAMERA)
                            .putExtra(Utils.IS_CROP_ENABLE, true), 101);
                }
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound fields stay null from here until the next onCreateView.
        ButterKnife.unbind(this);
    }

    private boolean myFollower;
    /**
     * Starts true, so updateFollowStatus keeps the follow button until a follow response says
     * otherwise.
     */
    private boolean allowedToBeFollowed = true;
}

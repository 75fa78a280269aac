/*
 * Lets the user pick recipients for a captured image, video or audio file, then passes the file
 * and recipient ids to the chat presenter's save methods. The factory methods put the media type,
 * file path, overlay path, video width and an optional contact into arguments, and onCreate reads
 * them back. onCreateView binds the views and builds both presenters and the adapter over a shared
 * row list, which onResume fills with followers, recents, groups and friends under header rows.
 * Typing in the search box filters the adapter, and showCheckedContacts receives the current
 * selection and stores it for send.
 */
package com.dortazo.android.views.fragments.fades;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravero.android.typeface.TypefaceHelper;
import com.dortazo.android.R;
import com.dortazo.android.adapters.SendToAdapter;
import com.dortazo.android.analytics.FlurryPost;
import com.dortazo.android.apis.apiObjects.Users;
import com.dortazo.android.apis.apiObjects.follow_unfollow.FollowsResponse;
import com.dortazo.android.apis.apiObjects.follow_user.User;
import com.dortazo.android.custom_widgets.CustomLinearLayoutManager;
import com.dortazo.android.custom_widgets.CustomRecyclerView;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.custom_widgets.clearEdittext.ClearableEditText;
import com.dortazo.android.custom_widgets.progress_dialog.ProgressDialog;
import com.dortazo.android.database.FollowersObject;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.recentuser_groups.ContactData;
import com.dortazo.android.database.recentuser_groups.FadesGroup;
import com.dortazo.android.database.recentuser_groups.Headers;
import com.dortazo.android.database.recentuser_groups.RecentUsers;
import com.dortazo.android.events.EventMessage;
import com.dortazo.android.events.Events;
import com.dortazo.android.presenters.chat_window.ChatWindowView;
import com.dortazo.android.presenters.chat_window.FadeChatPresenter;
import com.dortazo.android.presenters.chat_window.FadeChatPresenterImpl;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactPresenter;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactPresenterImpl;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactView;
import com.dortazo.android.utils.ViewUtils;
import com.dortazo.android.views.activities.FadesGroupListActivity;
import com.pixplicity.easyprefs.library.Prefs;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.packet.Message;

/**
 * Serves as the search box's text watcher and as the view for both presenters; many of the
 * presenter callbacks are left empty here.
 */
public class SendToFragment extends Fragment implements TextWatcher, FadesContactView, ChatWindowView {

    @Bind(R.id.list_fade_contact)
    CustomRecyclerView lv_fade_contact;

    @Bind(R.id.et_search)
    ClearableEditText et_search;

    @Bind(R.id.tv_selectedContacts)
    CustomTextView tv_selectedContacts;

    @Bind(R.id.layout_Send)
    RelativeLayout layoutSend;

    @Bind(R.id.sv_horizontal)
    HorizontalScrollView svHorizontal;
    @Bind(R.id.rootLayout)
    RelativeLayout rootLayout;
    @Bind(R.id.tv_emptyView)
    CustomTextView tvEmptyView;

    FadeChatPresenter fadeChatPresenter;
    FadesContactPresenter presenter;
    /**
     * Built over userContactList, which is created once per view and refilled in place by
     * LoadFadeContact.
     */
    SendToAdapter fadeContactsAdapter;

    /**
     * In send, 0 selects the image path, 1 the video path and any other value audio.
     */
    int mediaType;
    String filename;
    CustomLinearLayoutManager mLayoutManager;
    UserContact userContact;
    /**
     * Copy of the selection last passed to showCheckedContacts; send requires it to have been set.
     */
    List<ContactData> checkedContacts;
    /**
     * Mixed rows in the order LoadFadeContact adds them: a FollowersObject, Headers, RecentUsers,
     * FadesGroup and UserContact items.
     */
    List<Object> userContactList;

    private int videoWidth;
    private String overlayFilePath;

    ProgressDialog progressDialog;

    public SendToFragment () {
    }

    /**
     * Arguments live in a Bundle so they survive the system recreating the fragment; no contact is
     * stored, so userContact is null after onCreate.
     */
    public static SendToFragment newInstance(int mediaType, String filename, String overlay, int videoWidth) {
        SendToFragment fragment = new SendToFragment();
        Bundle args = new Bundle();
        args.putInt("media_type", mediaType);
        args.putString("filename", filename);
        args.putString("overlay", overlay);
        args.putInt("videoWidth", videoWidth);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the other factory, plus a serialized contact that onCreate restores and onCreateView
     * hands to the adapter.
     */
    public static Fragment newInstance(int mediaType, String filename, String overlay, int videoWidth, UserContact userContact) {
        SendToFragment fragment = new SendToFragment();
        Bundle args = new Bundle();
        args.putInt("media_type", mediaType);
        args.putString("filename", filename);
        args.putString("overlay", overlay);
        args.putInt("videoWidth", videoWidth);
        args.putSerializable("userContact", userContact);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys must match those written by newInstance; without arguments every field keeps its
        // default.
        if (getArguments() != null) {
            mediaType = getArguments().getInt("media_type");
            filename = getArguments().getString("filename");
            overlayFilePath = getArguments().getString("overlay");
            videoWidth = getArguments().getInt("videoWidth");
            userContact = (UserContact) getArguments().getSerializable("userContact");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_to, container, false);
        ButterKnife.bind(this, view);
        // Both presenters are rebuilt each time the view is created.
        fadeChatPresenter = new FadeChatPresenterImpl(getActivity(), this);
        presenter = new FadesContactPresenterImpl(this);
        TypefaceHelper.getInstance().setTypeface(et_search, "robotoregular.ttf");
        userContactList = new ArrayList<>();
        mLayoutManager = new CustomLinearLayoutManager(getActivity());
        lv_fade_contact.setLayoutManager(mLayoutManager);
        lv_fade_contact.setEmptyView(tvEmptyView);
        et_search.addTextChangedListener(this);
        // userContactList is passed in and later refilled in place by LoadFadeContact, which then
        // only calls notifyDataSetChanged.
        fadeContactsAdapter = new SendToAdapter(getActivity(), userContactList, presenter, userContact);
        lv_fade_contact.setAdapter(fadeContactsAdapter);
        setHasOptionsMenu(true);
        // Tapping the box moves focus from the root layout to it.
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search.setFocusable(true);
                et_search.requestFocus();
                rootLayout.clearFocus();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up recents, groups and contacts that changed while
        // another screen, such as the group list opened by showGrp, was in front.
        LoadFadeContact();

    }

    /**
     * Rebuilds the rows in display order: an optional followers row, then Recents, Groups and
     * Friends sections, each behind a Headers row. Recents and Groups appear only when non-empty,
     * while the Friends header is always added. For example, two recents, no groups and three
     * friends give a header, 2 recents, a header and 3 contacts, with the followers row first if
     * the preference is set.
     */
    void LoadFadeContact(){
        userContactList.clear();
        List<UserContact> userContacts;
        List<RecentUsers> temprecentUsersList = RecentUsers.getRecentList();
        // Drop single-user recents whose contact no longer exists
        Iterator<RecentUsers> iterator = temprecentUsersList.iterator();
        // Type 0 recents hold a single number; any without a matching contact is removed from the
        // list and deleted from storage, so it does not return on the next load. Iterator.remove
        // allows dropping items while looping.
        while (iterator.hasNext()) {
            RecentUsers recentUsers = iterator.next();
            if (recentUsers.type == 0) {
                if (UserContact.getUserContactByNumber(recentUsers.getPhoneNumber()) == null){
                    iterator.remove();
                    recentUsers.delete();
                }
            }
        }

        List<RecentUsers> recentUsersList = new ArrayList<>(temprecentUsersList);
        // The HAVE_FOLLOWERS preference, false by default, decides whether the followers row leads
        // the list.
        if (Prefs.getBoolean("HAVE_FOLLOWERS",false)) {
            FollowersObject followersObject = new FollowersObject();
            userContactList.add(followersObject);
        }

        if (recentUsersList.size()>0){
            Headers recentHeader = new Headers();
            recentHeader.setHeader("Recents");
            userContactList.add(recentHeader);

            userContactList.addAll(recentUsersList);
        }

        //Groups
        List<FadesGroup> fadesGroupList = FadesGroup.getFadesGroup();
        if (fadesGroupList.size()>0){
            Headers grpHeader = new Headers();
            grpHeader.setHeader("Groups");
            userContactList.add(grpHeader);
            userContactList.addAll(fadesGroupList);
        }

        Headers friendHeader = new Headers();
        friendHeader.setHeader("Friends");
        userContactList.add(friendHeader);
        userContacts = new UserContact().getSearchableFadeContactList();
        userContactList.addAll(userContacts);

        fadeContactsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Each keystroke refilters with the whole current text; the null check matters because the
     * listener is registered before the adapter is created.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (fadeContactsAdapter != null) {
            fadeContactsAdapter.getFilter().filter(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }


    @OnClick(R.id.btn_back)
    void back () {
        // Closes the hosting activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void onFriendRequestSentSuccess(Users user, int position) {
    }

    @Override
    public void onFriendRequestCancelSuccess(UserContact userContact) {
    }

    @Override
    public void onError(String errorMessage) {
    }

    /**
     * Creates the dialog lazily and reuses it; it is not shown while the activity is finishing or
     * when it is already showing.
     */
    @Override
    public void showProgress() {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(getActivity());
        if (!getActivity ().isFinishing () && !progressDialog.isShowing ())
            progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onFriendRequestUpdatedSuccess(String status, UserContact userContact, int position) {
    }

    @Override
    public void onFriendRequestUpdatedFailure(String status) {
    }

    /**
     * Shows the selected recipients as one comma-joined line and keeps a copy for send; the send
     * bar is hidden when nothing is selected. An entry whose number contains commas names each of
     * its parts, and the MY FOLLOWERS entry shows that label and the followers pop-up. Any other
     * entry adds a name only when a contact matches.
     */
    @Override
    public void showCheckedContacts(List<ContactData> contacts) {
        checkedContacts = new ArrayList<> (contacts);
        tv_selectedContacts.setText("");
        if (contacts.size() == 0)
            layoutSend.setVisibility(View.GONE);
        else
            layoutSend.setVisibility(View.VISIBLE);
        int i = 0;
        String name = "";
        String tempName = "";

        for (ContactData contact : contacts) {
            tempName = "";
            // Each part's label is the contact name, else a display name that is not all digits,
            // else the username, else the number's text before the first @.
            if (contact.getPhnnumber().contains(",")) {
                String[] user = TextUtils.split(contact.getPhnnumber(), ",");
                int j = 0;
                for (String numb : user) {
                    UserContact userContact = UserContact.getUserContactByNumber(numb);
                    if (userContact != null) {
                        if (userContact.contactName != null && !TextUtils.isEmpty(userContact.contactName))
                            tempName = userContact.contactName.replace("//s", " ");
                        else if (userContact.displayName != null && !TextUtils.isEmpty(userContact.displayName) && !TextUtils.isDigitsOnly(userContact.displayName))
                            tempName = userContact.displayName.replace("//s", " ");
                        else if (userContact.username != null && !TextUtils.isEmpty(userContact.username))
                            tempName = userContact.username.replace("//s", " ");
                        else
                            tempName = numb.split("@")[0];
                    } else {
                        tempName = numb.split("@")[0];
                    }
                    // Parts before the last are appended after a comma and the last is put in
                    // front, so starting from empty, parts a, b and c give "c,a,b".
                    if (j != user.length - 1)
                        name = name + "," + tempName;
                    else
                        name = tempName + name;
                    j++;
                }
            } else if(contact.getPhnnumber().equals("MY FOLLOWERS")){
                name = "MY FOLLOWERS";

                showFirstTimePopUp();
            } else {
                UserContact userContact = UserContact.getUserContactByNumber(contact.getPhnnumber());
                if (userContact != null) {
                    if (userContact.contactName != null && !TextUtils.isEmpty(userContact.contactName))
                        tempName = userContact.contactName.replace("//s", " ");
                    else if (userContact.displayName != null && !TextUtils.isEmpty(userContact.displayName) && !TextUtils.isDigitsOnly(userContact.displayName))
                        tempName = userContact.displayName.replace("//s", " ");
                    else if (userContact.username != null && !TextUtils.isEmpty(userContact.username))
                        tempName = userContact.username.replace("//s", " ");
                    else
                        tempName = contact.getPhnnumber().split("@")[0];
                    // Uses the same placement with i, which advances only for matched contacts,
                    // compared against the full selection size.
                    if (i != contacts.size() - 1)
                        name = name + "," + tempName;
                    else
                        name = tempName + name;
                    i++;
                }
            }
        }
        tv_selectedContacts.append(name);
        // Posting the scroll lets the new text be laid out first, so the strip shows the right end
        // of the text.
        svHorizontal.post(new Runnable() {
            @Override
            public void run() {
                svHorizontal.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    private void showFirstTimePopUp() {
        ViewUtils.showFollowerFirstTimePop(getActivity());
    }

    @Override
    public void refreshContacts(int pos) {
        if (fadeContactsAdapter != null)
            fadeContactsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showUnhideDialog(UserContact userContact) {

    }

    @Override
    public void setVaporTimer(int time) {

    }

    @Override
    public void showGrouphiddenContactWindow(String window) {
    }

    @Override
    public void showEmojiesonScreen() {
    }

    @Override
    public void updateFollowStatus(Boolean status, int pos) {}

    @Override
    public void updateFollowResponse(FollowsResponse response) {
    }

    @Override
    public void updateFollowerList(List<User> follows) {

    }

    @Override
    public void updateFollowingList(List<User> followers) {
    }

    @Override
    public void userBlocked(boolean status){}

    @Override
    public void updateBlockedList(List<User> blocked) {
    }

    @Override
    public void userUnBlock(boolean s, int position) {

    }

    @Override
    public void reportUser_(User user) {

    }

    /**
     * Disabling the button first keeps a second tap from sending twice. Ids are gathered in two
     * passes: first every entry whose type is not 2, with comma-separated numbers split into
     * separate ids, and only this set is recorded as a recent; type 2 entries are then appended to
     * the same list before sending.
     */
    @OnClick(R.id.btn_send)
    void send(View v) {
        v.setEnabled(false);
        ArrayList<String> jidsList = new ArrayList<>();
        String[] jidsArray;
        Message.Type type = Message.Type.fade;
        for (ContactData contact : checkedContacts) {
            if (contact.getType()!=2) {
                if (contact.getPhnnumber().contains(",")) {
                    String[] user = TextUtils.split(contact.getPhnnumber(), ",");

                    for (String numb : user) {
                        jidsList.add(numb);
                    }
                } else {

                    jidsList.add(contact.getPhnnumber());
                }
            }
        }
        jidsArray = new String[jidsList.size()];
        jidsList.toArray(jidsArray);
        // More than one id is saved as one type 1 recent with the ids joined by commas; a single
        // id is saved as type 0 unless it is the followers entry; no ids save nothing.
        if (jidsArray.length > 1) {
            RecentUsers recentUsers = new RecentUsers();
            recentUsers.setPhoneNumber(TextUtils.join(",", jidsArray));
            recentUsers.setUsedOn(System.currentTimeMillis());
            recentUsers.setType(1);
            recentUsers.save();
        } else if (jidsArray.length == 1 && !jidsArray[0].equals("MY FOLLOWERS")) {
            RecentUsers recentUsers = new RecentUsers();
            recentUsers.setPhoneNumber(jidsArray[0]);
            recentUsers.setUsedOn(System.currentTimeMillis());
            recentUsers.setType(0);
            recentUsers.save();
        }
        for (ContactData contact : checkedContacts) {
            if (contact.getType()==2) {
                if (contact.getPhnnumber().contains(",")) {
                    String[] user = TextUtils.split(contact.getPhnnumber(), ",");
                    for (String numb : user) {
                        jidsList.add(numb);
                    }
                } else {

                    jidsList.add(contact.getPhnnumber());
                }
            }
        }
        jidsArray = new String[jidsList.size()];
        jidsList.toArray(jidsArray);
        // More than one id gives multifade, a lone MY FOLLOWERS id gives publicfade, and any other
        // single id keeps fade. For example, one friend plus a type 2 entry holding two numbers
        // yields three ids and multifade.
        if (jidsList.size() > 1) {
            type = Message.Type.multifade;
        } else {
            if (jidsArray[0].equalsIgnoreCase("MY FOLLOWERS"))
                type = Message.Type.publicfade;
        }
        // 0 saves an image, 1 saves a video along with its overlay path and width, and any other
        // value saves audio.
        if (mediaType == 0) {
            fadeChatPresenter.saveImage(getActivity().getApplicationContext(), jidsArray, filename, type);
        } else if (mediaType == 1) {
            fadeChatPresenter.saveVideo(getActivity().getApplicationContext(), jidsArray, filename, type, overlayFilePath, videoWidth);
        } else {
            fadeChatPresenter.saveAudio(getActivity().getApplicationContext(), jidsArray, filename, type);
        }
        FlurryPost.event("FadesSent");
        // The event is posted sticky after finishing, so a subscriber that registers later still
        // receives SENT_FADE.
        getActivity().finish();
        EventBus.getDefault().postSticky(new EventMessage(Events.SENT_FADE));
    }

    @OnClick(R.id.btn_showGrps)
    void showGrp () {
        // Opens the group list; coming back here runs onResume, which reloads the rows.
        startActivity(new Intent(getActivity(), FadesGroupListActivity.class));
    }

}

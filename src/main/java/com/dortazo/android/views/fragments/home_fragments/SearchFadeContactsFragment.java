/*
 * Shows a searchable list of fade contacts read from the local UserContact store and filters it as
 * the user types. onCreateView binds the views, reads the showGrpIcon argument, creates the
 * presenter and an adapter over userContactList, and then fills that list. When the presenter
 * reports an accepted or rejected friend request, the list is trimmed or reloaded in place. After
 * any such update, the GetFadeContacts service is started if it is not already running.
 */
package com.dortazo.android.views.fragments.home_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravero.android.typeface.TypefaceHelper;
import com.dortazo.android.R;
import com.dortazo.android.adapters.FadeContactsAdapter;
import com.dortazo.android.apis.apiObjects.Users;
import com.dortazo.android.apis.apiObjects.follow_unfollow.FollowsResponse;
import com.dortazo.android.apis.apiObjects.follow_user.User;
import com.dortazo.android.custom_widgets.CustomLinearLayoutManager;
import com.dortazo.android.custom_widgets.CustomRecyclerView;
import com.dortazo.android.custom_widgets.clearEdittext.ClearableEditText;
import com.dortazo.android.custom_widgets.progress_dialog.ProgressDialog;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.recentuser_groups.ContactData;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactPresenter;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactPresenterImpl;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactView;
import com.dortazo.android.services.GetFadeContacts;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.Constants;
import com.dortazo.android.views.activities.FragmentHolderActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchFadeContactsFragment extends Fragment implements TextWatcher, FadesContactView {
    @Bind(R.id.list_fade_contact)
    CustomRecyclerView lv_fade_contact;
    @Bind(R.id.et_search)
    ClearableEditText et_search;
    @Bind(R.id.layout_new_grp)
    LinearLayout layoutNewGrp;

    /**
     * Built over userContactList, so every change to that list must be followed by a notify call
     * on this adapter.
     */
    FadeContactsAdapter fadeContactsAdapter;
    List<UserContact> userContactList;
    CustomLinearLayoutManager mLayoutManager;
    ProgressDialog progressDialog;
    FadesContactPresenter presenter;
    /**
     * Starts false and is overwritten in onCreateView from the "showGrpIcon" argument.
     */
    boolean showNewGrpIcon = false;

    /**
     * The flag is kept in the arguments bundle rather than a field, so it survives fragment
     * recreation. The fragment must be created here, because onCreateView reads getArguments()
     * without a null check.
     */
    public static SearchFadeContactsFragment newInstance(boolean showNewGrpIcon) {
        Bundle args = new Bundle();
        args.putBoolean("showGrpIcon", showNewGrpIcon);
        SearchFadeContactsFragment fragment = new SearchFadeContactsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_fade_contacts, container, false);
        // Binding must come first, since every following step uses the bound view fields.
        ButterKnife.bind(this, view);
        showNewGrpIcon = getArguments().getBoolean("showGrpIcon", false);
        presenter = new FadesContactPresenterImpl(this);
        TypefaceHelper.getInstance().setTypeface(et_search, "robotoregular.ttf");
        userContactList = new ArrayList<>();
        mLayoutManager = new CustomLinearLayoutManager(getActivity());
        lv_fade_contact.setLayoutManager(mLayoutManager);
        et_search.addTextChangedListener(this);
        // With the flag false, the layout keeps its visibility from the XML layout.
        if (showNewGrpIcon)
            layoutNewGrp.setVisibility(View.VISIBLE);
        // The adapter also receives the presenter, and the presenter's results come back through
        // the FadesContactView callbacks below.
        fadeContactsAdapter = new FadeContactsAdapter(getActivity(), userContactList, presenter);
        lv_fade_contact.setAdapter(fadeContactsAdapter);
        // Must run after the adapter exists, because LoadFadeContact notifies fadeContactsAdapter.
        LoadFadeContact();
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Clears and refills the same list object instead of assigning a new one, so the adapter built
     * over it sees the new rows.
     */
    void LoadFadeContact() {
        userContactList.clear();
        userContactList.addAll(new UserContact().getSearchableFadeContactList());
        fadeContactsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view hierarchy is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change hands the whole current text to the adapter's filter. The null check covers
        // text events before the adapter is created, since the listener is added earlier in
        // onCreateView.
        if (fadeContactsAdapter != null)
            fadeContactsAdapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFriendRequestSentSuccess(Users fadeContact, int pos) {

    }

    @Override
    public void onFriendRequestCancelSuccess(UserContact fadeContact) {

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void showProgress() {
        // Created lazily once and reused on later calls.
        if (progressDialog == null)
            progressDialog = new ProgressDialog(getActivity());

        // Skips showing when the activity is finishing or the dialog is already up, so repeated
        // calls never stack dialogs.
        if (!(getActivity()).isFinishing() && !progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onFriendRequestUpdatedSuccess(String status, UserContact fadeContact, int pos) {
        // The status string is compared with the decimal text of the enum ordinal, so an ordinal
        // of 2 would match only "2". Any other status leaves the list untouched but still reaches
        // the service check.
        if (("" + Constants.FriendRequestStatus.FRIEND_REQUEST_REJECTED_BY_ME.ordinal()).equals(status)) {
            // pos must be a valid index in userContactList, or remove throws
            // IndexOutOfBoundsException.
            userContactList.remove(pos);
            fadeContactsAdapter.notifyDataSetChanged();
        } else if (("" + Constants.FriendRequestStatus.FRIEND_REQUEST_ACCEPTED_BY_ME.ordinal()).equals(status)) {
            // The new status is stored and persisted first, so the reload below reads the saved
            // value.
            fadeContact.requestStatus = Constants.FriendRequestStatus.FRIEND_REQUEST_ACCEPTED_BY_ME.ordinal();
            fadeContact.update();
            LoadFadeContact();
        }

        // Runs for every status, starting GetFadeContacts only when it is not already running.
        if (!AppUtils.isMyServiceRunning(GetFadeContacts.class, getActivity())) {
            getActivity().startService(new Intent(getContext(), GetFadeContacts.class));
        }
    }

    @Override
    public void onFriendRequestUpdatedFailure(String error) {
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCheckedContacts(List<ContactData> checkedContacts) {

    }

    @OnClick(R.id.btn_back)
    void back() {
        getActivity().finish();
    }

    @Override
    public void refreshContacts(int position) {

    }

    @Override
    public void showUnhideDialog(UserContact fadeContact) {

    }

    @Override
    public void updateFollowStatus(Boolean status, int position) {

    }

    @Override
    public void updateFollowResponse(FollowsResponse followsResponse) {

    }

    @Override
    public void updateFollowerList(List<User> users) {

    }

    @Override
    public void updateFollowingList(List<User> users) {

    }

    @Override
    public void userBlocked(boolean status) {

    }

    @Override
    public void updateBlockedList(List<User> blockedUsersList) {

    }

    @Override
    public void userUnBlock(boolean status, int position) {

    }

    @Override
    public void reportUser_(User user) {

    }

    /**
     * Opens FragmentHolderActivity with purpose 11 and then finishes the current activity, so
     * going back does not return to this search.
     */
    @OnClick(R.id.layout_new_grp)
    public void onClick() {
        Intent intent = new Intent(getActivity(), FragmentHolderActivity.class);
        intent.putExtra("purpose", 11);
        startActivity(intent);
        getActivity().finish();
    }
}

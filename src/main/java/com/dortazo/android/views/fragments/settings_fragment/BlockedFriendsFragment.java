/*
 * Shows the user's blocked accounts in a recycler list and lets them unblock entries. The fragment
 * owns the blockedFriends list and hands it to the adapter, then asks the presenter for the
 * blocked list. The presenter answers through updateBlockedList and userUnBlock, which edit that
 * list in place and notify the adapter. Most of the other FadesContactView callbacks are left
 * empty here.
 */
package com.dortazo.android.views.fragments.settings_fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dortazo.android.R;
import com.dortazo.android.adapters.BlockedUsersAdapter;
import com.dortazo.android.apis.apiObjects.Users;
import com.dortazo.android.apis.apiObjects.follow_unfollow.FollowsResponse;
import com.dortazo.android.apis.apiObjects.follow_user.User;
import com.dortazo.android.custom_widgets.CustomLinearLayoutManager;
import com.dortazo.android.custom_widgets.CustomRecyclerView;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.custom_widgets.progress_dialog.ProgressDialog;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.recentuser_groups.ContactData;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactPresenter;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactPresenterImpl;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactView;
import com.dortazo.android.views.activities.FragmentHolderActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Class {@link BlockedFriendsFragment} show all blocked list to the user.
 * User can also unblock the previous blocked friends
 */
public class BlockedFriendsFragment extends Fragment implements FadesContactView{

    @Bind(R.id.list_fade_contact)
    CustomRecyclerView listHiddenFadeContact;
    @Bind(R.id.tv_emptyView_users)
    CustomTextView tvEmptyViewUsers;

    BlockedUsersAdapter adapter;
    FadesContactPresenter presenter;
    /**
     * Passed to the adapter at creation; the view callbacks edit this list and then call
     * notifyDataSetChanged.
     */
    List<User> blockedFriends = new ArrayList<>();
    private ProgressDialog progressDialog;

    /**
     * Public no-argument constructor, which the framework uses when it recreates the fragment.
     */
    public BlockedFriendsFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blocked_friends, container, false);
        ButterKnife.bind(this, view);
        ((FragmentHolderActivity) getActivity()).fadePresenter.changeTitle(getString(R.string.blocked_friends));

        presenter = new FadesContactPresenterImpl(this);
        adapter = new BlockedUsersAdapter(getActivity(), blockedFriends, presenter);
        listHiddenFadeContact.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        listHiddenFadeContact.setAdapter(adapter);
        listHiddenFadeContact.setEmptyView(tvEmptyViewUsers);

        // The list starts empty; rows appear only when the presenter calls updateBlockedList.
        presenter.getBlockedFriendsList();
        return view;
    }

    @Override
    public void onFriendRequestSentSuccess(Users responseObj, int position) {

    }

    @Override
    public void onFriendRequestCancelSuccess(UserContact userContact) {

    }

    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public void showProgress() {

        // Creates the dialog once and reuses it; showing is skipped while the activity is
        // finishing or the dialog is already up.
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        if(progressDialog != null && !getActivity().isFinishing()) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    public void hideProgress() {

        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onFriendRequestUpdatedSuccess(String statusValue, UserContact userContact, int pos) {

    }

    @Override
    public void onFriendRequestUpdatedFailure(String errorMessage) {

    }

    @Override
    public void showCheckedContacts(List<ContactData> contacts) {

    }

    @Override
    public void refreshContacts(int size) {

    }

    @Override
    public void showUnhideDialog(UserContact userContact) {

    }

    @Override
    public void updateFollowStatus(Boolean status, int position) {

    }

    @Override
    public void updateFollowResponse(FollowsResponse response) {

    }

    @Override
    public void updateFollowerList(List<User> follower_list) {

    }

    @Override
    public void updateFollowingList(List<User> following_userList) {

    }

    @Override
    public void userBlocked(boolean isBlocked) {

    }

    @Override
    public void updateBlockedList(List<User> blockedUsers) {

        // A null or empty result leaves the current rows unchanged. Otherwise the list is replaced
        // wholesale: with 3 rows shown, a result of 2 users leaves exactly those 2 rows.
        if(blockedUsers != null && blockedUsers.size() > 0){
            blockedFriends.clear();
            blockedFriends.addAll(blockedUsers);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void userUnBlock(boolean isUnblocked, int pos) {
        if(isUnblocked) {
            // pos is an index into blockedFriends, and removing it shifts later entries down by
            // one. For example, removing 1 from [a, b, c] leaves [a, c], with c now at index 1.
            blockedFriends.remove(pos);
            adapter.notifyDataSetChanged();
        }else{
            // A failed unblock leaves the row in place and only shows a short toast.
            Toast.makeText(getActivity(),"Failed to unblock!",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void reportUser_(User user) {

    }
}

package com.dortazo.android.views.fragments.home_fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dortazo.android.R;
import com.dortazo.android.adapters.UsersListAdapters;
import com.dortazo.android.apis.RestClient;
import com.dortazo.android.apis.apiObjects.Users;
import com.dortazo.android.apis.apiObjects.follow_unfollow.FollowsResponse;
import com.dortazo.android.apis.apiObjects.follow_user.User;
import com.dortazo.android.custom_widgets.CustomLinearLayoutManager;
import com.dortazo.android.custom_widgets.CustomRecyclerView;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.custom_widgets.progress_dialog.ProgressDialog;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.recentuser_groups.ContactData;
import com.dortazo.android.events.EventMessage;
import com.dortazo.android.events.Events;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactPresenter;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactPresenterImpl;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactView;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.Constants;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Friends "EXPLORE" page: finds users by username on the server and sends friend requests from
 * the result rows.
 */
public class FindFriendsFragment extends Fragment implements FadesContactView {

    EditText etSearch;
    CustomTextView tvEmptyView;
    List<Users> usersList = new ArrayList<>();
    UsersListAdapters adapter;
    FadesContactPresenter presenter;
    ProgressDialog progressDialog;
    String pendingQuery;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_friends, container, false);
        etSearch = (EditText) view.findViewById(R.id.et_search);
        tvEmptyView = (CustomTextView) view.findViewById(R.id.tv_emptyView);
        CustomRecyclerView listUsers = (CustomRecyclerView) view.findViewById(R.id.list_users);
        presenter = new FadesContactPresenterImpl(this);
        adapter = new UsersListAdapters(getActivity(), usersList, presenter);
        listUsers.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        listUsers.setAdapter(adapter);
        listUsers.setEmptyView(tvEmptyView);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String query = v.getText().toString().trim();
                if (actionId != EditorInfo.IME_ACTION_SEARCH || query.length() == 0) {
                    return false;
                }
                AppUtils.hideKeyboard(getActivity(), v);
                search(query);
                return true;
            }
        });
        if (savedInstanceState != null && savedInstanceState.getString("pending_query") != null) {
            search(savedInstanceState.getString("pending_query"));
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pendingQuery != null) {
            outState.putString("pending_query", pendingQuery);
        }
    }

    @Override
    public void onDestroyView() {
        hideProgress();
        progressDialog = null;
        super.onDestroyView();
    }

    /**
     * A request sent from a profile page changes the row icons, so they are bound again.
     */
    @Override
    public void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    void search(String username) {
        showProgress();
        pendingQuery = username;
        RestClient.get().searchUsers(username, new Callback<List<Users>>() {
            @Override
            public void success(List<Users> users, Response response) {
                if (getView() == null) {
                    return;
                }
                pendingQuery = null;
                hideProgress();
                usersList.clear();
                usersList.addAll(users);
                tvEmptyView.setText(R.string.no_users_found);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {
                if (getView() == null) {
                    return;
                }
                pendingQuery = null;
                hideProgress();
                onError(error.getLocalizedMessage());
            }
        });
    }

    /**
     * Keeps a local row with the sent status, which the row icon and the requests page read.
     */
    @Override
    public void onFriendRequestSentSuccess(Users users, int position) {
        UserContact userContact = new UserContact();
        userContact.userImage = users.avatar;
        userContact.contactName = users.name;
        userContact.username = users.username;
        userContact.deviceId = users.uuid;
        userContact.requestStatus = Constants.FriendRequestStatus.FRIEND_REQUEST_SENT.ordinal();
        userContact.save();
        adapter.notifyItemChanged(position);
        EventBus.getDefault().postSticky(new EventMessage(Events.FADE_CONTACTS_REFRESH));
    }

    @Override
    public void onError(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        if (!getActivity().isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showUnhideDialog(UserContact userContact) {
    }

    @Override
    public void onFriendRequestCancelSuccess(UserContact userContact) {
    }

    @Override
    public void onFriendRequestUpdatedFailure(String localizedMessage) {
    }

    @Override
    public void onFriendRequestUpdatedSuccess(String status, UserContact userContact, int position) {
    }

    @Override
    public void showCheckedContacts(List<ContactData> contacts) {
    }

    @Override
    public void refreshContacts(int adapterPosition) {
    }

    @Override
    public void updateFollowStatus(Boolean iAmFollow, int position) {
    }

    @Override
    public void updateFollowResponse(FollowsResponse followResponse) {
    }

    @Override
    public void updateFollowerList(List<User> followers) {
    }

    @Override
    public void updateFollowingList(List<User> followings) {
    }

    @Override
    public void userBlocked(boolean isSuccess) {
    }

    @Override
    public void updateBlockedList(List<User> blockedFriends) {
    }

    @Override
    public void userUnBlock(boolean success, int adapterPosition) {
    }

    @Override
    public void reportUser_(User user) {
    }
}

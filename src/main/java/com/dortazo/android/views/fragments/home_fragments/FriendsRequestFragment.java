package com.dortazo.android.views.fragments.home_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dortazo.android.Fade;
import com.dortazo.android.R;
import com.dortazo.android.adapters.FriendRequestsAdapter;
import com.dortazo.android.apis.apiObjects.Users;
import com.dortazo.android.apis.apiObjects.follow_unfollow.FollowsResponse;
import com.dortazo.android.apis.apiObjects.follow_user.User;
import com.dortazo.android.custom_widgets.CustomLinearLayoutManager;
import com.dortazo.android.custom_widgets.CustomRecyclerView;
import com.dortazo.android.custom_widgets.progress_dialog.ProgressDialog;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.recentuser_groups.ContactData;
import com.dortazo.android.database.recentuser_groups.Headers;
import com.dortazo.android.events.EventMessage;
import com.dortazo.android.events.Events;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactPresenter;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactPresenterImpl;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactView;
import com.dortazo.android.services.GetFadeContacts;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.Constants;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Friends "REQUESTS" page: received requests (accept or reject) above the sent ones (cancel),
 * read from the local contacts and reloaded when the friend sync changes them.
 */
public class FriendsRequestFragment extends Fragment implements FadesContactView {

    List<Object> requests = new ArrayList<>();
    FriendRequestsAdapter adapter;
    FadesContactPresenter presenter;
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friends_request, container, false);
        CustomRecyclerView listRequests = (CustomRecyclerView) view.findViewById(R.id.list_requests);
        presenter = new FadesContactPresenterImpl(this);
        adapter = new FriendRequestsAdapter(getActivity(), requests, presenter);
        listRequests.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        listRequests.setAdapter(adapter);
        listRequests.setEmptyView(view.findViewById(R.id.tv_emptyView));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadRequests();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A friend list refresh (3) or the end of a sync (6) may have changed request states.
     */
    public void onEventMainThread(EventMessage eventMessage) {
        if (eventMessage.eventType == Events.FADE_CONTACTS_REFRESH || eventMessage.eventType == Events.FADE_CONTACTS_LOADED) {
            loadRequests();
        }
    }

    void loadRequests() {
        // An answer can arrive after the user has left this page.
        if (getActivity() == null) {
            return;
        }
        requests.clear();
        addSection(R.string.received_requests, new UserContact().getUserListOfRecievedFriendRequest());
        addSection(R.string.sent_requests, new UserContact().getUserListOfSentFriendRequest());
        adapter.notifyDataSetChanged();
    }

    void addSection(int title, List<UserContact> contacts) {
        if (contacts.isEmpty()) {
            return;
        }
        Headers header = new Headers();
        header.setHeader(getString(title));
        requests.add(header);
        requests.addAll(contacts);
    }

    @Override
    public void onFriendRequestCancelSuccess(UserContact userContact) {
        userContact.delete();
        loadRequests();
    }

    /**
     * A rejected sender is dropped and an accepted one keeps its new state; the sync then brings
     * the new friend's details.
     */
    @Override
    public void onFriendRequestUpdatedSuccess(String status, UserContact userContact, int position) {
        if (("" + Constants.FriendRequestStatus.FRIEND_REQUEST_REJECTED_BY_ME.ordinal()).equals(status)) {
            userContact.delete();
        } else {
            userContact.requestStatus = Integer.parseInt(status);
            userContact.update();
        }
        loadRequests();
        EventBus.getDefault().post(new EventMessage(Events.FADE_CONTACTS_REFRESH));
        if (!AppUtils.isMyServiceRunning(GetFadeContacts.class, Fade.getAppContext())) {
            Fade.getAppContext().startService(new Intent(Fade.getAppContext(), GetFadeContacts.class));
        }
    }

    @Override
    public void onFriendRequestUpdatedFailure(String localizedMessage) {
        onError(localizedMessage);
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
    public void onFriendRequestSentSuccess(Users user, int position) {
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

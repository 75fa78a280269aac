/*
 * Shows a paged list of either the user's followers or the accounts the user follows, chosen by a
 * boolean that newInstance puts in the arguments. onCreateView binds the recycler view, creates
 * the presenter with this fragment as its view and requests the first page. It also attaches an
 * endless-scroll listener that requests later pages. The presenter answers through the
 * FadesContactView callbacks: the two list updates append pages to the shared usersList,
 * updateFollowStatus removes a row, onError shows a toast and reportUser_ opens an email draft.
 * The other callbacks do nothing here.
 */
package com.dortazo.android.views.fragments.follow_unfollow;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dortazo.android.R;
import com.dortazo.android.adapters.FollowUnfollowAdapter;
import com.dortazo.android.apis.apiObjects.Users;
import com.dortazo.android.apis.apiObjects.follow_unfollow.FollowsResponse;
import com.dortazo.android.apis.apiObjects.follow_user.User;
import com.dortazo.android.custom_widgets.CustomLinearLayoutManager;
import com.dortazo.android.custom_widgets.CustomRecyclerView;
import com.dortazo.android.custom_widgets.EndlessRecyclerOnScrollListener;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.recentuser_groups.ContactData;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactPresenter;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactPresenterImpl;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactView;
import com.dortazo.android.views.activities.FragmentHolderActivity;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.List;

public class FollowUnfollowListFragment extends Fragment implements FadesContactView {

    /**
     * Bundle key under which newInstance stores the follower/following choice that onCreateView
     * reads back.
     */
    static final String GET_FOLLOWER_LIST = "getFollowerList";

    /**
     * true lists followers and false lists followed accounts. The flag picks both the presenter
     * call and the screen title.
     */
    boolean getFollowerList = false;
    List<User> usersList = new ArrayList<>();

    @Bind(R.id.user_list)
    CustomRecyclerView usersListView;

    FollowUnfollowAdapter followUnfollowAdapter;
    CustomLinearLayoutManager linearLayoutManager;

    /**
     * Page size sent with each request. onLoadMore multiplies the page number by the literal 20,
     * not by this field, to get the second argument.
     */
    int limit = 20;
    private int currentPage = 0;
    FadesContactPresenter mPresenter;


    /**
     * The flag goes into the argument bundle so a fragment that the system recreates with the
     * no-argument constructor still knows which list to show.
     */
    public static FollowUnfollowListFragment newInstance(boolean getFollowerList) {
        Bundle args = new Bundle();
        FollowUnfollowListFragment fragment = new FollowUnfollowListFragment();
        args.putBoolean(GET_FOLLOWER_LIST, getFollowerList);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fade_users_list, container, false);
        ButterKnife.bind(this, v);
        mPresenter = new FadesContactPresenterImpl(this);
        // When the argument is absent, the default is the following list.
        getFollowerList = getArguments().getBoolean(GET_FOLLOWER_LIST, false);
        linearLayoutManager = new CustomLinearLayoutManager(getActivity());
        usersListView.setLayoutManager(linearLayoutManager);
        // The fragment's fields outlive its view, so a rebuilt view resets to page 0 and an empty
        // list before requesting again.
        currentPage = 0;
        usersList.clear();
        if (getFollowerList) {
            // The first page is requested with 0 as the second argument. The result comes back
            // through updateFollowerList or updateFollowingList.
            mPresenter.getFollowersList(limit, currentPage);
        } else {
            mPresenter.getFollowingList(limit, currentPage);
        }
        followUnfollowAdapter = new FollowUnfollowAdapter(getActivity(), usersList, getFollowerList, mPresenter);
        usersListView.setAdapter(followUnfollowAdapter);
        ((FragmentHolderActivity) getActivity()).changeTitle(getString(R.string.Following));
        if (getFollowerList)
            ((FragmentHolderActivity) getActivity()).changeTitle(getString(R.string.follower));
        usersListView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                currentPage = current_page;
                if (getFollowerList) {
                    // The second argument is the page number times 20, so page 1 requests from 20
                    // and page 3 from 60, each with a limit of 20.
                    mPresenter.getFollowersList(limit, (currentPage * 20));
                } else {
                    mPresenter.getFollowingList(limit, (currentPage * 20));
                }

            }
        });
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    public void onFriendRequestSentSuccess(Users users, int position) {

    }

    @Override
    public void onFriendRequestCancelSuccess(UserContact users) {

    }

    @Override
    public void onError(String error) {
        // Presenter errors show only as a short toast and leave the list unchanged.
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void updateBlockedList(List<User> blockList) {

    }

    @Override
    public void updateFollowingList(List<User> followingList) {
        // Each non-null page is appended after the rows already shown, so the list grows page by
        // page. A null page leaves it unchanged.
        if (followingList != null) {
            usersList.addAll(followingList);
            followUnfollowAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateFollowerList(List<User> followerList) {
        // Follows the same append rule as updateFollowingList, for the followers list.
        if (followerList != null) {
            usersList.addAll(followerList);
            followUnfollowAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateFollowResponse(FollowsResponse response) {
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onFriendRequestUpdatedSuccess(String status, UserContact users, int position) {

    }

    @Override
    public void onFriendRequestUpdatedFailure(String error) {

    }

    @Override
    public void showCheckedContacts(List<ContactData> contactsList) {

    }

    @Override
    public void refreshContacts(int position) {

    }

    @Override
    public void showUnhideDialog(UserContact users) {

    }

    @Override
    public void updateFollowStatus(Boolean isFollow, int adapterPosition) {
        // Removes the row at the position the presenter reports after a follow change. isFollow is
        // not read, so any change removes the row.
        usersList.remove(adapterPosition);
        followUnfollowAdapter.notifyDataSetChanged();
    }

    @Override
    public void userBlocked(boolean isBlocked) {

    }

    @Override
    public void userUnBlock(boolean b, int adapterPosition) {

    }

    @Override
    public void reportUser_(User users) {
        // The name falls back from username to name. If both are empty, the subject ends with
        // empty brackets, "[]".
        String usrname = "";
        if (users != null) {
            if (!TextUtils.isEmpty(users.getUser().getUsername())) {
                usrname = users.getUser().getUsername();
            } else if (!TextUtils.isEmpty(users.getUser().getName())) {
                usrname = users.getUser().getName();
            }
            // The subject combines the reporter's username from Prefs (empty if unset) with the
            // reported name, for example "[me] Report an issue against user [them]".
            String subject = "[" + Prefs.getString("username", "") + "] Report an issue against user [" + usrname + "]";
            String body = "Please detail your concern below:" + "\n" + "\n" + "\n" + "\n" + "Thank you" + "\n" + "Fade Support";
            String[] TO = {getString(R.string.report_mail_id)};

            // ACTION_SENDTO with a mailto: URI limits the targets to email apps. The recipient
            // comes from the report_mail_id string resource.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, body);
            emailIntent.setData(Uri.parse("mailto:"));

            try {
                // When no app handles mailto:, startActivity throws ActivityNotFoundException, and
                // the catch turns it into a toast.
                startActivity(emailIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getActivity(), "No app is available to handle the request.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

/*
 * Callbacks FadesContactInteractorImpl uses to report each network result, with a success and a
 * failure path per operation. Follow and unfollow share onFollowUpdateFailure, the follower,
 * following and blocked lists share onListGetFailure, and block and unblock failures carry no
 * message.
 */
package com.dortazo.android.presenters.fade_contacts_requests;

import com.dortazo.android.apis.apiObjects.Users;
import com.dortazo.android.apis.apiObjects.follow_unfollow.FollowsResponse;
import com.dortazo.android.apis.apiObjects.follow_user.User;
import com.dortazo.android.database.contacts.UserContact;

import java.util.List;

public interface FadesContactListener {

    /**
     * users and position are the values passed to sendFriendRequest, returned unchanged.
     */
    void onFriendRequestSentSuccess(Users users, int position);

    void onFriendRequestSentFailure(String message);

    void onFriendRequestCancelSuccess(UserContact userContact);

    void onFriendRequestCancelFailure(String message);

    void onFollowSucces();

    void onFollowUpdateFailure(String message);

    void onUnFollowSucces(int position);

    void onFollowStatus(FollowsResponse followsResponse);

    void onFollowerListGetSuccess(List<User> followersList);

    void onFollowingListGetSuccess(List<User> followingList);

    void onListGetFailure(String message);

    void getFollowStatusFailure(String getLocalizedMessage);

    void onBlockSuccess();

    void onBlockFailure();

    void onUnBlockSuccess(int adapterPosition);

    void onUnBlockFailure();

    void onBlockedListGetSuccess(List<User> blockedList);
}

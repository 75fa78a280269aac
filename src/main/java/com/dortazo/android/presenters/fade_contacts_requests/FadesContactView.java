/*
 * Methods the contacts presenter calls to drive the screen: toggling progress, reporting friend
 * request, follow, block and unblock outcomes, refreshing rows, showing dialogs, and supplying
 * follower, following and blocked lists.
 */
package com.dortazo.android.presenters.fade_contacts_requests;

import com.dortazo.android.apis.apiObjects.Users;
import com.dortazo.android.apis.apiObjects.follow_unfollow.FollowsResponse;
import com.dortazo.android.apis.apiObjects.follow_user.User;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.recentuser_groups.ContactData;

import java.util.List;

public interface FadesContactView {
    void showUnhideDialog(UserContact userContact);
    void onFriendRequestSentSuccess(Users user,int position);
    void onFriendRequestCancelSuccess(UserContact userContact);
    void onError(String message);
    void hideProgress();
    void showProgress();
    void onFriendRequestUpdatedFailure(String localizedMessage);
    void onFriendRequestUpdatedSuccess(String status, UserContact userContact, int position);
    void showCheckedContacts(List<ContactData> contacts);
    void refreshContacts(int adapterPosition);
    /**
     * position is 0 when the change does not come from a list row, as with a plain follow or a
     * status lookup.
     */
    void updateFollowStatus(Boolean iAmFollow, int position);
    void updateFollowResponse(FollowsResponse followResponse);
    void updateFollowerList(List<User> followers);
    void updateFollowingList(List<User> followings);
    void userBlocked(boolean isSuccess);
    void updateBlockedList(List<User> blockedFriends);
    /**
     * adapterPosition is 0 on failure, so it is meaningful only when success is true.
     */
    void userUnBlock(boolean success, int adapterPosition);
    void reportUser_(User user);
}

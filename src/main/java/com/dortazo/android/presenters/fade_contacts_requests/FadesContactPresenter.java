/*
 * Contact actions a screen can request: friend requests, follow state, follower and following
 * pages, blocking, reporting, hiding users and first-time popups. Several mirror
 * FadesContactInteractor methods but drop the listener argument. reportUser, hideUser, unHideUser,
 * updateStatus and updateCheckedContacts have no counterpart in that interactor.
 */
package com.dortazo.android.presenters.fade_contacts_requests;

import android.content.Context;

import com.dortazo.android.apis.apiObjects.Users;
import com.dortazo.android.apis.apiObjects.follow_user.User;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.recentuser_groups.ContactData;

import java.util.List;

public interface FadesContactPresenter {

    public void updateStatus(String uuid, UserContact contact, int adapterPosition);

    void sendFriendRequest(Users users, int position);

    void cancelFriendRequest(UserContact userContact);

    void followUser(String uuid);

    void unfollowUser(String uuid, int adapterPosition);

    public void getFollowStatus(String uuid);

    public void updateCheckedContacts(List<ContactData> checkedContactsData);

    void getFollowersList(int limit, int offset);

    void getFollowingList(int limit, int offset);

    void reportUser(User user);

    void blockUser(String uuid);

    void unblockUser(String uuid, int adapterPosition);

    /**
     * Corresponds to the interactor's getBlockedList.
     */
    void getBlockedFriendsList();

    public void showFirstTimeContactpopup(Context context);

    public void unHideUser(UserContact userContact);

    public void hideUser(UserContact userContact, int adapterPosition);

}

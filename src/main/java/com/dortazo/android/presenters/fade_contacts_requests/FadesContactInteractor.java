/*
 * Network operations for friend requests, following and blocking. Each method returns at once, and
 * the outcome arrives later through the FadesContactListener passed in. Any position argument is
 * handed back unchanged so the caller can update that list row.
 */
package com.dortazo.android.presenters.fade_contacts_requests;

import com.dortazo.android.apis.apiObjects.Users;
import com.dortazo.android.database.contacts.UserContact;

public interface FadesContactInteractor {

    public void sendFriendRequest(Users users, int position, FadesContactListener listener);

    public void cancelFriendRequest(UserContact users, FadesContactListener listener);

    public void followUser(String uuid, FadesContactListener listener);

    public void unfollowUser(String uuid, int adapterPosition, FadesContactListener listener);

    public void getFollowStatus(String mUuid, FadesContactListener listener);

    /**
     * limit and offset page through the list and are forwarded to the server as given.
     */
    public void getFollowerList(int limit, int offset, FadesContactListener listener);

    public void getFollowingList(int limit, int offset, FadesContactListener listener);

    public void blockUser(String uuid, FadesContactListener listener);

    public void unblockUser(String mUuid, int adapterPosition, FadesContactListener listener);

    public void getBlockedList(FadesContactListener listener);
}

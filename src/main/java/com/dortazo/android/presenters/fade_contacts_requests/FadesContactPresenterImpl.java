/*
 * Connects a contacts screen to the network layer for friend requests, follows, follower and
 * following lists, and blocking and unblocking users. Most actions show the view's progress
 * indicator and then hand the work to an interactor, passing this object as the listener. The
 * interactor later calls one of the on... or get...Failure methods, and each of those hides
 * progress and forwards the result or error text to the view. updateStatus skips the interactor
 * and calls the REST client directly. Hiding a user is purely local: a database flag is saved and
 * one row is refreshed.
 */
package com.dortazo.android.presenters.fade_contacts_requests;

import android.content.Context;

import com.dortazo.android.apis.RestClient;
import com.dortazo.android.apis.apiObjects.Users;
import com.dortazo.android.apis.apiObjects.follow_unfollow.FollowsResponse;
import com.dortazo.android.apis.apiObjects.follow_user.User;
import com.dortazo.android.apis.apiObjects.friend_request.FriendRequestParam;
import com.dortazo.android.apis.apiObjects.gcm.CommonResponse;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.recentuser_groups.ContactData;
import com.dortazo.android.utils.ViewUtils;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FadesContactPresenterImpl implements FadesContactPresenter,FadesContactListener {

    /**
     * Receives every result and error; each callback below writes to it directly without a null
     * check.
     */
    FadesContactView view;
    /**
     * One interactor is created per presenter in the constructor, and every delegated call passes
     * this presenter back as its listener.
     */
    FadesContactInteractor interactor;
    public FadesContactPresenterImpl(FadesContactView addByNameView) {
        view=addByNameView;
        interactor=new FadesContactInteractorImpl();
    }

    @Override
    public void sendFriendRequest(Users users,int position) {
        // Progress shown here is cleared in onFriendRequestSentSuccess or
        // onFriendRequestSentFailure; every delegating method below follows the same pairing.
        view.showProgress();
        interactor.sendFriendRequest(users,position,this);
    }

    @Override
    public void cancelFriendRequest(UserContact userContact) {
        view.showProgress();
        interactor.cancelFriendRequest(userContact,this);

    }

    /**
     * Answers a friend request without the interactor: the contact's deviceId is sent as the uuid
     * and the status string as the action, and the Retrofit callback reports back on the view.
     */
    @Override
    public void updateStatus(final String status, final UserContact userContact,final int position) {
        view.showProgress();
        FriendRequestParam friendRequestParam=new FriendRequestParam();
        friendRequestParam.setUuid(userContact.deviceId);
        friendRequestParam.setAction(status);
        RestClient.get().updateFriendRequestStatus(friendRequestParam, new Callback<CommonResponse>() {
            @Override
            public void success(CommonResponse commonResponse, Response response) {
                // Only a result of exactly "success" notifies the view; any other result hides
                // progress and reports nothing.
                if (commonResponse.getString().getResult().equals("success")){
                    view.onFriendRequestUpdatedSuccess(status,userContact,position);
                }
                view.hideProgress();
            }

            @Override
            public void failure(RetrofitError error) {
                // A transport or HTTP failure passes Retrofit's localized message to the view
                // before hiding progress.
                view.onFriendRequestUpdatedFailure(error.getLocalizedMessage());
                view.hideProgress();
            }
        });
    }

    @Override
    public void showFirstTimeContactpopup(Context context) {
        ViewUtils.showFadeContactLoadedDialog(context);
    }

    @Override
    public void updateCheckedContacts(List<ContactData> checkedContacts) {
        view.showCheckedContacts(checkedContacts);
    }

    @Override
    public void hideUser(UserContact userContact,int pos) {
        // Hiding is local only: the flag is saved on the contact record, and then only the adapter
        // row at pos is redrawn.
        userContact.ishidden=true;
        userContact.save();
        view.refreshContacts(pos);
    }

    @Override
    public void unHideUser(UserContact userContact) {
       // The model is left unchanged here; the view decides through its dialog whether to unhide.
       view.showUnhideDialog(userContact);
    }

    @Override
    public void followUser(String uuid) {
        view.showProgress();
        interactor.followUser(uuid,this);
    }

    @Override
    public void getFollowStatus(String uuid) {
        // No progress is shown for this lookup, but both onFollowStatus and getFollowStatusFailure
        // still call hideProgress.
        interactor.getFollowStatus(uuid,this);
    }

    @Override
    public void unfollowUser(String uuid,int position) {
        view.showProgress();
        interactor.unfollowUser(uuid,position,this);
    }

    @Override
    public void getFollowersList(int limit,int offset) {
        view.showProgress();
        interactor.getFollowerList(limit,offset,this);

    }

    @Override
    public void getFollowingList(int limit,int offset) {
        view.showProgress();
        interactor.getFollowingList(limit,offset,this);
    }

    @Override
    public void blockUser(String uuid) {
        view.showProgress();
        interactor.blockUser(uuid,this);
    }

    @Override
    public void unblockUser(String uuid,int adapterPosition) {
        view.showProgress();
        interactor.unblockUser(uuid,adapterPosition,this);
    }

    @Override
    public void getBlockedFriendsList() {
        view.showProgress();
        interactor.getBlockedList(this);
    }

    @Override
    public void reportUser(User user) {
       // Reporting is handled entirely by the view; the presenter makes no network call.
       view.reportUser_(user);
    }

    @Override
    public void onFriendRequestSentSuccess(Users users,int position) {
        view.hideProgress();
        view.onFriendRequestSentSuccess(users,position);
    }

    @Override
    public void onFriendRequestSentFailure(String err) {
        view.hideProgress();
        view.onError(err);
    }

    @Override
    public void onFriendRequestCancelFailure(String error) {
        view.hideProgress();
        view.onError(error);
    }

    @Override
    public void onFriendRequestCancelSuccess(UserContact userContact) {
        view.hideProgress();
        view.onFriendRequestCancelSuccess(userContact);
    }

    @Override
    public void onFollowUpdateFailure(String msg) {
        view.hideProgress();
        view.onError(msg);
    }

    @Override
    public void getFollowStatusFailure(String localizedMessage) {
        view.hideProgress();
        view.onError(localizedMessage);
    }

    @Override
    public void onFollowSucces() {
        view.hideProgress();
        // A plain follow carries no list position, so 0 is passed to the view.
        view.updateFollowStatus(true,0);
    }

    @Override
    public void onUnFollowSucces(int position) {
        view.hideProgress();
        view.updateFollowStatus(false,position);
    }

    @Override
    public void onFollowStatus(FollowsResponse followsResponse) {
        view.hideProgress();
        view.updateFollowResponse(followsResponse);
        // After the full response is handed over, the follow flag is read from the response's user
        // so the view's follow control matches the server.
        view.updateFollowStatus(followsResponse.getUser().getIsIAmFollow(),0);

    }
    @Override
    public void onFollowerListGetSuccess(List<User> followers) {
        view.hideProgress();
        view.updateFollowerList(followers);
    }

    @Override
    public void onFollowingListGetSuccess(List<User> followings) {
        view.hideProgress();
        view.updateFollowingList(followings);
    }

    @Override
    public void onListGetFailure(String string) {
        view.hideProgress();
        view.onError(string);
    }

    @Override
    public void onBlockSuccess() {
        view.hideProgress();
        view.userBlocked(true);
    }

    @Override
    public void onBlockFailure() {
        view.hideProgress();
        // Block failure carries no message; the view only gets false.
        view.userBlocked(false);
    }

    @Override
    public void onBlockedListGetSuccess(List<User> blockedFriends) {
        view.hideProgress();
        view.updateBlockedList(blockedFriends);
    }

    @Override
    public void onUnBlockSuccess(int adapterPosition) {
        view.hideProgress();
        view.userUnBlock(true,adapterPosition);
    }

    @Override
    public void onUnBlockFailure() {
        view.hideProgress();
        // The interactor gives no position on unblock failure, so 0 is passed along with false.
        view.userUnBlock(false,0);
    }


}

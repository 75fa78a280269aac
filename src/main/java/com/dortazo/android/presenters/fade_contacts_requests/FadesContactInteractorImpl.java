/*
 * Carries out each FadesContactInteractor call as an asynchronous Retrofit request through
 * RestClient.get() and turns the reply into a FadesContactListener callback. Friend-request,
 * follow, unfollow and block replies are also checked for a result of "success" inside the
 * CommonResponse body, so an HTTP success can still end in a failure callback. Cancel and unblock
 * treat any HTTP success as success. Follower, following and blocked lists unwrap the nested user
 * list before handing it over.
 */
package com.dortazo.android.presenters.fade_contacts_requests;

import com.dortazo.android.apis.RestClient;
import com.dortazo.android.apis.apiObjects.Users;
import com.dortazo.android.apis.apiObjects.blockeduser.BlockedUser;
import com.dortazo.android.apis.apiObjects.follow_unfollow.FollowsResponse;
import com.dortazo.android.apis.apiObjects.follow_user.Followers;
import com.dortazo.android.apis.apiObjects.friend_request.FriendRequestParam;
import com.dortazo.android.apis.apiObjects.gcm.CommonResponse;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.utils.Constants;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FadesContactInteractorImpl implements FadesContactInteractor {


    @Override
    public void sendFriendRequest(final Users users, final int position, final FadesContactListener listener) {
        // The request body carries only the target user's uuid.
        FriendRequestParam param = new FriendRequestParam();
        param.setUuid(users.uuid);
        RestClient.get().sendFriendRequest(param, new Callback<CommonResponse>() {
            @Override
            public void success(CommonResponse s, Response response) {
                // This is an exact, case-sensitive match on "success"; any other result string
                // from the server is passed on verbatim as the failure message.
                if (s.getString().getResult().equals("success")) {
                    // users and position go back unchanged so the caller can update the row it
                    // acted on.
                    listener.onFriendRequestSentSuccess(users, position);
                } else {
                    listener.onFriendRequestSentFailure(s.getString().getResult());
                }

            }

            @Override
            public void failure(RetrofitError error) {
                listener.onFriendRequestSentFailure(error.getLocalizedMessage());
            }
        });
    }

    @Override
    public void cancelFriendRequest(final UserContact userContact, final FadesContactListener listener) {
        FriendRequestParam param = new FriendRequestParam();
        param.setUuid(userContact.deviceId);
        // The action is the decimal string of the enum constant's ordinal, so reordering the
        // FriendRequestStatus constants changes the value sent.
        param.setAction("" + Constants.FriendRequestStatus.FRIEND_REQUEST_CANCELLED_BY_ME.ordinal());
        RestClient.get().updateFriendRequestStatus(param, new Callback<CommonResponse>() {
            @Override
            public void success(CommonResponse s, Response response) {
                // The response body is not inspected; any HTTP success counts as a cancellation.
                listener.onFriendRequestCancelSuccess(userContact);
            }

            @Override
            public void failure(RetrofitError error) {
                listener.onFriendRequestCancelFailure(error.getLocalizedMessage());
            }
        });
    }

    @Override
    public void followUser(String uuid, final FadesContactListener listener) {
        JsonObject uuidObject = new JsonObject();
        // The body is a single property, e.g. {"follow": uuid}.
        uuidObject.addProperty("follow", uuid);

        RestClient.get().followUser(uuidObject, new Callback<CommonResponse>() {
            @Override
            public void success(CommonResponse commonResponse, Response response) {

                // Only an exact "success" result counts; other results become a fixed retry
                // message instead of the server's text.
                if (commonResponse.getString().getResult().equals("success"))
                    listener.onFollowSucces();
                else
                    listener.onFollowUpdateFailure("Something went wrong, Please try again!");

            }

            @Override
            public void failure(RetrofitError error) {
                // Network errors pass the localized Retrofit message instead of the fixed text.
                listener.onFollowUpdateFailure(error.getLocalizedMessage());


            }
        });
    }

    @Override
    public void unfollowUser(String uuid, final int position, final FadesContactListener listener) {
        JsonObject uuidObject = new JsonObject();
        // Same shape as followUser but keyed "unfollow", e.g. {"unfollow": uuid}.
        uuidObject.addProperty("unfollow", uuid);

        RestClient.get().unfollowUser(uuidObject, new Callback<CommonResponse>() {
            @Override
            public void success(CommonResponse commonResponse, Response response) {
                // Success passes back the adapter position; both failure paths report through the
                // same onFollowUpdateFailure callback that followUser uses.
                if (commonResponse.getString().getResult().equals("success"))
                    listener.onUnFollowSucces(position);
                else
                    listener.onFollowUpdateFailure("Something went wrong, Please try again!");
            }

            @Override
            public void failure(RetrofitError error) {

                listener.onFollowUpdateFailure(error.getLocalizedMessage());
            }
        });

    }

    @Override
    public void getFollowStatus(String uuid, final FadesContactListener listener) {
        // The uuid is passed straight to the request, and the whole FollowsResponse goes to the
        // listener unprocessed.
        RestClient.get().getFollowStatus(uuid, new Callback<FollowsResponse>() {
            @Override
            public void success(FollowsResponse s, Response response) {

                listener.onFollowStatus(s);

            }

            @Override
            public void failure(RetrofitError error) {
                listener.getFollowStatusFailure(error.getLocalizedMessage());

            }
        });
    }

    @Override
    public void getFollowerList(int limit, int offset, final FadesContactListener listener) {
        RestClient.get().getFollowersList(limit, offset, new Callback<Followers>() {
            @Override
            public void success(Followers followers, Response response) {
                // Unwraps followers.getUserlist().getUsers() so the listener gets just the User
                // list, not the wrapper.
                listener.onFollowerListGetSuccess(followers.getUserlist().getUsers());

            }

            @Override
            public void failure(RetrofitError error) {
                // Only a non-null error reaches onListGetFailure; with a null error no listener
                // method runs.
                if (error != null)
                    listener.onListGetFailure(error.getLocalizedMessage());

            }
        });

    }

    @Override
    public void getFollowingList(int limit, int offset, final FadesContactListener listener) {
        RestClient.get().getFollowingList(limit, offset, new Callback<Followers>() {
            @Override
            public void success(Followers followers, Response response) {
                listener.onFollowingListGetSuccess(followers.getUserlist().getUsers());

            }

            @Override
            public void failure(RetrofitError error) {

                // Shares onListGetFailure with the follower and blocked lists.
                listener.onListGetFailure(error.getLocalizedMessage());

            }


        });
    }

    @Override
    public void blockUser(String uuid, final FadesContactListener listener) {

        JsonObject uuidObject = new JsonObject();
        uuidObject.addProperty("follow", uuid);


        RestClient.get().blockUser(uuidObject, new Callback<CommonResponse>() {
            @Override
            public void success(CommonResponse s, Response response) {
                // Unlike the other checks here, this one ignores case, so "Success" or "SUCCESS"
                // also counts.
                if (s.getString().getResult().equalsIgnoreCase("success")) {
                    listener.onBlockSuccess();
                } else {
                    // Block failures carry no message, whether they come from a non-success result
                    // or a network error.
                    listener.onBlockFailure();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                listener.onBlockFailure();
            }
        });
    }

    @Override
    public void unblockUser(String uuid, final int adapterPosition, final FadesContactListener listener) {

        JsonObject uuidObject = new JsonObject();
        uuidObject.addProperty("follow", uuid);

        RestClient.get().unblockUser(uuidObject, new Callback<CommonResponse>() {
            @Override
            public void success(CommonResponse commonResponse, Response response) {
                // The body is not inspected; any HTTP success reports the unblock along with the
                // row position.
                listener.onUnBlockSuccess(adapterPosition);
            }

            @Override
            public void failure(RetrofitError error) {
                listener.onUnBlockFailure();

            }
        });

    }

    @Override
    public void getBlockedList(final FadesContactListener listener) {
        RestClient.get().getBlockedList(new Callback<BlockedUser>() {
            @Override
            public void success(BlockedUser blockedUsers, Response response) {
                // Unwraps the nested user list of the BlockedUser response for the listener.
                listener.onBlockedListGetSuccess(blockedUsers.getUserlist().getUsers());
            }

            @Override
            public void failure(RetrofitError error) {
                if (error != null)
                    listener.onListGetFailure(error.getLocalizedMessage());
            }
        });
    }


}

/*
 * Declares the server endpoints as a Retrofit interface that RestClient turns into a proxy; each
 * method is asynchronous, returns void and hands the parsed body or an error to its Callback.
 * Bodies are Gson-serialized parameter objects or raw JsonObject payloads, and several paths are
 * shared by methods that differ only by HTTP verb or body type.
 */
package com.dortazo.android.apis;

import com.dortazo.android.apis.apiObjects.UpdateUsernameParam;
import com.dortazo.android.apis.apiObjects.Users;
import com.dortazo.android.apis.apiObjects.blockeduser.BlockedUser;
import com.dortazo.android.apis.apiObjects.fade_contacts.FadeContacts;
import com.dortazo.android.apis.apiObjects.follow_unfollow.FollowsResponse;
import com.dortazo.android.apis.apiObjects.follow_user.Followers;
import com.dortazo.android.apis.apiObjects.friend_request.FriendRequestParam;
import com.dortazo.android.apis.apiObjects.gcm.CommonResponse;
import com.dortazo.android.apis.apiObjects.gcm.UploadGcmParam;
import com.dortazo.android.apis.apiObjects.phone_confirmation.CodeConfirmationParams;
import com.dortazo.android.apis.apiObjects.phone_confirmation.CodeConfirmationResponse;
import com.dortazo.android.apis.apiObjects.signup.SignupParams;
import com.dortazo.android.apis.apiObjects.signup.SignupResponse;
import com.dortazo.android.apis.apiObjects.upload_contacts.UploadContactParam;
import com.dortazo.android.apis.apiObjects.user_info.SettingsPostResponse;
import com.dortazo.android.apis.apiObjects.user_info.UserSettingsResponseWrapper;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

public interface WebApi {


    /**
     * One /v1/device.json path serves sign-up by POST, code confirmation by PUT and deactivation
     * by DELETE.
     */
    @POST("/v1/device.json")
    public void signUp(@Body SignupParams signupParam, Callback<SignupResponse> response);




    @PUT("/v1/device.json")
    public void confirmCode(@Body CodeConfirmationParams confirmationParam, Callback<CodeConfirmationResponse> response);


    @DELETE("/v1/user.json")
    void removeProfilePhoto(Callback<CommonResponse> response);


    /**
     * Follow, unfollow, block and unblock each take a JsonObject built by the caller, so the field
     * names they send are not fixed by this interface.
     */
    @POST("/v1/follow.json")
    void followUser(@Body JsonObject objectToPost, Callback<CommonResponse> response);

    @POST("/v1/unfollow.json")
    void unfollowUser(@Body JsonObject objectToPost, Callback<CommonResponse> response);

    @POST("/v1/block.json")
    void blockUser(@Body JsonObject objectToPost, Callback<CommonResponse> response);


    @POST("/v1/unblock.json")
    void unblockUser(@Body JsonObject objectToPost, Callback<CommonResponse> response);


    /**
     * Sent as multipart with the file in a part named file; username is substituted into the path,
     * so for user ana the URL is /v1/profile_pic_android/ana/test.json.
     */
    @Multipart
    @POST("/v1/profile_pic_android/{username}/test.json")
    public void updateProfilePic(@Part("file") TypedFile file, @Path("username") String username, Callback<String> response);



    /**
     * encodeValue = false puts the username into the query string as given, so characters such as
     * spaces or & must already be escaped by the caller.
     */
    @GET("/v1/user_profile")
    void getFollowStatus(@Query(value = "username", encodeValue = false) String username, Callback<FollowsResponse> response);



    /**
     * Both follow lists are paged by the limit and offset query values, for example
     * ?limit=20&offset=40.
     */
    @GET("/v1/following.json")
    void getFollowingList(@Query("limit")int limit, @Query("offset")int offset, Callback<Followers> resp);

    @GET("/v1/followers.json")
    void getFollowersList(@Query("limit")int limit, @Query("offset")int offset, Callback<Followers> resp);


    @GET("/v1/blocked.json")
    void getBlockedList(Callback<BlockedUser> response);

    @POST("/v1/username.json")
    void updateUsernameInfo(@Body UpdateUsernameParam param, Callback<CommonResponse> response);

    /**
     * Shares POST /v1/user.json with updateEmail; only the body type differs, UploadContactParam
     * here and a JsonObject there.
     */
    @POST("/v1/user.json")
    void uploadContacts(@Body UploadContactParam param, Callback<CommonResponse> response);

    @PUT("/v1/notifications.json")
    void uploadGcmId(@Body UploadGcmParam param, Callback<CommonResponse> response);

    /**
     * The group id is sent as group_id, unencoded.
     */
    @DELETE("/v1/group_icon.json")
    void removeGroupPic(@Query(value = "group_id", encodeValue = false) String groupId, Callback<String> response);

    @POST("/v1/settings.json")
    void updateUserOwnSettings(@Body JsonObject objectToPost, Callback<SettingsPostResponse> response);

    @GET("/v1/settings.json")
    void getUserOwnSettings(Callback<UserSettingsResponseWrapper> response);

    @GET("/v1/contacts.json")
    void getFadeContacts(Callback<List<FadeContacts>> response);


    /**
     * The username query is encoded normally here, unlike getFollowStatus, and the result is a
     * list of Users.
     */
    @GET("/v1/search.json")
    void searchUsers(@Query("username") String username, Callback<List<Users>> response);

    @POST("/v1/friend_request.json")
    void sendFriendRequest(@Body FriendRequestParam param, Callback<CommonResponse> response);

    @PUT("/v1/friend_request_action.json")
    void updateFriendRequestStatus(@Body FriendRequestParam param, Callback<CommonResponse> response);


    @POST("/v1/user.json")
    void updateEmail(@Body JsonObject param, Callback<CommonResponse> response);

    @DELETE("/v1/device.json")
    void deactivateAcnt(Callback<CommonResponse> response);

}

/*
 * Gson model of a user profile as returned for follow status, holding counts, email, profile
 * picture and follow and block flags. Each field has its own getter and setter, though some flag
 * accessors are named after the field rather than the JSON key.
 */
package com.dortazo.android.apis.apiObjects.follow_unfollow;

import com.dortazo.android.apis.apiObjects.follow_user.ProfilePic;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    @Expose
    @SerializedName("id")
    private Long mId;
    @Expose
    @SerializedName("name")
    private String mName;
    @Expose
    @SerializedName("username")
    private String mUsername;
    /**
     * Filled from the JSON key followed, despite the field name.
     */
    @Expose
    @SerializedName("followed")
    private boolean allowedtobefollowed;
    @Expose
    @SerializedName("email")
    private String mEmail;
    @Expose
    @SerializedName("followers_count")
    private Long mFollowersCount;
    @Expose
    @SerializedName("following_count")
    private Long mFollowingCount;
    /**
     * Boxed Boolean: stays null when is_i_am_follow is absent, while the primitive flags below
     * default to false.
     */
    @Expose
    @SerializedName("is_i_am_follow")
    private Boolean mIsIAmFollow;
    /**
     * Reuses ProfilePic from the follow_user package rather than a class of its own.
     */
    @Expose
    @SerializedName("profile_pic")
    private ProfilePic mProfilePic;

    /**
     * Filled from is_iam_blocked, a different key from blocked below; the two flags are kept
     * separately.
     */
    @Expose
    @SerializedName("is_iam_blocked")
    private boolean iam_blocked;

    @Expose
    @SerializedName("blocked")
    private boolean blocked;


    @Expose
    @SerializedName("is_he_follow_me")
    private boolean followMe;


    /**
     * Reports the followed key as sent by the server, not a value computed on the client.
     */
    public boolean isAllowedtobefollowed() {
        return allowedtobefollowed;
    }

    public void setAllowedtobefollowed(boolean allowedtobefollowed) {
        this.allowedtobefollowed = allowedtobefollowed;
    }


    /**
     * Returns the is_iam_blocked value, false when the key was missing.
     */
    public boolean getIam_blocked() {
        return iam_blocked;
    }

    public void setIam_blocked(boolean iam_blocked) {
        this.iam_blocked = iam_blocked;
    }

    /**
     * Returns is_he_follow_me, false when the key was absent.
     */
    public boolean isFollowMe() {
        return followMe;
    }

    public void setFollowMe(boolean followMe) {
        this.followMe = followMe;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public Long getFollowersCount() {
        return mFollowersCount;
    }

    public void setFollowersCount(Long followersCount) {
        mFollowersCount = followersCount;
    }

    public Long getFollowingCount() {
        return mFollowingCount;
    }

    public void setFollowingCount(Long followingCount) {
        mFollowingCount = followingCount;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public Boolean getIsIAmFollow() {
        return mIsIAmFollow;
    }

    public void setIsIAmFollow(Boolean isIAmFollow) {
        mIsIAmFollow = isIAmFollow;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public ProfilePic getProfilePic() {
        return mProfilePic;
    }

    public void setProfilePic(ProfilePic profilePic) {
        mProfilePic = profilePic;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

}

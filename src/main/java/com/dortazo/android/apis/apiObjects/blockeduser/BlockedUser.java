package com.dortazo.android.apis.apiObjects.blockeduser;

import com.dortazo.android.apis.apiObjects.follow_user.Followers;

/**
 * GET /v1/blocked.json answers in the same {"userlist":{"users":[…]}} shape as the follower lists.
 */
public class BlockedUser extends Followers {
}

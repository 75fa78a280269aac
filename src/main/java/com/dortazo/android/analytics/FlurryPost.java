/*
 * Wraps the Flurry analytics SDK: init stores the posting flag and builds the agent with logging
 * on, and event forwards a name to Flurry only while that flag is true.
 */
package com.dortazo.android.analytics;

import android.content.Context;

import com.flurry.android.FlurryAgent;

public class FlurryPost {

    static boolean postToFlurry = false;



    public static void init(String YOUR_FLURRY_API_KEY,boolean postToFlurry,Context ct){
        setupFlurry(YOUR_FLURRY_API_KEY, postToFlurry, ct);
    }






    private static void setupFlurry(String YOUR_FLURRY_API_KEY,boolean postToFlurry,Context ct){
       FlurryPost.postToFlurry =  postToFlurry;
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .build(ct, YOUR_FLURRY_API_KEY);
    }






    public static void event(String eventName){
       // Events sent before init, or after init with false, are dropped.
       if(postToFlurry)
        FlurryAgent.logEvent(eventName);

    }



}

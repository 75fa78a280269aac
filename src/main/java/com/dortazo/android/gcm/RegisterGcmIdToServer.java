package com.dortazo.android.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.dortazo.android.R;
import com.dortazo.android.apis.RestClient;
import com.dortazo.android.apis.apiObjects.gcm.CommonResponse;
import com.dortazo.android.apis.apiObjects.gcm.UploadGcmParam;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fetches the current push token and registers it with the server as an Android device.
 */
public class RegisterGcmIdToServer extends IntentService {

    private static final String TAG = "RegisterGcmIdToServer";

    public RegisterGcmIdToServer() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String token = InstanceID.getInstance(this).getToken(getString(R.string.gcm_defaultSenderId), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            UploadGcmParam param = new UploadGcmParam();
            param.setGcmId(token);
            param.setDeviceType("0");
            RestClient.get().uploadGcmId(param, new Callback<CommonResponse>() {
                @Override
                public void success(CommonResponse commonResponse, Response response) {
                    Log.d(TAG, "Push token registered");
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.e(TAG, "Push token upload failed: " + error.getLocalizedMessage());
                }
            });
        } catch (IOException e) {
            Log.e(TAG, "Push token unavailable", e);
        }
    }
}

package com.dortazo.android.apis;

import android.content.Context;

import com.dortazo.android.utils.NetworkUtils;

import java.io.IOException;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/**
 * A network failure while the device is offline is reported as "No internet connection"; every
 * other error is passed on unchanged.
 */
public class CustomErrorHandler implements ErrorHandler {

    private final Context context;

    public CustomErrorHandler(Context context) {
        this.context = context;
    }

    @Override
    public Throwable handleError(RetrofitError cause) {
        if (cause.getKind() == RetrofitError.Kind.NETWORK && !NetworkUtils.getConnectivityStatus(context))
            return new IOException("No internet connection");
        return cause;
    }
}

package com.dortazo.android.apis;

import android.util.Base64;

import com.dortazo.android.apis.apiObjects.AuthenticationObject;

import java.nio.charset.StandardCharsets;

import retrofit.RequestInterceptor;

/**
 * Adds an HTTP Basic Authorization header built from the phone number and password to every
 * request.
 */
public class ApiRequestInterceptor implements RequestInterceptor {

    private final AuthenticationObject authenticationObject;

    public ApiRequestInterceptor(AuthenticationObject authenticationObject) {
        this.authenticationObject = authenticationObject;
    }

    @Override
    public void intercept(RequestFacade request) {
        String credentials = authenticationObject.getUsername() + ":" + authenticationObject.getPassword();
        request.addHeader("Authorization", "Basic " + Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
    }
}

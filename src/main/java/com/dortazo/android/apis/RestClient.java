/*
 * Builds and caches one Retrofit WebApi proxy over OkHttp, sending each request through
 * ApiRequestInterceptor with the phone number and password read from Prefs at build time. The
 * constructor stores the Context and builds the proxy. get returns the cached proxy or builds one,
 * and building reads the base URL through ctx, so the constructor must have run first.
 * resetAuthenticationParam drops the cache and rebuilds, so credentials saved after the last build
 * take effect.
 */
package com.dortazo.android.apis;

import android.content.Context;

import com.dortazo.android.R;
import com.dortazo.android.apis.apiObjects.AuthenticationObject;
import com.pixplicity.easyprefs.library.Prefs;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class RestClient {

    private static WebApi REST_CLIENT;
    /**
     * Shared by every build; holds the last Context passed to the constructor.
     */
    static Context ctx;




    public RestClient(Context ctx){
        RestClient.ctx = ctx;
        setupRestClient();
    }


    public static WebApi get() {
        if (REST_CLIENT != null) {
            return REST_CLIENT;
        } else {
            setupRestClient();
            return REST_CLIENT;
        }
    }

    public static void resetAuthenticationParam() {
        // Clearing first makes get rebuild instead of returning the old proxy with stale
        // credentials.
        REST_CLIENT = null;
        get();
    }


    private static void setupRestClient() {
        AuthenticationObject authenticationObject = new AuthenticationObject();
        authenticationObject.setUsername(Prefs.getString("phone_number",""));
        authenticationObject.setPassword(Prefs.getString("password",""));

        ApiRequestInterceptor requestInterceptor = new ApiRequestInterceptor(authenticationObject);
        OkHttpClient okHttpClient = new OkHttpClient();

        okHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(30, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(30, TimeUnit.SECONDS);
        okHttpClient.setRetryOnConnectionFailure(true);

        // Retries a failed request up to three more times
        okHttpClient.interceptors().add(new Interceptor() {
            @Override
            public com.squareup.okhttp.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                com.squareup.okhttp.Response response = chain.proceed(request);
                int tryCount = 0;
                // Any non-2xx status counts as failure, so with tryCount capped at 3 a request is
                // sent at most four times, and the fourth response is returned even if it failed
                // too.
                while (!response.isSuccessful() && tryCount < 3) {

                    // The unused body is closed before the next proceed so its connection is
                    // released.
                    response.body().close();
                    response = chain.proceed(request);
                    tryCount++;
                }

                return response;
            }
        });


        final RestAdapter.Builder builder = new RestAdapter.Builder()

                .setEndpoint(ctx.getResources().getString(R.string.base_url))
                .setClient(new OkClient(okHttpClient))
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(new CustomErrorHandler(ctx))
                .setLogLevel(RestAdapter.LogLevel.BASIC);

        final RestAdapter restAdapter = builder.build();



        REST_CLIENT = restAdapter.create(WebApi.class);

    }










}

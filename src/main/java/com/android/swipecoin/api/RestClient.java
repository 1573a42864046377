/*
 * Builds one Retrofit ApiService on first use and returns that same instance afterwards.
 * synchronized keeps two threads from building two instances.
 */
package com.android.swipecoin.api;

import com.android.swipecoin.utils.Constants;

import retrofit.RestAdapter;

/**
 * Gives the one ApiService of the app, bound to Constants.SERVER_URL.
 */
public class RestClient {

    private static ApiService REST_CLIENT;

    public static synchronized ApiService get() {
        if (REST_CLIENT == null) {
            REST_CLIENT = new RestAdapter.Builder()
                    .setEndpoint(Constants.SERVER_URL)
                    .build()
                    .create(ApiService.class);
        }
        return REST_CLIENT;
    }
}

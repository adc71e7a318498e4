/*
 * Builds one Retrofit instance with a Gson converter on the first call and returns that same
 * instance afterwards.
 */
package com.pelrara.Data.Remote;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static Retrofit retrofit = null;

    public static Retrofit getClient(String baseUrl) {
        // Only the first call's baseUrl is used; later calls get the same instance whatever URL
        // they pass.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}

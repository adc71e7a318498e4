/*
 * Creates a fresh APIService proxy from RetrofitClient configured with BASE_URL on each call.
 */
package com.pelrara.Data.Remote;

public class APIUtils {

    public static final String BASE_URL = "https://music-api.example/app/api/";

    public static APIService getAPIService(){

        return RetrofitClient.getClient(BASE_URL).create(APIService.class);
    }
}

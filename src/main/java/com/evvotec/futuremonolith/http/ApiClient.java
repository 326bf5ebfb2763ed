/*
 * Builds one shared ApiRetrofit on the first call and returns the same one on every later call.
 * Gson converts the bodies and answers come back as RxJava values.
 */
package com.evvotec.futuremonolith.http;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit ApiRetrofit once, against the api.server system property when it is set.
 */
public class ApiClient {

    private static ApiRetrofit apiRetrofit;

    public static ApiRetrofit getRetrofitInstance() {
        if (apiRetrofit == null) {
            String baseUrl = System.getProperty("api.server", "https://api.example/");
            if (!baseUrl.endsWith("/")) {
                baseUrl += "/";
            }
            apiRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiRetrofit.class);
        }
        return apiRetrofit;
    }
}

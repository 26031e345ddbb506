/*
 * Builds each Retrofit service lazily on first request and keeps it in a static field, and both
 * services share one OkHttpClient with a 15 s connect timeout and a 30 s read timeout. The two
 * services differ only in their converter, Gson decoding or scalar conversion, and both return
 * RxJava Observables.
 */
package com.syvania.hlw2019.network;

import com.syvania.hlw2019.BuildConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The two Retrofit services of the backend at BuildConfig.API_BASE_URL: jsonApi answers Gson
 * beans, stringApi the raw body. Callers choose their own schedulers.
 */
public class RetrofitHelper {
    private static JsonService jsonService;
    private static StringService stringService;
    private static OkHttpClient client;

    /**
     * Synchronized on the class, so two threads asking at once get the same instance; the same
     * lock covers client(), which is called only from inside these two methods.
     */
    public static synchronized JsonService jsonApi() {
        if (jsonService == null) {
            jsonService = new Retrofit.Builder()
                    .baseUrl(BuildConfig.API_BASE_URL)
                    .client(client())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(JsonService.class);
        }
        return jsonService;
    }

    public static synchronized StringService stringApi() {
        if (stringService == null) {
            stringService = new Retrofit.Builder()
                    .baseUrl(BuildConfig.API_BASE_URL)
                    .client(client())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(StringService.class);
        }
        return stringService;
    }

    /**
     * Not synchronized itself; it relies on its callers holding the class lock.
     */
    private static OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}

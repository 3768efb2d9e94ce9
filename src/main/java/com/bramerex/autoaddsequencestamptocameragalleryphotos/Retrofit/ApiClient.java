/*
 * Builds one shared Retrofit instance on the first call and returns that same instance afterwards.
 * It converts bodies with Gson and sends requests through OkHttp with 15-second connect, read and
 * write timeouts.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Retrofit;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static final String BASE_URL = "https://apps.example/apps/sequencestamp/api/1.0/";

    private static Retrofit retrofit = null;

    public static Retrofit getClient() {

        // A new builder is made on every call, but it is used only while retrofit is still null,
        // so these timeouts affect only the first instance built.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);
        builder.writeTimeout(15, TimeUnit.SECONDS);

        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(ServerAddress.of(BASE_URL))
                    // Callbacks run on the main thread, where Retrofit runs them on a device.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(builder.build())
                    .build();
        }

        return retrofit;
    }
}

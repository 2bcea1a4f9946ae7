package com.poly.live.util.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttp client of the app; every request it sends carries HeaderUtil's headers.
 */
public final class NetworkClient {
    private static OkHttpClient client;

    private NetworkClient() {
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> chain.proceed(HeaderUtil.addHeaders(chain.request())))
                    .build();
        }
        return client;
    }
}

package com.poly.live.util.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

/**
 * The Retrofit instance every backend interface (ApiService, AnchorApi, BillingApi, LiveApi,
 * NearbyApi) is created from: fastjson bodies, RxJava3 Observables, NetworkClient's HTTP client.
 */
public final class ApiClient {
    /**
     * The backend's address, ending in "/": the system property poly.api.url, else port 8080 of
     * this machine. Tests and the start may set it; the next getRetrofit() uses the new value.
     */
    public static volatile String baseUrl = System.getProperty("poly.api.url", "http://127.0.0.1:8080/");

    private static Retrofit retrofit;

    private ApiClient() {
    }

    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(NetworkClient.getClient())
                    .addConverterFactory(FastJsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static Retrofit getInstance() {
        return getRetrofit();
    }
}

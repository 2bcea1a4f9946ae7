/*
 * Sends the push token to the backend and reports success as a Boolean to the callback.
 */
package unnamed;

import com.poly.live.util.network.ApiClient;

/**
 * Registers the device's push token with the backend.
 */
public final class OrderApi {
    private OrderApi() {
    }

    public static void postPushToken(String token, ResultCallback2<Boolean> callback) {
        // The callback gets true when the request yields non-null data, and false when ApiProvider
        // hands back null.
        ApiProvider.request(ApiClient.getRetrofit().create(ApiService.class).registerDeviceToken(token),
                data -> callback.onResult(data != null));
    }
}

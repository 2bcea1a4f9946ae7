/*
 * Wraps backend calls so callers pass a callback and get back a Disposable to cancel with. Each
 * public method picks one of the Retrofit interfaces, builds its Observable and hands it to
 * request (data or null) or succeed (true or false). Both go through send, which sets the threads,
 * lets ApiResponseHandler claim special answers and turns errors into null. Gift payments also
 * refresh the balance through paid.
 */
package unnamed;

import com.poly.live.app.sdks.LiveManager;
import com.poly.live.data.ApiResponse;
import com.poly.live.data.model.ListItemData;
import com.poly.live.data.model.anchor.AnchorInfo;
import com.poly.live.data.model.billing.PayChannelsResponse;
import com.poly.live.data.model.billing.PaymentResponse;
import com.poly.live.data.model.billing.QueryOrderStatus;
import com.poly.live.data.model.billing.WebPayCreateOrderResponse;
import com.poly.live.data.model.chat.UnitPrice;
import com.poly.live.data.model.other.BannerEntity;
import com.poly.live.data.model.other.ChatConfig;
import com.poly.live.data.model.other.FakeVideoCall;
import com.poly.live.data.model.user.MainInfoResponse;
import com.poly.live.util.network.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The backend calls with a callback instead of an Observable. Requests run on the IO scheduler and
 * callbacks on the main thread. Every answer goes through ApiResponseHandler first, so 101 signs
 * out and 102 records a purchase to verify; a callback then gets null (false for the Boolean ones),
 * as it does when the request fails.
 */
public final class ApiProvider {
    /**
     * Tag for the failure log written in send.
     */
    private static final String TAG = "ApiProvider";

    private ApiProvider() {
    }

    private static ApiService apiService() {
        // A new service proxy is created from the shared Retrofit instance on every call; nothing
        // is cached here.
        return ApiClient.getRetrofit().create(ApiService.class);
    }

    private static AnchorApi anchorApi() {
        return ApiClient.getRetrofit().create(AnchorApi.class);
    }

    private static BillingApi billingApi() {
        return ApiClient.getRetrofit().create(BillingApi.class);
    }

    private static LiveApi liveApi() {
        return ApiClient.getRetrofit().create(LiveApi.class);
    }

    /**
     * The callback gets the answer's data, or null.
     */
    public static <T> Disposable request(Observable<ApiResponse<T>> request, ResultCallback2<T> callback) {
        // A null callback still subscribes, so the request runs and its side effects in
        // ApiResponseHandler still happen.
        return send(request, response -> {
            if (callback != null) {
                callback.onResult(response == null ? null : response.getData());
            }
        });
    }

    /**
     * The callback gets whether the request succeeded.
     */
    private static <T> Disposable succeed(Observable<ApiResponse<T>> request, ResultCallback2<Boolean> callback) {
        // Success only means send passed a response on. The data itself is ignored, so a
        // successful answer with empty data still gives true.
        return send(request, response -> {
            if (callback != null) {
                callback.onResult(response != null);
            }
        });
    }

    private static <T> Disposable send(Observable<ApiResponse<T>> request, ResultCallback2<ApiResponse<T>> done) {
        // When handleResponse returns true, the answer was taken as a special case or error and
        // done gets null; when it returns false, the response is passed through. Stream errors are
        // logged and also end in done(null), so callers never see the throwable.
        return request.subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(response -> done.onResult(ApiResponseHandler.handleResponse(response) ? null : response),
                        error -> {
                            Logger2.e(TAG, "request failed", error);
                            done.onResult(null);
                        });
    }

    public static Disposable getMainInfo(ResultCallback2<MainInfoResponse> callback) {
        return request(apiService().getMainInfo(), callback);
    }

    public static Disposable getChatConfig(ResultCallback2<ChatConfig> callback) {
        return request(apiService().getChatConfig(), callback);
    }

    public static Disposable getUnitPrices(ResultCallback2<ListItemData<UnitPrice>> callback) {
        return request(anchorApi().fetchPrices(), callback);
    }

    public static Disposable getBannerList2(ResultCallback2<List<BannerEntity>> callback) {
        // Unwraps the list items. A null answer gives a null list, not an empty one.
        return request(apiService().getBanners(null), data -> callback.onResult(data == null ? null : data.items));
    }

    public static Disposable getFakeVideoCalls(ResultCallback2<ArrayList<FakeVideoCall>> callback) {
        return request(apiService().getRobotMedias(), callback);
    }

    public static Disposable getAnchorInfo2(String uid, ResultCallback2<AnchorInfo> callback) {
        return request(anchorApi().fetchUserInfo(uid), callback);
    }

    /**
     * Asks for a host to call after the given delay.
     */
    public static Disposable autoCallAnchor2(long delaySeconds, ResultCallback2<AnchorInfo> callback) {
        // delaySubscription holds back the HTTP call itself, not just the result. For example, 5
        // waits five seconds before the request starts.
        return request(anchorApi().fetchAutoCallAnchor().delaySubscription(delaySeconds, TimeUnit.SECONDS), callback);
    }

    /**
     * The callback gets the url of the bought video.
     */
    public static Disposable purchaseVideo2(String userId, String videoId, ResultCallback2<String> callback) {
        return request(anchorApi().purchaseVideo(userId, videoId), callback);
    }

    /**
     * A gift sent during a call in channel.
     */
    public static Disposable consumeGift(String channel, String toUid, String giftId, ResultCallback2<Boolean> callback) {
        // The API takes the gift id before the receiver, the reverse of this method's parameter
        // order.
        return succeed(liveApi().consumeGiftWithChannel(channel, giftId, toUid), paid(callback));
    }

    public static Disposable consumeGiftForUser(String toUid, String giftId, ResultCallback2<Boolean> callback) {
        return succeed(liveApi().consumeGiftTo(giftId, toUid), paid(callback));
    }

    /**
     * A paid gift lowers the balance: it is read again into UserCenter, whose AccountSession
     * updates the screens that show it (the gift panels, the coin checks).
     */
    private static ResultCallback2<Boolean> paid(ResultCallback2<Boolean> callback) {
        // Only a confirmed payment triggers the balance sync. A failed one leaves the balance
        // alone and just reports false.
        return paidOk -> {
            if (Boolean.TRUE.equals(paidOk)) {
                LiveManager.getInstance().syncBalanceNow();
            }
            if (callback != null) {
                callback.onResult(paidOk);
            }
        };
    }

    /**
     * Pays for a gift sent in a chat; the same as consumeGiftForUser.
     */
    public static Disposable checkGift(String toUid, String giftId, ResultCallback2<Boolean> callback) {
        // Goes through paid as well, so the balance is synced on success.
        return consumeGiftForUser(toUid, giftId, callback);
    }

    /**
     * Uses up one free message (VIPs have no limit) for a message to uid.
     */
    public static Disposable consumeMessageCount(String uid, ResultCallback2<Boolean> callback) {
        // Reports only success or failure; succeed drops any data in the answer.
        return succeed(liveApi().replyMessage(uid), callback);
    }

    public static Disposable consumeMessageCount2(String uid, ResultCallback2<Boolean> callback) {
        return consumeMessageCount(uid, callback);
    }

    public static Disposable setDoNotDisturb(boolean enabled, ResultCallback2<Boolean> callback) {
        // The server receives the flag as the string "1" or "0".
        return succeed(apiService().setDoNotDisturb(enabled ? "1" : "0"), callback);
    }

    public static Disposable getPayChannels(String currency, ResultCallback2<PayChannelsResponse> callback) {
        // The second query argument is always sent as null here.
        return request(billingApi().getPayChannels(currency, null), callback);
    }

    public static Disposable createWebPayOrder2(Map<String, Object> params, ResultCallback2<WebPayCreateOrderResponse> callback) {
        // params are passed through as given.
        return request(billingApi().prepareOrder(params), callback);
    }

    /**
     * The status of a web order; null when the server has no such order.
     */
    public static Disposable queryWebPayOrder2(String orderId, ResultCallback2<QueryOrderStatus> callback) {
        // Only the first entry of the returned list is used. An empty or null list gives null.
        return request(billingApi().queryOrder(orderId),
                list -> callback.onResult(list == null || list.isEmpty() ? null : list.get(0)));
    }

    /**
     * Whether a web order is paid, with the account it credited.
     */
    public static Disposable verifyWebPayOrder(String orderId, ResultCallback2<PaymentResponse> callback) {
        return request(billingApi().verifyOrder(orderId), callback);
    }
}

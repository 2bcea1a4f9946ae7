/*
 * Retrofit declarations for the payment endpoints: pay channels per currency, preparing and
 * verifying web orders, querying order status by trade_sn, checking Google Play purchase receipts,
 * and paged lists of recharge orders and coin records. The Observable methods send their request
 * when subscribed to. The two Call methods send theirs when executed or enqueued.
 */
package unnamed;

import com.poly.live.data.ApiResponse;
import com.poly.live.data.model.ListItemData;
import com.poly.live.data.model.billing.CoinsOutItem;
import com.poly.live.data.model.billing.PayChannelsResponse;
import com.poly.live.data.model.billing.PaymentResponse;
import com.poly.live.data.model.billing.QueryOrderStatus;
import com.poly.live.data.model.billing.RechargeItem;
import com.poly.live.data.model.billing.WebPayCreateOrderResponse;
import com.poly.live.data.model.billing.iab.IABVerifyResponse;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface BillingApi {
    /**
     * Each path starts with a slash, so Retrofit resolves it against the host of the base URL and
     * drops any path the base URL carries.
     */
    @GET("/pay/channel")
    io.reactivex.rxjava3.core.Observable<ApiResponse<PayChannelsResponse>> getPayChannels(@Query("currency") String currency,
                                                                                @Query("debug") String debug);

    /**
     * p chooses the page and pagesize its length; getRecords takes the same pair plus t.
     */
    @GET("/pay/orders")
    Call<ApiResponse<ListItemData<RechargeItem>>> getOrders(
            @Query("p") int page,
            @Query("pagesize") int pageSize
    );

    @GET("/pay/queryorder")
    io.reactivex.rxjava3.core.Observable<ApiResponse<ArrayList<QueryOrderStatus>>> queryOrder(@Query("trade_sn") String tradeSn);

    /**
     * Whether the web order is paid, with the account it credited.
     */
    @GET("/pay/verifyorder")
    io.reactivex.rxjava3.core.Observable<ApiResponse<PaymentResponse>> verifyOrder(@Query("trade_sn") String tradeSn);

    /**
     * Sent as a form-encoded POST body holding the four fields type, sku, purchaseToken and
     * originalJson.
     */
    @FormUrlEncoded
    @POST("/pay/iap/receipt/verify/googleplay")
    io.reactivex.rxjava3.core.Observable<ApiResponse<IABVerifyResponse>> verifyGooglePlayReceipt(@Field("type") String type,
                                                                              @Field("sku") String sku,
                                                                              @Field("purchaseToken") String purchaseToken,
                                                                              @Field("originalJson") String originalJson);

    /**
     * Each map entry becomes one query parameter; Retrofit rejects a null key or value in the map.
     */
    @GET("/pay/prepare")
    io.reactivex.rxjava3.core.Observable<ApiResponse<WebPayCreateOrderResponse>> prepareOrder(@QueryMap Map<String, Object> params);

    @GET("/my/records")
    Call<ApiResponse<ListItemData<CoinsOutItem>>> getRecords(
            @Query("p") int page,
            @Query("pagesize") int pageSize,
            @Query("t") int type
    );
}

/*
 * Declares Retrofit endpoints. Each method's annotations give the HTTP method and path, and its
 * parameters become query-string entries or, for the form-encoded POSTs, body fields. Methods
 * returning Observable need an RxJava 3 call adapter on the Retrofit instance; the others return a
 * plain Call.
 */
package unnamed;

import com.poly.live.data.ApiResponse;
import com.poly.live.data.model.ListItemData;
import com.poly.live.data.model.anchor.AnchorInfo;
import com.poly.live.data.model.other.UpdateInfo;
import com.poly.live.data.model.user.User;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The two follow lookups share /my/follows and differ only in the query keys sent. The two
 * gift-consume calls share one path, and one leaves out the channel field.
 */
public interface LiveApi {

    // 获取更新信息
    @GET("/latest")
    io.reactivex.rxjava3.core.Observable<ApiResponse<UpdateInfo>> getLatestUpdate(@Query("package") String userId,
                                                    @Query("debug") int debug);

    //获取用户关注的主播列表
    @GET("/my/follows")
    Call<ApiResponse<ListItemData<AnchorInfo>>> getFollowedAnchors(@Query("p") int psge,
                                                                   @Query("pagesize") int pagesize);

    /**
     * 获取用户关注的用户列表
     */
    @GET("/my/follows")
    Call<ApiResponse<ListItemData<User>>> getFollowedUsers(@Query("pagesize") int pagesize,
                                                           @Query("state") int state);

    /**
     * 频道内消费
     */
    @FormUrlEncoded
    @POST("/my/gift/consume")
    io.reactivex.rxjava3.core.Observable<ApiResponse<String>> consumeGiftWithChannel(@Field("channel") String channel, @Field("giftid") String giftid, @Field("to_uid") String toUid);

    /**
     * 不带频道的礼物消费
     */
    @FormUrlEncoded
    @POST("/my/gift/consume")
    io.reactivex.rxjava3.core.Observable<ApiResponse<String>> consumeGiftTo(@Field("giftid") String giftid, @Field("to_uid") String toUid);

    // 消息列表回复
    @FormUrlEncoded
    @POST("/my/msgs")
    io.reactivex.rxjava3.core.Observable<ApiResponse<String>> replyMessage(@Field("replyid") String replyId);
}

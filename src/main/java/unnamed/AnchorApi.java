/*
 * Declares the user and anchor HTTP endpoints as a Retrofit interface. Retrofit builds the
 * implementation and turns each method into a request: @Path fills a path segment, @Query adds to
 * the query string and @Field adds to a form body. Methods returning Call send nothing until the
 * caller executes or enqueues the call. Methods returning an RxJava 3 Observable need an RxJava
 * call adapter on the Retrofit instance and send the request on subscription. Every response type
 * is wrapped in ApiResponse, and the paged endpoints take p as the page and pagesize as the page
 * size.
 */
package unnamed;

import com.poly.live.data.ApiResponse;
import com.poly.live.data.model.ListItemData;
import com.poly.live.data.model.anchor.AnchorAlbum;
import com.poly.live.data.model.anchor.AnchorDetail;
import com.poly.live.data.model.anchor.AnchorInfo;
import com.poly.live.data.model.anchor.AnchorVideoInfo;
import com.poly.live.data.model.chat.UnitPrice;
import com.poly.live.data.model.faceu.UserClickLikeResponse;
import com.poly.live.data.model.match.MatchAnchorItem;
import com.poly.live.data.model.user.User;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public abstract interface AnchorApi {
    /**
     * Shares its path, query names and paging with fetchUserAlbums. The two differ only in the
     * type value the caller passes and in the list items being parsed as AnchorVideoInfo rather
     * than AnchorAlbum.
     */
    @GET("/user/{uid}/albums")
    abstract Call<ApiResponse<ListItemData<AnchorVideoInfo>>> fetchUserVideos(@Path("uid") String uid, @Query("type") String type, @Query("p") int page, @Query("pagesize") int pageSize);

    @GET("/user/{uid}/albums")
    abstract Call<ApiResponse<ListItemData<AnchorAlbum>>> fetchUserAlbums(@Path("uid") String uid, @Query("type") String type, @Query("p") int page, @Query("pagesize") int pageSize);

    @POST("/user/{uid}/follow")
    abstract io.reactivex.rxjava3.core.Observable<ApiResponse<String>> followUser(@Path("uid") String uid);

    /**
     * All ids travel in the single uids query value, so the caller must join them into one string
     * first. The result is a plain list, not paged ListItemData.
     */
    @GET("/users/multiple")
    abstract Call<ApiResponse<ArrayList<User>>> fetchUsers(@Query("uids") String uids);

    /**
     * Uses the same path as fetchAnchorDetail. This method parses the body as AnchorInfo and emits
     * it through an Observable, while fetchAnchorDetail returns a Call parsed as AnchorDetail.
     */
    @GET("/users/{uid}")
    public abstract io.reactivex.rxjava3.core.Observable<ApiResponse<AnchorInfo>> fetchUserInfo(@Path("uid") String uid);

    @GET("/anchors")
    public abstract Call<ApiResponse<ListItemData<AnchorInfo>>> fetchAnchors(@Query("l") String location, @Query("p") int page, @Query("pagesize") int pageSize);

    @GET("/users/{uid}")
    public abstract Call<ApiResponse<AnchorDetail>> fetchAnchorDetail(@Path("uid") String uid);

    @GET("/search")
    public abstract Call<ApiResponse<ListItemData<AnchorInfo>>> searchAnchors(@Query("q") String keyWords, @Query("p") int page, @Query("pagesize") int pageSize);

    @POST("/user/{uid}/blacklist")
    public abstract io.reactivex.rxjava3.core.Observable<ApiResponse<String>> blockUser(@Path("uid") String uid);

    @FormUrlEncoded
    @POST("/user/{uid}/report")
    public abstract io.reactivex.rxjava3.core.Observable<ApiResponse<String>> reportUser(@Path("uid") String uid, @Field("reasonid") int reasonId, @Field("reason") String reason);

    @GET("/my/blacklists")
    public abstract Call<ApiResponse<ListItemData<User>>> fetchBlacklist();

    @GET("/anchors/price")
    public abstract io.reactivex.rxjava3.core.Observable<ApiResponse<ListItemData<UnitPrice>>> fetchPrices();

    @POST("/user/{uid}/unblacklist")
    public abstract io.reactivex.rxjava3.core.Observable<ApiResponse<String>> unblockUser(@Path("uid") String uid);

    @POST("/user/{uid}/like")
    public abstract io.reactivex.rxjava3.core.Observable<ApiResponse<UserClickLikeResponse>> likeUser(@Path("uid") String uid);

    @GET("/anchors/oncam")
    public abstract io.reactivex.rxjava3.core.Observable<ApiResponse<ListItemData<MatchAnchorItem>>> fetchOnCamAnchors(@Query("p") int page, @Query("pagesize") int pageSize);

    @GET("/chat/video/autocall")
    public abstract io.reactivex.rxjava3.core.Observable<ApiResponse<AnchorInfo>> fetchAutoCallAnchor();

    /**
     * The user and video ids are both sent as form fields, not in the path.
     */
    @FormUrlEncoded
    @POST("/anchor/purchase")
    public abstract io.reactivex.rxjava3.core.Observable<ApiResponse<String>> purchaseVideo(@Field("userId") String userId, @Field("videoId") String videoId);

}

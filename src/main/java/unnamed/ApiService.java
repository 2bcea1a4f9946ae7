package unnamed;

import com.poly.live.data.ApiResponse;
import com.poly.live.data.model.ListItemData;
import com.poly.live.data.model.account.UserAccount;
import com.poly.live.data.model.billing.RewardResponse;
import com.poly.live.data.model.call.CallEndBean;
import com.poly.live.data.model.call.CallTokenBean;
import com.poly.live.data.model.faceu.Balance;
import com.poly.live.data.model.match.VideoHistoryInfo;
import com.poly.live.data.model.other.AliyunSTSResponse;
import com.poly.live.data.model.other.BannerEntity;
import com.poly.live.data.model.other.ChatConfig;
import com.poly.live.data.model.other.FakeVideoCall;
import com.poly.live.data.model.other.SdkResult;
import com.poly.live.data.model.user.LoginUser;
import com.poly.live.data.model.user.MainInfoResponse;

import java.util.ArrayList;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * API服务接口，定义所有与服务器通信的API方法
 * 
 * <p>提供用户登录、认证、账户管理等后端交互功能</p>
 */
public interface ApiService {
    
    // ==================== 账户和认证相关API ====================
    
    /**
     * 用户身份验证
     * 
     * @param uid 用户ID
     * @param token 访问令牌
     * @param displayName 显示名称
     * @param phoneNumber 手机号
     * @param photoUrl 头像URL
     * @param email 邮箱
     * @param udid 设备ID
     * @param password 密码
     * @param platform 平台
     * @return API响应对象，包含用户信息
     */
    @FormUrlEncoded
    @POST("/account/authenticate")
    Observable<ApiResponse<LoginUser>> authenticate(
        @Field("uid") String uid,
        @Field("access_token") String token,
        @Field("diplayname") String displayName,
        @Field("phonenumber") String phoneNumber,
        @Field("photourl") String photoUrl,
        @Field("email") String email,
        @Field("udid") String udid,
        @Field("password") String password,
        @Field("platform") String platform
    );

    /**
     * 发送账户心跳
     * 
     * @return API响应对象
     */
    @POST("/account/heartbeat")
    Observable<ApiResponse<String>> sendHeartbeat();

    /**
     * 注册设备Token
     * 
     * @param token 设备Token
     * @return API响应对象
     */
    @FormUrlEncoded
    @POST("/device/token")
    Observable<ApiResponse<String>> registerDeviceToken(@Field("token") String token);

    /**
     * 用户登录
     * 
     * @param account 账号
     * @param password 密码
     * @param appId 应用ID
     * @return API响应对象，包含登录用户信息
     */
    @FormUrlEncoded
    @POST("/account/login")
    Observable<ApiResponse<LoginUser>> login(
        @Field("account") String account,
        @Field("password") String password,
        @Field("appId") String appId
    );

    /**
     * 删除当前账户
     * 
     * @return API响应对象
     */
    @POST("/account/delete")
    Observable<ApiResponse<String>> deleteAccount();

    // ==================== 用户信息管理API ====================

    /**
     * 获取用户个人信息
     * 
     * @param uid 用户ID
     * @return API响应对象，包含用户详细信息
     */
    @GET("/my/profile")
    Observable<ApiResponse<LoginUser>> getProfile(@Query("uid") String uid);

    /**
     * 获取用户个人信息（Retrofit Call方式）
     * 
     * @param uid 用户ID
     * @return Retrofit Call对象，包含用户详细信息
     */
    @GET("/my/profile")
    Call<ApiResponse<LoginUser>> fetchProfile(@Query("uid") String uid);

    /**
     * 更新用户个人信息
     * 
     * @param profileParams 个人信息参数Map
     * @return API响应对象
     */
    @FormUrlEncoded
    @POST("/my/profile")
    Observable<ApiResponse<String>> updateProfile(@FieldMap Map<String, String> profileParams);

    /**
     * 获取用户主要信息
     * 
     * @return API响应对象，包含用户主要信息
     */
    @GET("/my/maininfo")
    Observable<ApiResponse<MainInfoResponse>> getMainInfo();

    // ==================== 账户余额相关API ====================

    /**
     * 获取当前用户账户余额（RxJava方式）
     * 
     * @return API响应对象，包含用户账户余额信息
     */
    @GET("/my/balance")
    Observable<ApiResponse<UserAccount>> getUserAccount();

    /**
     * 获取当前用户账户余额（Retrofit Call方式）
     * 
     * @return Retrofit Call对象，包含用户账户余额信息
     */
    @GET("/my/balance")
    Call<ApiResponse<UserAccount>> fetchUserAccount();

    /**
     * 获取用户余额
     * 
     * @return API响应对象，包含余额信息
     */
    @GET("/my/balance")
    Observable<ApiResponse<Balance>> getBalance();

    /**
     * 调用 /my/oncams 接口
     * 
     * @param uid 用户ID
     * @return API响应对象，包含余额信息
     */
    @FormUrlEncoded
    @POST("/my/oncams")
    Observable<ApiResponse<Balance>> goOnCams(@Field("uid") String uid);

    // ==================== 用户历史记录相关API ====================

    /**
     * 获取通话历史记录
     * 
     * @param page 页码
     * @param pageSize 每页大小
     * @return Retrofit Call对象，包含通话历史列表
     */
    @GET("/my/calls")
    Call<ApiResponse<ListItemData<VideoHistoryInfo>>> getCallHistory(@Query("p") int page, @Query("pagesize") int pageSize);

    // ==================== RTM相关API ====================

    /**
     * 获取RTM Token
     * 
     * @return Retrofit Call对象，包含RTM Token信息
     */
    @GET("/agora/rtm/token")
    Call<ApiResponse<CallTokenBean>> getRtmToken();

    /**
     * Ends a call with the host uid: the backend charges each started minute of duration (seconds)
     * at the host's price and answers the call's summary.
     */
    @FormUrlEncoded
    @POST("/call/finish")
    Call<ApiResponse<CallEndBean>> finishCall(@Field("uid") String uid, @Field("channel") String channel, @Field("duration") int duration);

    // ==================== 机器人相关API ====================

    /**
     * 获取机器人媒体资源列表
     * 
     * @return API响应对象，包含机器人媒体列表
     */
    @GET("/robot/medias")
    Observable<ApiResponse<ArrayList<FakeVideoCall>>> getRobotMedias();

    // ==================== 腾讯SDK相关API ====================

    /**
     * 获取腾讯TLS签名
     * 
     * @return API响应对象，包含TLS签名信息
     */
    @GET("/tencent/tlssig")
    Observable<ApiResponse<SdkResult>> getTlsSig();

    // ==================== 阿里云相关API ====================

    /**
     * 获取阿里云STS Token
     * 
     * @return Retrofit Call对象，包含STS Token信息
     */
    @GET("aliyun/sts")
    Call<ApiResponse<AliyunSTSResponse>> getStsToken();

    // ==================== 聊天配置API ====================

    /**
     * 获取聊天配置信息
     * 
     * @return API响应对象，包含聊天配置
     */
    @GET("/chat/config")
    Observable<ApiResponse<ChatConfig>> getChatConfig();

    // ==================== 广告相关API ====================

    /**
     * 获取广告横幅
     * 
     * @param ks 查询参数ks
     * @return API响应对象，包含横幅列表
     */
    @GET("/advertising")
    Observable<ApiResponse<ListItemData<BannerEntity>>> getBanners(@Query("ks") String ks);

    // ==================== 奖励相关API ====================

    /**
     * 获取奖励信息
     * 
     * @param rewardType 奖励类型
     * @return API响应对象，包含奖励响应数据
     */
    @GET("reward")
    Observable<ApiResponse<RewardResponse>> getReward(@Query("rewardType") int rewardType);

    /**
     * 提交推荐奖励信息
     * 
     * @param params 奖励参数
     * @return API响应对象
     */
    @FormUrlEncoded
    @POST("/firebase/rewarded-referral")
    Observable<ApiResponse<String>> submitReferralReward(@Field("params") String params);

    // ==================== 报告和配置API ====================

    /**
     * 报告Adjust分析数据
     * 
     * @param data Adjust数据
     * @return API响应对象
     */
    @FormUrlEncoded
    @POST("/adjust")
    Observable<ApiResponse<String>> reportAdjust(@Field("data") String data);

    /**
     * 设置免打扰模式
     * 
     * @param enabled 免打扰开关
     * @return API响应对象
     */
    @FormUrlEncoded
    @POST("/donotdisturb")
    Observable<ApiResponse<String>> setDoNotDisturb(@Field("switch") String enabled);

    // ==================== 机器人来电 ====================

    @FormUrlEncoded
    @POST("/robot/accept")
    Observable<ApiResponse<String>> acceptRobotCall(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("/robot/hangup")
    Observable<ApiResponse<String>> hangupRobotCall(@Field("uid") String uid);
}

/*
 * Connects push messaging to the logged-in user. fetchPushToken asks Firebase Messaging for the
 * device token; when the token arrives, registerPushToken hands it to the IM SDK's offline-push
 * manager and may post it to the server. fetchPushToken also calls subscribeTopics right away,
 * without waiting for the token. subscribeTopics subscribes the device to topics built from the
 * user's country, country code, union code, channel, paid state and VIP state. The only state
 * involved comes from UserCenter, UserAccountInfo, HeaderUtil and AppContext; this class stores
 * nothing itself.
 */
package com.poly.live.app.sdks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.poly.live.app.AppContext;
import com.poly.live.app.user.UserAccountInfo;
import com.poly.live.app.user.UserCenter;
import com.poly.live.util.network.HeaderUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;

import unnamed.Logger2;
import unnamed.OrderApi;
import unnamed.ResultCallback2;

public class FirebaseSubscriber {
    /**
     * 订阅消息主题
     * 国家、联盟、渠道、充值以及VIP状态的消息
     */
    public static void subscribeTopics() {
        //默认订阅主题
        FirebaseMessaging.getInstance()
                .subscribeToTopic(UserCenter.getCurrentLoginUser() == null ? ""
                        : UserCenter.getCurrentLoginUser().getCountry())
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    // onComplete runs whether or not the subscription succeeded, and it only
                    // writes a log line.
                    @Override
                    public void onComplete(Task<Void> task) {
                        Logger2.debug("FirebaseSdk", "subscribeToTopic Successed");
                    }
                });
        // With no logged-in user, a literal is used instead of dereferencing null. The login check
        // is repeated for each lookup because getCurrentLoginUser is called again each time.
        String country_code = (UserCenter.getCurrentLoginUser() == null ? ""
                : UserCenter.getCurrentLoginUser().countryCode);
        //默认订阅主题
        FirebaseMessaging.getInstance()
                .subscribeToTopic(country_code)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Logger2.debug("FirebaseSdk", "subscribeToTopic Successed");
                    }
                });
        // The union code is kept in a local so that the later combined topics reuse the same
        // value.
        String union_code = (UserCenter.getCurrentLoginUser() == null ? ""
                : UserCenter.getCurrentLoginUser().unionCode);
        FirebaseMessaging.getInstance()
                .subscribeToTopic(union_code)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Logger2.debug("FirebaseSdk", "subscribeToTopic Successed");
                    }
                });
        FirebaseMessaging.getInstance()
                .subscribeToTopic(String.format("",
                        union_code,
                        HeaderUtil.getChannel(),
                        UserAccountInfo.INSTANCE.isPaid() ? "paid" : "noPaid"))
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Logger2.debug("FirebaseSdk", "subscribeToTopic Successed");
                    }
                });
        FirebaseMessaging.getInstance()
                .subscribeToTopic(String.format("",
                        HeaderUtil.getChannel(),
                        UserAccountInfo.INSTANCE.isPaid() ? "paid" : "noPaid"))
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Logger2.debug("FirebaseSdk", "subscribeChanelToTopic Successed");
                    }
                });
        FirebaseMessaging.getInstance().subscribeToTopic(String.format("",
                union_code,
                UserAccountInfo.INSTANCE.isPaid() ? "paid" : "noPaid")).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                Logger2.debug("FirebaseSdk", "subscribeChanelToTopic Successed");
            }
        });

        //VIP
        FirebaseMessaging.getInstance()
                .subscribeToTopic(UserAccountInfo.INSTANCE.isVip() ? "vip" : "noVip")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Logger2.debug("FirebaseSdk", "subscribeToTopic Successed");
                    }
                });
        //充过值 没充值过
        FirebaseMessaging.getInstance()
                .subscribeToTopic(!UserAccountInfo.INSTANCE.isPaid() ? "noPaid" : "paid")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Logger2.debug("FirebaseSdk", "subscribeChanelToTopic Successed");
                    }
                });
        //订阅渠道消息
        FirebaseMessaging.getInstance()
                .subscribeToTopic(HeaderUtil.getChannel())
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Logger2.debug("FirebaseSdk", "subscribeChanelToTopic Successed");
                    }
                });
    }

    /**
     * Tokens that arrive before login are dropped. In that case neither the IM config nor the
     * server post happens, and the posted flag stays unset.
     */
    public static void registerPushToken(String token) {
        if (!UserCenter.isLoggedIn()) {
            return;
        }
        // Builds the IM offline-push config from a fixed numeric id and this token. Both result
        // callbacks only log.
        V2TIMOfflinePushConfig v2TIMOfflinePushConfig = new V2TIMOfflinePushConfig(13109L, token);
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(v2TIMOfflinePushConfig, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                Logger2.debug("FirebaseSdk", "setOfflinePushConfig result error");
            }

            @Override
            public void onSuccess() {
                Logger2.debug("FirebaseSdk", "setOfflinePushConfig result success");
            }
        });

        // The server post is skipped once AppContext records the token as posted, so a refreshed
        // token is not sent again while that flag stays set. The IM config above is still applied
        // on every logged-in call.
        if (!AppContext.isPushTokenPosted()){
            OrderApi.postPushToken(token, new ResultCallback2<Boolean>() {
                @Override
                public void onResult(Boolean data) {
                    Logger2.debug("FirebaseSdk", "postPushMessageToken result " + data);
                }
            });
        }
        // The flag is set right after the post is issued, before its result arrives, and whether
        // the result is true or false.
        AppContext.setPushTokenPosted(true);
    }

    public static void fetchPushToken() {
        FirebaseMessaging.getInstance()
                .getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // A failed fetch logs a warning and skips registration. Topics are still
                        // subscribed because subscribeTopics runs outside this listener.
                        if (!task.isSuccessful()) {
                            Logger2.warn("FirebaseSdk", "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        registerPushToken(task.getResult());
                    }
                });
        // Runs as soon as the token request is queued, so topic subscriptions do not wait for the
        // token.
        subscribeTopics();
    }
}

package com.poly.live.app.sdks;

import android.app.Activity;

import com.poly.live.app.user.UserCenter;
import com.poly.live.data.model.account.UserAccount;
import com.poly.live.data.model.other.SdkConfig;

import java.util.HashMap;

import org.json.JSONObject;

import unnamed.BadgeCounter;
import unnamed.Logger2;
import unnamed.ResultCallback2;
import unnamed.SupportChat;

public class AiHelpSdk {
    private static AiHelpSdk instance;

    public static AiHelpSdk getInstance() {
        if (instance == null) {
            synchronized (AiHelpSdk.class) {
                if (instance == null) {
                    instance = new AiHelpSdk();
                }
            }
        }
        return instance;
    }

    public boolean initialized = false;

    private HashMap<String, Object> buildUserProperties() {

        HashMap<String, Object> properties =
                new HashMap<String, Object>();

        UserAccount userInfo =
                UserCenter.getCurrentInstance().getAccount();
        int grade = userInfo.grade;
        boolean isVip = userInfo.isVip;
        boolean isPaid = userInfo.isPaid;
        long gemsBalance = userInfo.gemsBalance;

        properties.put("Vip", isVip);
        properties.put("VipLevel", grade);
        properties.put("Paid", isPaid);
        properties.put("Balance", gemsBalance);

        return properties;
    }

    public void syncUserProfile() {

        HashMap<String, Object> properties =
                buildUserProperties();

        properties.put("showContactButtonFlag", 1);
        properties.put("showConversationFlag", 1);

        SupportChat.setUserName(
                UserCenter.getCurrentLoginUser().getUserName()
        );

        SupportChat.setUserId(
                UserCenter.getCurrentUserId()
        );

        SupportChat.updateUserTags(
                properties
        );
    }

    public void initHelpService(Activity activity,
                                String userId,
                                String userName,
                                final ResultCallback2<? super Boolean> callback) {

        SupportChat.setUserId(userId);

        SupportChat.setUserName(userName);

        SupportChat.setMessageCountListener(new SupportChat.MessageCountListener() {
            @Override
            public void onMessageCount(String unreadCount) {
                try {
                    Logger2.debug("AiHelpTag", "receive new ai message");
                    JSONObject messageCountJson = new JSONObject(unreadCount);
                    JSONObject dataJson = messageCountJson.optJSONObject("data");
                    if (dataJson == null) {
                        return;
                    }
                    int newMessageTotal = dataJson.optInt("cs_message_count", 0);
                    BadgeCounter.getInstance()
                            .setServiceMessageCount(newMessageTotal);
                } catch (Exception ex) {

                }
            }
        });
        SdkConfig sdkConfig = UserCenter.getCurrentInstance()
                .getMainInfo()
                .getSdkConfig();

        if (sdkConfig != null
                && sdkConfig.aiHelpConfig != null) {
            SupportChat.setInitListener(new SupportChat.InitListener() {
                @Override
                public void onInitialized() {
                    // Will notify you, of the time your initialization is successful
                    initialized = true;
                    if (callback != null) {
                        callback.onResult(true);
                    }
                }
            });
            SupportChat.init(activity,
                    sdkConfig.aiHelpConfig.appKey,
                    sdkConfig.aiHelpConfig.domain,
                    sdkConfig.aiHelpConfig.appId);
            SupportChat.bindUser(userId);
        } else {
            SupportChat.setInitListener(new SupportChat.InitListener() {
                @Override
                public void onInitialized() {
                    // Will notify you, of the time your initialization is successful
                    initialized = true;
                    if (callback != null) {
                        callback.onResult(true);
                    }
                }
            });
            SupportChat.init(activity,
                    "", // AiHelp Key
                    "",  // AiHelp Domain
                    ""); // AiHelp 应用ID
            SupportChat.bindUser(userId);
        }
    }


    public void openHelpCenter() {
        SupportChat.showHelpCenter(UserCenter.getCurrentUserId(), "");
    }

    public void openConversation() {
        SupportChat.showConversation(
                "Poly_" + UserCenter.getCurrentLoginUser().getUserName(),
                UserCenter.getCurrentUserId(),
                "", "1", buildUserProperties());
    }
}

package com.poly.live.util.network;

import android.text.TextUtils;

import com.poly.live.data.model.user.LoginUser;

import okhttp3.Request;
import unnamed.JsonCache;

/**
 * The headers of every backend request. The session token goes in the "token" header; it is read
 * from "user_info_cache", which UserCenter writes whenever its login user changes and clears on
 * logout, so a signed-out app sends none.
 */
public final class HeaderUtil {
    /**
     * The store the app is published in.
     */
    private static final String CHANNEL = "googleplay";

    private HeaderUtil() {
    }

    public static String getChannel() {
        return CHANNEL;
    }

    public static String getToken() {
        LoginUser user = JsonCache.fromJson("user_info_cache", LoginUser.class);
        return user == null ? null : user.token;
    }

    static Request addHeaders(Request request) {
        String token = getToken();
        return TextUtils.isEmpty(token) ? request : request.newBuilder().header("token", token).build();
    }
}

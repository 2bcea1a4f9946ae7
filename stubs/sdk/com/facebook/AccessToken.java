// Stand-in for the Facebook SDK's com.facebook.AccessToken: a Facebook user's access token, with
// what Facebook tells of that user (name and picture). Only a test makes one (see
// LoginManager.testSetAccessToken).
package com.facebook;

import android.net.Uri;

public class AccessToken {
    private static AccessToken current;
    private final String token;
    private final String userId;
    private final String name;
    private final Uri picture;

    /**
     * Unlike the SDK's AccessToken, which holds no user name or picture (the SDK keeps those in
     * Profile), this one carries both.
     */
    public AccessToken(String token, String userId, String name, Uri picture) {
        this.token = token;
        this.userId = userId;
        this.name = name;
        this.picture = picture;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    /** The user's name on Facebook. */
    public String getName() {
        return name;
    }

    /** The user's profile picture. */
    public Uri getPicture() {
        return picture;
    }
}

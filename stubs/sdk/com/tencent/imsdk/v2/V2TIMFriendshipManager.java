// Stand-in for Tencent IM's V2TIMFriendshipManager (com.tencent.imsdk:imsdk): the logged-in user's friend list in
// the in-memory IM (LocalIm); a request is accepted at once.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

public class V2TIMFriendshipManager {

    V2TIMFriendshipManager() {
    }

    public void addFriend(V2TIMFriendAddApplication application,
                          V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        if (LocalIm.loginUser == null) {
            LocalIm.fail(callback, LocalIm.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (TextUtils.isEmpty(application.userID)) {
            LocalIm.fail(callback, LocalIm.ERR_INVALID_PARAMETERS, "no userID");
            return;
        }
        synchronized (LocalIm.class) {
            LocalIm.friends(LocalIm.loginUser).add(application.userID);
            LocalIm.friends(application.userID).add(LocalIm.loginUser);
        }
        LocalIm.ok(callback, new V2TIMFriendOperationResult());
    }
}

// Stand-in for Tencent IM's V2TIMOfflinePushManager (com.tencent.imsdk:imsdk): keeps the push token; the local IM
// sends no offline pushes.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushManager {

    V2TIMOfflinePushManager() {
    }

    public void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback callback) {
        // Only stores the config here, unlike Tencent IM, which reports the token to its push
        // service.
        LocalIm.pushConfig = config;
        LocalIm.ok(callback);
    }
}

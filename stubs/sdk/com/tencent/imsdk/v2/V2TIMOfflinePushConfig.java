// Stand-in for Tencent IM's V2TIMOfflinePushConfig (com.tencent.imsdk:imsdk): the push business id and token.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushConfig {
    final long businessID;
    final String token;

    public V2TIMOfflinePushConfig(long businessID, String token) {
        this.businessID = businessID;
        this.token = token;
    }
}

// Stand-in for Aliyun OSS's com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider:
// temporary STS credentials (access key id, secret and security token).
package com.alibaba.sdk.android.oss.common.auth;

public class OSSStsTokenCredentialProvider implements OSSCredentialProvider {
    private final String accessKeyId;
    private final String secretKeyId;
    private final String securityToken;

    public OSSStsTokenCredentialProvider(String accessKeyId, String secretKeyId, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.secretKeyId = secretKeyId;
        this.securityToken = securityToken;
    }

    @Override
    public String getAccessKeyId() {
        // A null part gives an empty id; OSS's constructor trims each part, so a null throws
        // there.
        return accessKeyId == null || secretKeyId == null || securityToken == null ? "" : accessKeyId.trim();
    }
}

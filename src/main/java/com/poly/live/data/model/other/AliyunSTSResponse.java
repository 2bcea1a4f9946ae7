/*
 * Holds the three parts of one temporary Alibaba Cloud STS credential. The access key id and
 * secret work only together with the security token, so all three must come from the same
 * response.
 */
package com.poly.live.data.model.other;

/**
 * Short-lived upload credentials for the image store.
 */
public class AliyunSTSResponse {
    private String accessKeyId;
    private String accessKeySecret;
    /**
     * Sent with every request signed by the key pair above.
     */
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}

// Stand-in for Aliyun OSS's com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider: where
// the client's credentials come from.
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
    /** The access key id the requests are signed with; empty when there is none. */
    String getAccessKeyId();
}

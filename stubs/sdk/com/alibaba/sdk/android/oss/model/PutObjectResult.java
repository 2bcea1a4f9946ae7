// Stand-in for Aliyun OSS's com.alibaba.sdk.android.oss.model.PutObjectResult: the stored object's
// HTTP status and ETag (the MD5 of its content, in upper-case hex, as OSS gives it).
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
    private final int statusCode;
    private final String eTag;

    public PutObjectResult(int statusCode, String eTag) {
        this.statusCode = statusCode;
        this.eTag = eTag;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getETag() {
        return eTag;
    }
}

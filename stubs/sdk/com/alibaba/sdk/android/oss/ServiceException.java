// Stand-in for Aliyun OSS's com.alibaba.sdk.android.oss.ServiceException: a request the storage
// refused, with its HTTP status and OSS error code.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    private final int statusCode;
    private final String errorCode;

    /**
     * OSS's exception also carries a request id, a host id and the raw message.
     */
    public ServiceException(int statusCode, String message, String errorCode) {
        super(message);
        this.statusCode = statusCode;
        this.errorCode = errorCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}

// Stand-in for Aliyun OSS's com.alibaba.sdk.android.oss.ClientException: a failure on this side
// (a file that can't be read, a cancelled task).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    private final boolean canceled;

    public ClientException(String message, Throwable cause, boolean canceled) {
        super(message, cause);
        this.canceled = canceled;
    }

    public boolean isCanceledException() {
        return canceled;
    }
}

// Stand-in for Aliyun OSS's com.alibaba.sdk.android.oss.ClientConfiguration: the client's
// timeouts, concurrency and retries. The local stand-in needs no network, so of these only
// maxConcurrentRequest matters: it runs that many uploads at once.
package com.alibaba.sdk.android.oss;

public class ClientConfiguration {
    /**
     * Both timeouts default to 15 s here; OSS's ClientConfiguration defaults them to 60 s.
     */
    int connectionTimeout = 15 * 1000;
    int socketTimeout = 15 * 1000;
    int maxConcurrentRequest = 5;
    int maxErrorRetry = 2;

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
        this.maxConcurrentRequest = maxConcurrentRequest;
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
        this.maxErrorRetry = maxErrorRetry;
    }
}

// Stand-in for Aliyun OSS's com.alibaba.sdk.android.oss.common.OSSLog: turns the client's logging
// on; the stand-in logs each upload to logcat when it is on.
package com.alibaba.sdk.android.oss.common;

public class OSSLog {
    private static boolean enabled;

    public static void enableLog() {
        enabled = true;
    }

    public static boolean isEnableLog() {
        return enabled;
    }
}

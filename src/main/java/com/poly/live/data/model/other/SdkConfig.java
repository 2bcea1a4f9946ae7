/*
 * Bundles the settings of outside SDKs parsed from main info: the IM app id, help desk keys, an
 * App Center secret and the revenue multipliers.
 */
package com.poly.live.data.model.other;

/**
 * Outside SDK settings from main info. purchasePostTimes scales the revenue reported to the
 * trackers (af_status_off stops the reports).
 */
public class SdkConfig {
    public TimConfig timConfig;
    public AiHelpConfig aiHelpConfig;
    public AppCenterConfig appCenterConfig;
    public PurchasePostTimes purchasePostTimes;

    public static class TimConfig {
        public int timSdkAppId;
    }

    public static class AiHelpConfig {
        public String appKey;
        public String domain;
        public String appId;
    }

    public static class AppCenterConfig {
        public String appCenterSecret;
    }

    public static class PurchasePostTimes {
        public boolean af_status_off;
        /**
         * Scales the reported revenue: 1.5 reports a 4.00 purchase as 6.00.
         */
        public double adjust_times;
        public double facebook_times;
    }
}

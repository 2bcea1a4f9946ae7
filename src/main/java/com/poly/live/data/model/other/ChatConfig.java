/*
 * Groups the automatic-call settings under one mode. Both configs share one shape: an on switch, a
 * coin range, a maximum and an interval, where "20-60" means a random wait of 20 to 60 seconds.
 */
package com.poly.live.data.model.other;

/**
 * Settings of the automatic calls: aiaConfig for incoming video calls, aibConfig for auto-called
 * hosts. interval is "n" or "min-max" seconds. mode 1 offers only received calls.
 */
public class ChatConfig {
    public int mode;
    public AutoCallConfig aiaConfig;
    public AutoCallConfig aibConfig;

    public static class AutoCallConfig {
        public boolean isOpen;
        public int maxCoins;
        public int minCoins;
        public int maximum;
        public String interval;
    }
}

/*
 * A channel groups its sub-channels under one filter. The value of the chosen sub-channel fills
 * the order parameter named by filter.key, and its pts gives that sub-channel's price for each
 * product.
 */
package com.poly.live.data.model.billing.pre;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * A pay channel ("googleplay" or a web channel). The filter names the order parameter its
 * sub-channels fill in, and the currency.
 */
public class PayChannel {
    public String channelType;
    public String channelName;
    public Filter filter;

    public static class Filter {
        public String key;
        public String currency;
        public List<SubPayChannel> subPayChannels;
    }

    /**
     * pts maps product id to price; third: paid outside the app.
     */
    public static class SubPayChannel {
        public String channelType;
        public String value;
        public String thumbnail;
        public boolean third;
        /**
         * Kept as raw JSON, so prices are looked up by product id string.
         */
        public JSONObject pts;
    }
}

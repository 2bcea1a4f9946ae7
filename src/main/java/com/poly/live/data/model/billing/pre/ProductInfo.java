/*
 * Links one product id to per-channel ordering data, kept as raw JSON rather than as a typed map.
 */
package com.poly.live.data.model.billing.pre;

import com.alibaba.fastjson.JSONObject;

/**
 * A product a channel sells; rewardByPaymentCountsBean maps channel type to its list position.
 */
public class ProductInfo {
    public String product_id;
    public JSONObject rewardByPaymentCountsBean;
}

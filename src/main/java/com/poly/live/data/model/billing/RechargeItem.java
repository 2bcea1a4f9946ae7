/*
 * Groups a user's purchases by day, each with its SKU type, pay time and price text.
 */
package com.poly.live.data.model.billing;

import java.util.List;

/**
 * One day of purchases (/pay/orders). payTime is in seconds; type is the SKU type key.
 */
public class RechargeItem {
    public String date;
    public List<ItemsBean> items;

    public static class ItemsBean {
        public String type;
        public long payTime;
        public String price;
    }
}

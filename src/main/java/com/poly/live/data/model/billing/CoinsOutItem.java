/*
 * Groups one day's spending records under a date string, each ItemsBean holding its type, time,
 * toUid and coins.
 */
package com.poly.live.data.model.billing;

import java.util.List;

/**
 * One day of coin spending (/my/records). time is in seconds; type 2 is a gift, other types a call.
 */
public class CoinsOutItem {
    public String date;
    public List<ItemsBean> items;

    public static class ItemsBean {
        public int type;
        public long time;
        public String toUid;
        public int coins;
    }
}

/*
 * Holds the totals reported when a call ends, read and written through plain getters and setters.
 */
package com.poly.live.data.model.call;

/**
 * The summary of an ended call: duration in seconds, coins spent on the call and on gifts, and the
 * coins left.
 */
public class CallEndBean {
    /**
     * Seconds, so 125 means two minutes and five seconds.
     */
    private long totalVideoChatDuration;
    /**
     * Coins for call time alone. Gift spending sits in totalGiftCoins, so the two together give
     * what the call cost.
     */
    private long totalVideoChatPrice;
    private long totalGiftCoins;
    /**
     * The balance after both charges were taken.
     */
    private long remainCoins;

    public long getTotalVideoChatDuration() {
        return totalVideoChatDuration;
    }

    public void setTotalVideoChatDuration(long totalVideoChatDuration) {
        this.totalVideoChatDuration = totalVideoChatDuration;
    }

    public long getTotalVideoChatPrice() {
        return totalVideoChatPrice;
    }

    public void setTotalVideoChatPrice(long totalVideoChatPrice) {
        this.totalVideoChatPrice = totalVideoChatPrice;
    }

    public long getTotalGiftCoins() {
        return totalGiftCoins;
    }

    public void setTotalGiftCoins(long totalGiftCoins) {
        this.totalGiftCoins = totalGiftCoins;
    }

    public long getRemainCoins() {
        return remainCoins;
    }

    public void setRemainCoins(long remainCoins) {
        this.remainCoins = remainCoins;
    }
}

/*
 * Links a host's uid to the coin rate charged per minute of a video call with that host.
 */
package com.poly.live.data.model.chat;

/**
 * A host's price per minute of video call, in coins.
 */
public class UnitPrice {
    public String uid;
    public int videoChatPrice;

    public String getUid() {
        return uid;
    }

    public int getVideoChatPrice() {
        return videoChatPrice;
    }

    public void setVideoChatPrice(int videoChatPrice) {
        this.videoChatPrice = videoChatPrice;
    }
}

/*
 * Holds one server message sent over RTM. A review result uses channelName and result; a paid
 * order uses orderId.
 */
package com.poly.live.data.model.other;

/**
 * A server message over RTM: a content review result for a channel, or a paid order to restore.
 */
public class ReceivedRtmMessage {
    public String key;
    public String channelName;
    public String result;
    public String orderId;
}

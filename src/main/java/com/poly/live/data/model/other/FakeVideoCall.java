/*
 * Describes one prepared incoming call. The four-argument constructor fills the server fields and
 * received. It leaves downloadedPath null and pickCount and priority at 0 until the device records
 * them.
 */
package com.poly.live.data.model.other;

/**
 * A prepared incoming video call: the host, the video and whether it plays muted. downloadedPath,
 * pickCount, priority and received are kept on the device.
 */
public class FakeVideoCall {
    public String userId;
    public String videoUrl;
    public boolean mute;
    public boolean received;
    public String downloadedPath;
    public int pickCount;
    public long priority;

    public FakeVideoCall() {
    }

    public FakeVideoCall(String userId, String videoUrl, boolean mute, boolean received) {
        this.userId = userId;
        this.videoUrl = videoUrl;
        this.mute = mute;
        this.received = received;
    }
}

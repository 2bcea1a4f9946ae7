// Stand-in for Agora RTC 3.x's io.agora.rtc.IRtcEngineEventHandler: the engine's callbacks, all
// empty by default.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    /** Call statistics handed to onLeaveChannel. */
    public static class RtcStats {
        /** Seconds spent in the channel. */
        public int totalDuration;
        /** Users in the channel, this one included, when it was left. */
        public int users;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    /** reason: 0 the user left, 1 dropped. */
    public void onUserOffline(int uid, int reason) {
    }

    public void onError(int err) {
    }
}

// Stand-in for Agora RTM's io.agora.rtm.RtmClientListener. Every method has an empty default, so an
// implementation overrides only what it needs.
package io.agora.rtm;

import java.util.Map;

public interface RtmClientListener {
    /** state: 1 disconnected, 2 connecting, 3 connected; reason: 2 login success, 6 logout. */
    default void onConnectionStateChanged(int state, int reason) {
    }

    default void onMessageReceived(RtmMessage message, String peerId) {
    }

    /**
     * The stub client never calls this, because no token expires here.
     */
    default void onTokenExpired() {
    }

    default void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus) {
    }
}

// Stand-in for Agora RTM's io.agora.rtm.SendMessageOptions. Offline and historical messaging are
// services of Agora's servers; here a message reaches only a peer that is logged in.
package io.agora.rtm;

public class SendMessageOptions {
    public boolean enableOfflineMessaging;
    public boolean enableHistoricalMessaging;
}

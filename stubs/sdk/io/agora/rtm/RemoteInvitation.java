// Stand-in for Agora RTM's io.agora.rtm.RemoteInvitation: a call invitation this user received.
package io.agora.rtm;

public class RemoteInvitation {
    /** States: 1 received, 3 refused, 4 accepted, 5 canceled, 6 failed. */
    int state = 1;
    final LocalInvitation local;
    final RtmCallManager caller;
    private final String callerId;
    private String response;

    RemoteInvitation(String callerId, LocalInvitation local, RtmCallManager caller) {
        this.callerId = callerId;
        this.local = local;
        this.caller = caller;
    }

    public String getCallerId() {
        return callerId;
    }

    /**
     * Content and channel are read live from the sender's invitation, so changes made after
     * sending show here, unlike invitations received over Agora's servers.
     */
    public String getContent() {
        return local.getContent();
    }

    public String getChannelId() {
        return local.getChannelId();
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public int getState() {
        return state;
    }
}

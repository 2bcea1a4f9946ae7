// Stand-in for Agora RTM's io.agora.rtm.LocalInvitation: a call invitation this user sends.
package io.agora.rtm;

public class LocalInvitation {
    /** States: 0 idle, 1 sent, 2 received by peer, 3 accepted, 4 refused, 5 canceled, 6 failed. */
    int state;
    String response;
    RemoteInvitation remote;
    private final String calleeId;
    private String content;
    private String channelId;

    LocalInvitation(String calleeId) {
        this.calleeId = calleeId;
    }

    public String getCalleeId() {
        return calleeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getResponse() {
        return response;
    }

    public int getState() {
        return state;
    }
}

// Stand-in for Agora RTM's io.agora.rtm.RtmMessage: a text message between peers.
package io.agora.rtm;

public class RtmMessage {
    private String text;
    private long serverReceivedTs;

    RtmMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** When the local "server" (the sending client) took the message, in ms. */
    public long getServerReceivedTs() {
        return serverReceivedTs;
    }

    RtmMessage copyReceived() {
        RtmMessage copy = new RtmMessage(text);
        copy.serverReceivedTs = System.currentTimeMillis();
        return copy;
    }
}

// Stand-in for the support-chat SDK's record of a downloaded video (not in the tree): its size, kept
// to tell a complete download from a broken one.
package com.miraro.chatbot.model;

import java.io.Serializable;

public class DownloadVideoInfo implements Serializable {
    private long downloadVideoSize;


    public long getDownloadVideoSize() {
        return downloadVideoSize;
    }
}

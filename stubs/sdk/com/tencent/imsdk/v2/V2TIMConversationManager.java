// Stand-in for Tencent IM's V2TIMConversationManager (com.tencent.imsdk:imsdk): the logged-in user's
// conversations in the in-memory IM (LocalIm), latest first, and the listener told of their changes.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMConversationManager {

    V2TIMConversationManager() {
    }

    public void setConversationListener(V2TIMConversationListener listener) {
        LocalIm.conversationListener = listener;
    }

    /** The page of count conversations starting at nextSeq (0 for the first page). */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        if (LocalIm.loginUser == null) {
            LocalIm.fail(callback, LocalIm.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMConversation> all = LocalIm.conversationList(LocalIm.loginUser);
        int from = (int) Math.min(nextSeq, all.size());
        int to = Math.min(from + Math.max(count, 0), all.size());
        LocalIm.ok(callback, new V2TIMConversationResult(to, to >= all.size(), all.subList(from, to)));
    }
}

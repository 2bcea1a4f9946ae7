// Stand-in for Tencent IM's V2TIMConversationListener (com.tencent.imsdk:imsdk): told when the logged-in user's
// conversations are created or change (new message, read mark, deletion).
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMConversationListener {
    public void onNewConversation(List<V2TIMConversation> conversationList) {
    }

    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }
}

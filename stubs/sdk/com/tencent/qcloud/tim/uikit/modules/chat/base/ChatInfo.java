// Stand-in for TUIKit's ChatInfo (Tencent's IM UI kit, not served): the chat shown or sent to: the peer's id, the
// chat's name, its type (1 = C2C) and the host it is with, when known.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.poly.live.data.model.anchor.AnchorInfo;

public class ChatInfo {
    private String id;
    private String chatName;
    private int type = 1;
    private AnchorInfo anchorInfo;

    public ChatInfo() {
    }

    public ChatInfo(String id, String chatName) {
        this.id = id;
        this.chatName = chatName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AnchorInfo getAnchorInfo() {
        return anchorInfo;
    }
}

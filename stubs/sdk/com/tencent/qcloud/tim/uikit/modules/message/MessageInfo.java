// Stand-in for TUIKit's MessageInfo (Tencent's IM UI kit, not served): a V2TIM message as the chat list shows it.
// getMsgType() its kind (0 text, 80 file, 128 custom, 129-135 the app's custom kinds, see MessageInfoUtil),
// getExtra() its decoded payload, getStatus()/setStatus() its send or download status, getDataPath()/setDataPath()
// its local file, getCustomInt()/setCustomInt() its local mark (voice played), getMsgTime() its time in seconds,
// getFromUser() its sender, isSelf() whether the logged-in user sent it.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

public class MessageInfo {
    final V2TIMMessage timMessage;
    final int msgType;
    final Object extra;
    private int status;
    private String dataPath;

    MessageInfo(V2TIMMessage timMessage, int msgType, Object extra) {
        this.timMessage = timMessage;
        this.msgType = msgType;
        this.extra = extra;
        this.status = timMessage.getStatus();
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public int getMsgType() {
        return msgType;
    }

    public Object getExtra() {
        return extra;
    }

    public boolean isSelf() {
        return timMessage.isSelf();
    }

    /**
     * Always false in this stub, so every message is treated as one-to-one, unlike TUIKit's
     * MessageInfo, which reports whether the message came from a group chat.
     */
    public boolean isGroup() {
        return false;
    }

    public boolean isPeerRead() {
        return timMessage.isPeerRead();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public int getCustomInt() {
        return timMessage.getLocalCustomInt();
    }

    public void setCustomInt(int value) {
        timMessage.setLocalCustomInt(value);
    }

    public long getMsgTime() {
        return timMessage.getTimestamp();
    }

    public String getFromUser() {
        return timMessage.getSender();
    }
}

// Stand-in for TUIKit's MessageInfo (Tencent's IM UI kit, not served; the app names it u34d9, and MessageInfo in
// two files): a V2TIM message as the chat list shows it. 㓿() its kind (0 text, 80 file, 128 custom, 129-135 the
// app's custom kinds, see MessageInfoUtil), 㐠() its decoded payload, 㑨()/getStatus() its send or download
// status, 㓂()/㑔() its local file, 㓙()/㓠() its local mark (voice played), 㑳() its time in seconds, 㔬() its
// sender, 㐬()/isSelf() whether the logged-in user sent it.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

public class u34d9 {
    final V2TIMMessage timMessage;
    final int msgType;
    final Object extra;
    private int status;
    private String dataPath;

    u34d9(V2TIMMessage timMessage, int msgType, Object extra) {
        this.timMessage = timMessage;
        this.msgType = msgType;
        this.extra = extra;
        this.status = timMessage.getStatus();
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public int 㓿() {
        return msgType;
    }

    public Object 㐠() {
        return extra;
    }

    public boolean isSelf() {
        return timMessage.isSelf();
    }

    public boolean 㐬() {
        return isSelf();
    }

    public boolean isGroup() {
        return false;
    }

    public boolean isPeerRead() {
        return timMessage.isPeerRead();
    }

    public int getStatus() {
        return status;
    }

    public int 㑨() {
        return status;
    }

    public void 㔄(int status) {
        this.status = status;
    }

    public String 㓂() {
        return dataPath;
    }

    public void 㑔(String dataPath) {
        this.dataPath = dataPath;
    }

    public int 㓙() {
        return timMessage.getLocalCustomInt();
    }

    public void 㓠(int value) {
        timMessage.setLocalCustomInt(value);
    }

    public long 㑳() {
        return timMessage.getTimestamp();
    }

    public String 㔬() {
        return timMessage.getSender();
    }
}

// Stand-in for TUIKit's VideoCallStatusMessage (Tencent's IM UI kit, not served): the payload of a
// "video_call_status" message; 㓯(status) and 㐫(callId) set it, 㔚() its JSON.
package com.tencent.qcloud.tim.uikit.modules.chat.model;

import com.alibaba.fastjson.JSON;

public class VideoCallStatusMessage {
    public int status;
    public String callId;

    public void 㓯(int status) {
        this.status = status;
    }

    public void 㐫(String callId) {
        this.callId = callId;
    }

    public String 㔚() {
        return JSON.toJSONString(this);
    }
}

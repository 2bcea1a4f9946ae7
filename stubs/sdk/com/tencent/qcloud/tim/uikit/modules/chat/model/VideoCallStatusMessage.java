// Stand-in for TUIKit's VideoCallStatusMessage (Tencent's IM UI kit, not served): the payload of a
// "video_call_status" message; setStatus(status) and setCallId(callId) set it, toJson() its JSON.
package com.tencent.qcloud.tim.uikit.modules.chat.model;

import com.alibaba.fastjson.JSON;

public class VideoCallStatusMessage {
    public int status;
    public String callId;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String toJson() {
        return JSON.toJSONString(this);
    }
}

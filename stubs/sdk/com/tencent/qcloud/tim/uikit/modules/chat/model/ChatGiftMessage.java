// Stand-in for TUIKit's gift message payload (Tencent's IM UI kit, not served): targetJid the chat it goes to,
// iconUrl the icon URL, id the prop id, prop the app's VPBProp, the sender set by setSender(user); toJson() its JSON.
package com.tencent.qcloud.tim.uikit.modules.chat.model;

import com.alibaba.fastjson.JSON;

public class ChatGiftMessage {
    public String targetJid;
    public String iconUrl;
    public String id;
    public Object prop;
    public Object sender;

    public void setSender(Object sender) {
        this.sender = sender;
    }

    public String toJson() {
        return JSON.toJSONString(this);
    }
}

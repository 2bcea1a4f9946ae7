// Stand-in for TUIKit's GiftMessage (Tencent's IM UI kit, not served): the gift picked in MessageGiftsView, and the
// payload of a gift message: targetJid the chat it goes to, iconUrl the icon URL, id the prop id, prop and sender
// the app's VPBProp and user (set by setSender); toJson() its JSON.
package com.tencent.qcloud.tim.uikit.modules.chat.model;

import com.alibaba.fastjson.JSON;

public class GiftMessage {
    public String id;
    public String targetJid;
    public String iconUrl;
    public Object prop;
    public Object sender;

    public void setSender(Object sender) {
        this.sender = sender;
    }

    public String toJson() {
        return JSON.toJSONString(this);
    }
}

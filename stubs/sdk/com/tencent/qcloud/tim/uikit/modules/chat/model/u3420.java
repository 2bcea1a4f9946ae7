// Stand-in for TUIKit's gift message payload (Tencent's IM UI kit, not served; the app names it u3420): 㓤 the chat
// it goes to, 㓠 the icon URL, 㑝 the prop id, 㔊 the app's VPBProp, the sender set by 㓂(user); 㔚() its JSON.
package com.tencent.qcloud.tim.uikit.modules.chat.model;

import com.alibaba.fastjson.JSON;

public class u3420 {
    public String 㓤;
    public String 㓠;
    public String 㑝;
    public Object 㔊;
    public Object sender;

    public void 㓂(Object sender) {
        this.sender = sender;
    }

    public String 㔚() {
        return JSON.toJSONString(this);
    }
}

// Stand-in for TUIKit's gift-request message payload (Tencent's IM UI kit, not served; the app names it u34c2):
// 㓤 the requesting user, 㑝 the request id, 㐬 the requested prop's title.
package com.tencent.qcloud.tim.uikit.modules.chat.model;

public class u34c2 {
    public String 㓤;
    public String 㑝;
    public String 㐬;
}

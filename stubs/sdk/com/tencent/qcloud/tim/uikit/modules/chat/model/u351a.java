// Stand-in for TUIKit's image message payload (Tencent's IM UI kit, not served; the app names it u351a): 㑝 the
// image URL.
package com.tencent.qcloud.tim.uikit.modules.chat.model;

public class u351a {
    public String 㑝;
}

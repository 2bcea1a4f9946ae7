// Stand-in for TUIKit's voice message payload (Tencent's IM UI kit, not served; the app names it u352c): 㑝 the
// audio URL, 㒋 the length in seconds.
package com.tencent.qcloud.tim.uikit.modules.chat.model;

public class u352c {
    public String 㑝;
    public int 㒋;
}

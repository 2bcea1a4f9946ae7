// Stand-in for TUIKit's video message payload (Tencent's IM UI kit, not served; the app names it u3472): 㒋 the
// thumbnail URL, 㑝 the video URL.
package com.tencent.qcloud.tim.uikit.modules.chat.model;

public class u3472 {
    public String 㒋;
    public String 㑝;
}

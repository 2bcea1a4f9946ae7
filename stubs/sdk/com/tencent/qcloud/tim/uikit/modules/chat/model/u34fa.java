// Stand-in for TUIKit's hidden video-invite payload (Tencent's IM UI kit, not served; the app names it u34fa):
// videoUrl the anchor's video, 㑲() whether it plays covered.
package com.tencent.qcloud.tim.uikit.modules.chat.model;

public class u34fa {
    public String videoUrl;
    public boolean covered;

    public boolean 㑲() {
        return covered;
    }
}

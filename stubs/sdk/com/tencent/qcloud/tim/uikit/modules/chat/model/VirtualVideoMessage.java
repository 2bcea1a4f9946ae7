// Stand-in for TUIKit's hidden video-invite payload (Tencent's IM UI kit, not served), a "virtual_video" message:
// videoUrl the anchor's video, isCovered() whether it plays covered.
package com.tencent.qcloud.tim.uikit.modules.chat.model;

public class VirtualVideoMessage {
    public String videoUrl;
    public boolean covered;

    public boolean isCovered() {
        return covered;
    }
}

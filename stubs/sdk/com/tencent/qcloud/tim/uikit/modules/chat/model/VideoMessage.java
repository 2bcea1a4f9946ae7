// Stand-in for TUIKit's video message payload (Tencent's IM UI kit, not served): thumbnailUrl the thumbnail URL,
// videoUrl the video URL.
package com.tencent.qcloud.tim.uikit.modules.chat.model;

public class VideoMessage {
    public String thumbnailUrl;
    public String videoUrl;
}

// Stand-in for TUIKit's image message payload (Tencent's IM UI kit, not served): imageUrl the image URL.
package com.tencent.qcloud.tim.uikit.modules.chat.model;

public class ImageMessage {
    public String imageUrl;
}

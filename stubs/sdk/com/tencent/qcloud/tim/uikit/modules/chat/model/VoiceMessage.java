// Stand-in for TUIKit's voice message payload (Tencent's IM UI kit, not served): audioUrl the audio URL, duration
// the length in seconds.
package com.tencent.qcloud.tim.uikit.modules.chat.model;

public class VoiceMessage {
    public String audioUrl;
    public int duration;
}

// Stand-in for TUIKit's message builders (Tencent's IM UI kit, not served): a text message buildTextMessage(text), a
// gift message buildGiftMessage(gift, customJson), a call-status message buildVideoCallStatusMessage(status,
// customJson), each from the logged-in user and not yet sent.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.model.VideoCallStatusMessage;

import java.nio.charset.StandardCharsets;

public class MessageBuilder {

    public static MessageInfo buildTextMessage(String text) {
        return MessageInfoUtil.TIMMessage2MessageInfo(V2TIMManager.getMessageManager().createTextMessage(text));
    }

    public static MessageInfo buildGiftMessage(com.tencent.qcloud.tim.uikit.modules.chat.model.GiftMessage gift, String custom) {
        return customMessage(custom);
    }

    public static MessageInfo buildVideoCallStatusMessage(VideoCallStatusMessage status, String custom) {
        return customMessage(custom);
    }

    private static MessageInfo customMessage(String custom) {
        return MessageInfoUtil.TIMMessage2MessageInfo(
                V2TIMManager.getMessageManager().createCustomMessage(custom.getBytes(StandardCharsets.UTF_8)));
    }
}

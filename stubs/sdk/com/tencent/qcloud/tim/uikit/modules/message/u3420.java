// Stand-in for TUIKit's message builders (Tencent's IM UI kit, not served; the app names them u3420): a text
// message 㑳(text), a gift message 㔬(gift, customJson), a call-status message 㓺(status, customJson), each from
// the logged-in user and not yet sent.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.model.VideoCallStatusMessage;

import java.nio.charset.StandardCharsets;

public class u3420 {

    public static MessageInfo 㑳(String text) {
        return MessageInfoUtil.TIMMessage2MessageInfo(V2TIMManager.getMessageManager().createTextMessage(text));
    }

    public static MessageInfo 㔬(com.tencent.qcloud.tim.uikit.modules.chat.model.u3420 gift, String custom) {
        return customMessage(custom);
    }

    public static MessageInfo 㓺(VideoCallStatusMessage status, String custom) {
        return customMessage(custom);
    }

    private static MessageInfo customMessage(String custom) {
        return MessageInfoUtil.TIMMessage2MessageInfo(
                V2TIMManager.getMessageManager().createCustomMessage(custom.getBytes(StandardCharsets.UTF_8)));
    }
}

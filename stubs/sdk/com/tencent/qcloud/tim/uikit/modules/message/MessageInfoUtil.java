// Stand-in for TUIKit's MessageInfoUtil (Tencent's IM UI kit, not served): TIMMessage2MessageInfo(msg) turns a V2TIM
// message into the chat list's message (MessageInfo), decoding a custom message's payload by its businessID.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.alibaba.fastjson.JSON;
import com.tencent.imsdk.v2.V2TIMFileElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.model.VideoCallStatusMessage;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.io.File;
import java.nio.charset.StandardCharsets;

public class MessageInfoUtil {
    static final int MSG_TYPE_TEXT = 0;
    static final int MSG_TYPE_FILE = 80;
    static final int MSG_TYPE_CUSTOM = 128;
    /** The app's custom kinds, 129 to 135 in this order (130 and 135 are fixed by ImSdkManager). */
    private static final String[] BUSINESS_IDS =
            {"gift", "virtual_video", "remote_image", "remote_voice", "remote_video", "video_call_status", "request_gift"};
    private static final Class<?>[] PAYLOADS = {
            com.tencent.qcloud.tim.uikit.modules.chat.model.GiftMessage.class,
            com.tencent.qcloud.tim.uikit.modules.chat.model.VirtualVideoMessage.class,
            com.tencent.qcloud.tim.uikit.modules.chat.model.ImageMessage.class,
            com.tencent.qcloud.tim.uikit.modules.chat.model.VoiceMessage.class,
            com.tencent.qcloud.tim.uikit.modules.chat.model.VideoMessage.class,
            VideoCallStatusMessage.class,
            com.tencent.qcloud.tim.uikit.modules.chat.model.GiftRequestMessage.class};

    /** Null for a missing message or one of a kind the chat does not show. */
    public static MessageInfo TIMMessage2MessageInfo(V2TIMMessage msg) {
        if (msg == null) {
            return null;
        }
        switch (msg.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                return new MessageInfo(msg, MSG_TYPE_TEXT, msg.getTextElem().getText());
            case V2TIMMessage.V2TIM_ELEM_TYPE_FILE:
                V2TIMFileElem file = msg.getFileElem();
                MessageInfo info = new MessageInfo(msg, MSG_TYPE_FILE, file);
                String path = FileUtil.downloadPath(file.getFileName());
                info.setDataPath(path);
                if (!msg.isSelf()) {
                    info.setStatus(path != null && new File(path).exists() ? 6 : 5);
                }
                return info;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                return custom(msg);
            // Image, sound, video, face, location and group-tip messages give null in this stub,
            // unlike TUIKit, which builds a MessageInfo for each of those kinds.
            default:
                return null;
        }
    }

    private static MessageInfo custom(V2TIMMessage msg) {
        String json = new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8);
        try {
            MessageCustom custom = JSON.parseObject(json, MessageCustom.class);
            for (int i = 0; custom != null && i < BUSINESS_IDS.length; i++) {
                if (BUSINESS_IDS[i].equals(custom.businessID)) {
                    return new MessageInfo(msg, MSG_TYPE_CUSTOM + 1 + i, JSON.parseObject(custom.data, PAYLOADS[i]));
                }
            }
        } catch (RuntimeException e) {
            TUIKitLog.i("MessageInfoUtil", "undecodable custom message: " + e);
        }
        return new MessageInfo(msg, MSG_TYPE_CUSTOM, json);
    }
}

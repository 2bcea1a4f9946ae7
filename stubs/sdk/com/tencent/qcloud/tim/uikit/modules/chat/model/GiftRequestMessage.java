// Stand-in for TUIKit's gift-request message payload (Tencent's IM UI kit, not served): requesterId the requesting
// user, whom the gift goes to, giftId the id ChatFragment pays for the gift by, propTitle the requested prop's title.
package com.tencent.qcloud.tim.uikit.modules.chat.model;

public class GiftRequestMessage {
    public String requesterId;
    public String giftId;
    public String propTitle;
}

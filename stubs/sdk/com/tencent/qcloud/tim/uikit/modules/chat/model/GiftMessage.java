// Stand-in for TUIKit's GiftMessage (Tencent's IM UI kit, not served): the gift picked in MessageGiftsView. prop
// and sender hold the app's VPBProp and LoginUser.
package com.tencent.qcloud.tim.uikit.modules.chat.model;

public class GiftMessage {
    public String id;
    public String targetJid;
    public String iconUrl;
    public Object prop;
    public Object sender;

    public void setSender(Object sender) {
        this.sender = sender;
    }
}

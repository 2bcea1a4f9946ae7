// Stand-in for TUIKit's MessageCustom (Tencent's IM UI kit, not served): the JSON envelope of a custom message,
// its businessID naming the kind of its data (a payload bean's JSON).
package com.tencent.qcloud.tim.uikit.modules.message;

import com.alibaba.fastjson.JSON;

public class MessageCustom {
    public String businessID;
    public String data;

    public MessageCustom() {
    }

    public MessageCustom(String businessID, String data) {
        this.businessID = businessID;
        this.data = data;
    }

    public static String encode(MessageCustom custom) {
        return JSON.toJSONString(custom);
    }
}

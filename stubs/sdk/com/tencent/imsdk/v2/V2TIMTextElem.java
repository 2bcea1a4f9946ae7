// Stand-in for Tencent IM's V2TIMTextElem (com.tencent.imsdk:imsdk): the text of a text message.
package com.tencent.imsdk.v2;

public class V2TIMTextElem extends V2TIMElem {
    String text;

    public String getText() {
        return text;
    }
}

// Stand-in for TUIKit's in-app new-message notice (Tencent's IM UI kit, not served; the app names it u34d9):
// 㓂(msg) shows the sender and text as a toast, 㓙() takes a shown notice away.
package com.tencent.qcloud.tim.uikit;

import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.imsdk.v2.V2TIMMessage;

public class u34d9 {
    private static final u34d9 INSTANCE = new u34d9();
    private Toast toast;

    public static u34d9 㐠() {
        return INSTANCE;
    }

    public void 㓂(V2TIMMessage msg) {
        if (AppContextHolder.context == null) {
            return;
        }
        String name = TextUtils.isEmpty(msg.getNickName()) ? msg.getSender() : msg.getNickName();
        String text = msg.getTextElem() == null ? name : name + ": " + msg.getTextElem().getText();
        㓙();
        toast = Toast.makeText(AppContextHolder.context, text, Toast.LENGTH_LONG);
        toast.show();
    }

    public void 㓙() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}

// Stand-in for TUIKit's in-app new-message notice (Tencent's IM UI kit, not served): show(msg) shows the sender and
// text as a toast, dismiss() takes a shown notice away.
package com.tencent.qcloud.tim.uikit;

import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.imsdk.v2.V2TIMMessage;

public class NewMessageNotice {
    private static final NewMessageNotice INSTANCE = new NewMessageNotice();
    private Toast toast;

    public static NewMessageNotice getInstance() {
        return INSTANCE;
    }

    public void show(V2TIMMessage msg) {
        if (AppContextHolder.context == null) {
            return;
        }
        String name = TextUtils.isEmpty(msg.getNickName()) ? msg.getSender() : msg.getNickName();
        String text = msg.getTextElem() == null ? name : name + ": " + msg.getTextElem().getText();
        dismiss();
        toast = Toast.makeText(AppContextHolder.context, text, Toast.LENGTH_LONG);
        toast.show();
    }

    public void dismiss() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}

// Stand-in for TUIKit's application-context holder (Tencent's IM UI kit, not served; the app names it u34c2):
// 㐠() is the context TUIKit.init received.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

public class u34c2 {
    static Context context;

    public static Context 㐠() {
        return context;
    }
}

// Stand-in for TUIKit's application-context holder (Tencent's IM UI kit, not served): getAppContext() is the context
// TUIKit.init received.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

public class AppContextHolder {
    static Context context;

    public static Context getAppContext() {
        return context;
    }
}

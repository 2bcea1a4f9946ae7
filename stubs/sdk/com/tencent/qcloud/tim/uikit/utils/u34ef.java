// Stand-in for TUIKit's screen-size helper (Tencent's IM UI kit, not served; the app names it u34ef): 㓙(dp) gives
// pixels at the screen's density.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.res.Resources;

public class u34ef {
    public static int 㓙(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}

// Stand-in for TUIKit's ScreenUtil, the screen-size helper (Tencent's IM UI kit, not served): getPxByDp(dp) gives
// pixels at the screen's density.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.res.Resources;

public class ScreenUtil {
    public static int getPxByDp(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}

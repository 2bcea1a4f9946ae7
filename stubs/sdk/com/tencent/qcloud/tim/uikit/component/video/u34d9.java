// Stand-in for TUIKit's camera for video messages (Tencent's IM UI kit, not served; the app names it u34d9): a
// plain stand-in for the device. 㑝() the camera; 㓿(holder, screenProp) would start the preview.
package com.tencent.qcloud.tim.uikit.component.video;

import android.view.SurfaceHolder;

public class u34d9 {

    /** The kind of a touch move on the recorder (the code names no value). */
    public enum u352c {
    }

    private static final u34d9 INSTANCE = new u34d9();

    public static u34d9 㑝() {
        return INSTANCE;
    }

    /** Starts the preview on holder; there is no camera here, so the surface is left as it is. */
    public void 㓿(SurfaceHolder holder, float screenProp) {
    }
}

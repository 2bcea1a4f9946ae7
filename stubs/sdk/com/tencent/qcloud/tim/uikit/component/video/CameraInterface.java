// Stand-in for TUIKit's CameraInterface, the camera for video messages (Tencent's IM UI kit, not served): a plain
// stand-in for the device. getInstance() the camera; doStartPreview(holder, screenProp) would start the preview.
package com.tencent.qcloud.tim.uikit.component.video;

import android.view.SurfaceHolder;

public class CameraInterface {

    /** The kind of a touch move on the recorder (the code names no value). */
    public enum TouchMoveType {
    }

    private static final CameraInterface INSTANCE = new CameraInterface();

    public static CameraInterface getInstance() {
        return INSTANCE;
    }

    /** Starts the preview on holder; there is no camera here, so the surface is left as it is. */
    public void doStartPreview(SurfaceHolder holder, float screenProp) {
    }
}

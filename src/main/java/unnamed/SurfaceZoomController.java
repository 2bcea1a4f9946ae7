/*
 * Implements PlayerCallback by returning a ZoomController to its preview state on stop, on surface
 * creation and on surface change. On surface change it first starts the camera preview on the
 * shared CameraInterface instance with the holder and factor. Seek only logs, and every other
 * callback does nothing.
 */
package unnamed;

import android.view.Surface;
import android.view.SurfaceHolder;

public class SurfaceZoomController implements PlayerCallback {

    private static final String TAG = "mf";

    private ZoomController controller;

    public SurfaceZoomController(ZoomController controller) {
        this.controller = controller;
    }

    @Override
    public void setDataSource(String url) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // The view is told to confirm before the state changes, and the preview state is fetched
        // from the controller on each call rather than cached.
        controller.getView().confirmState(2);
        controller.setState(controller.getPreviewState());
    }

    @Override
    public void onProgressChanged(boolean fromUser, long progress) {

    }

    @Override
    public void onSeekTo(float duration, int progress) {
        com.tencent.qcloud.tim.uikit.utils.TUIKitLog.i(TAG, "zoom");
    }

    @Override
    public void onTouchMove(float factor, float y, com.tencent.qcloud.tim.uikit.component.video.CameraInterface.TouchMoveType event) {

    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder, float factor) {
        controller.getView().resetState(2);
        controller.setState(controller.getPreviewState());
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, float factor) {
        com.tencent.qcloud.tim.uikit.component.video.CameraInterface.getInstance().doStartPreview(holder, factor);
        controller.setState(controller.getPreviewState());
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder, float factor) {

    }

    @Override
    public void onSurfaceAvailable(Surface surface, float factor) {

    }
}

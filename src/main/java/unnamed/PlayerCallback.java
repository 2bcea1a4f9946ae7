/*
 * Callback contract between a video player and its host. It covers the data source, start and
 * stop, seeking, progress, touch moves and the surface lifecycle, and each surface event also
 * passes an aspect ratio.
 */
package unnamed;

import android.view.Surface;
import android.view.SurfaceHolder;

public interface PlayerCallback {
    void setDataSource(String url);
    void onStart();
    void onStop();
    void onSeekTo(float limit, int duration);

    void onProgressChanged(boolean fromUser, long oldPosition);

    void onTouchMove(float x, float v, com.tencent.qcloud.tim.uikit.component.video.CameraInterface.TouchMoveType direction);

    void onSurfaceCreated(SurfaceHolder holder, float aspectRatio);
    void onSurfaceAvailable(Surface surface,float aspectRatio);
    void onSurfaceChanged(SurfaceHolder holder, float aspectRatio);
    void onSurfaceDestroyed(SurfaceHolder holder, float aspectRatio);
}

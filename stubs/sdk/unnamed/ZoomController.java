// Stand-in for the state machine of TUIKit's video recorder (Tencent's IM UI kit, not served;
// SurfaceZoomController names it ZoomController): the recorder's view and the state it is in, of
// which the preview is one. Only the members SurfaceZoomController calls; like the stand-in camera
// (component.video.CameraInterface), it records nothing.
package unnamed;

public interface ZoomController {

    RecorderView getView();

    State getPreviewState();

    void setState(State state);

    /** The recorder's view, confirmed or reset in a state of the given type as the preview returns. */
    interface RecorderView {
        void confirmState(int type);

        void resetState(int type);
    }

    /** A state of the recorder. */
    interface State {
    }
}

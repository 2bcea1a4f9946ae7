// Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGAImageView, a plain stand-in for the
// renderer: an ImageView showing an SVGADrawable. Playing an animation runs through its frames
// (none, as the stand-in parser decodes none) and ends: the callback hears onFinished() on the
// main thread. SVGAPlayer is not served at a usable version.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SVGACallback callback;
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        if (!(getDrawable() instanceof SVGADrawable)) {
            return;
        }
        SVGAVideoEntity videoItem = ((SVGADrawable) getDrawable()).getVideoItem();
        animating = true;
        // All steps run at once in this single posted task, with no frame timing, where SVGAPlayer
        // advances the frames over the animation's duration; a pause or stop before the task runs
        // makes it end without onFinished.
        mainHandler.post(() -> {
            if (!animating) {
                return;
            }
            for (int frame = 0; frame < videoItem.getFrames(); frame++) {
                if (callback != null) {
                    callback.onStep(frame, (frame + 1) / (double) videoItem.getFrames());
                }
            }
            animating = false;
            if (callback != null) {
                callback.onFinished();
            }
        });
    }

    public void pauseAnimation() {
        animating = false;
    }

    public void stopAnimation() {
        animating = false;
    }
}

// Stand-in for Fresco's animated-drawable module (com.facebook.fresco:animated-drawable 2.6.0, not
// served here): the drawable of an animated image. The served Fresco modules decode no animated
// images, so the pipeline never hands one out; this keeps only what the app calls.
package com.facebook.fresco.animation.drawable;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public abstract class AnimatedDrawable2 extends Drawable implements Animatable {
    private AnimationListener animationListener;

    /**
     * Only stored and never called, unlike Fresco's drawable, which reports animation events to
     * it.
     */
    public void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }
}

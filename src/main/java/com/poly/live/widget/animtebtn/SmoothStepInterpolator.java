package com.poly.live.widget.animtebtn;

import android.view.animation.Interpolator;

/**
 * <p>
 *     Smoothstep interpolator (3 - 2t) * t * t. Smoothly accelerates and decelerates.
 * </p>
 */
public class SmoothStepInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        // Gives 0 at input 0, 0.5 at 0.5 and 1 at 1, with zero slope at both ends. Example: 0.25
        // gives 0.15625.
        return (3 - 2 * input) * input * input;
    }
}

package com.poly.live.widget.animtebtn;

import android.view.animation.Interpolator;

/**
 * <p>
 *     Cubic ease-in-out interpolator 0.5 * ((2t - 1)^3 + 1). Smoothly accelerates and decelerates.
 * </p>
 */
public class CubicInOutInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        // Gives 0 at input 0, 0.5 at 0.5 and 1 at 1. Example: 0.25 gives 0.5 * (-0.125 + 1) =
        // 0.4375.
        return 0.5f * ((input * 2 - 1) * (input * 2 - 1) * (input * 2 - 1) + 1);
    }

}

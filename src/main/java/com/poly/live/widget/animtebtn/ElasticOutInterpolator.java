/*
 * Maps progress to an exponentially decaying sine wave added to 1, so values overshoot and
 * oscillate before settling at 1.
 */
package com.poly.live.widget.animtebtn;

import android.view.animation.Interpolator;

/**
 * <p>
 *     ElasticOutInterpolator.
 * </p>
 */
public class ElasticOutInterpolator implements Interpolator {

    public float period;

    public ElasticOutInterpolator(float period) {
        this.period = period;
    }

    @Override
    public float getInterpolation(float input) {
        // At input 0 the sine term is sin(-π/2) = -1, giving 0. At input 1, 2^-10 ≈ 0.001 leaves
        // about 1. A period of 0.2 makes five oscillations.
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - period / 4) * (2 * Math.PI) / period) + 1);
    }
}

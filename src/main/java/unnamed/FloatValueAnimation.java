/*
 * Builds float keyframe animations: createAnimation wraps the inherited keyframes in a
 * FloatKeyframeAnimation, and the no-argument constructor passes 0.0F to the base.
 */
package unnamed;

import java.util.List;

public class FloatValueAnimation extends BaseAnimation<Float, Float> {

    FloatValueAnimation() {
        super(0.0F);
    }

    @Override
    public KeyframeAnimation<Float, Float> createAnimation() {
        return new FloatKeyframeAnimation(this.keyframes);
    }

    public FloatValueAnimation(List<Keyframe<Float>> list) {
        super(list);
    }
}

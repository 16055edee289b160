/*
 * Animates integer values between keyframes: getValue forwards to getIntValue, which requires both
 * ends of the keyframe and blends them with ColorUtils.lerp at the given linear progress.
 */
package unnamed;

import java.util.List;

class IntegerKeyframeAnimation extends AnimatableValue2 {
    IntegerKeyframeAnimation(List keyframeValues) {
        super(keyframeValues);
    }

    @Override
    public Object getValue(KeyframeValue keyframeValue, float linearKeyframeProgress) {
        return getIntValue(keyframeValue, linearKeyframeProgress);
    }

    public Integer getIntValue(KeyframeValue<Integer> keyframeValue, float linearKeyframeProgress) {
        // A keyframe with either end null cannot be blended, so it fails with an explicit message
        // instead of unboxing null.
        if(keyframeValue.startValue == null || keyframeValue.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        return ColorUtils.lerp(linearKeyframeProgress, keyframeValue.startValue.intValue(), keyframeValue.endValue.intValue());
    }

}

/*
 * Animates an integer keyframe value: for a keyframe and the progress within it, the value is
 * interpolated between the keyframe's start and end integers with MathUtils.lerp.
 */
package unnamed;

import java.util.List;

class IntegerKeyframeAnimation2 extends AnimatableValue2 {
  @Override
  Object getValue(KeyframeValue keyframe, float keyframeProgress) {
    return interpolateValue(keyframe, keyframeProgress);

  }

  IntegerKeyframeAnimation2(List keyframes) {
    super(keyframes);
  }

  Integer interpolateValue(KeyframeValue<Integer> keyframe, float keyframeProgress) {
    // A keyframe missing either value throws instead of producing a number.
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }

    return MathUtils.lerp(keyframe.startValue.intValue(), keyframe.endValue.intValue(), keyframeProgress);

  }
}

/*
 * Interpolates colour gradients between keyframes. It reuses one ColorGradient buffer, so each
 * frame writes into the same object instead of allocating a new one.
 */
package unnamed;

import java.util.List;

class ColorKeyframeAnimator extends AnimatableValue2 {

    private final ColorGradient colorValue;

    @Override
    Object getValue(KeyframeValue keyframe, float progress) {
        return interpolateColor(keyframe, progress);
    }

    /**
     * Sizes the reusable buffer from the first keyframe's start gradient: a gradient with 3 stops
     * gives arrays of length 3, and a null start gives length 0. The list must hold at least one
     * keyframe.
     */
    ColorKeyframeAnimator(List colors) {
        super(colors);
        ColorGradient colorGradient = (ColorGradient) ((KeyframeValue) colors.get(0)).startValue;
        int colorGradientColors = colorGradient != null ? colorGradient.getCount() : 0;
        colorValue = new ColorGradient(new float[colorGradientColors], new int[colorGradientColors]);
    }

    /**
     * Returns the shared buffer, so a caller holding the result sees it overwritten on the next
     * call.
     */
    ColorGradient interpolateColor(KeyframeValue<ColorGradient> keyframe, float progress) {
        colorValue.lerp(keyframe.startValue, keyframe.endValue, progress);
        return colorValue;
    }

}

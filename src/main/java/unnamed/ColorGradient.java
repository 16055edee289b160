/*
 * Stores parallel arrays of float colours and int positions that can be overwritten in place from
 * two other gradients. getCount reports the number of positions, and lerp fills this instance's
 * own arrays entry by entry.
 */
package unnamed;

class ColorGradient {

    private final float[] colors;
    private final int[] positions;

    ColorGradient(float[] colors, int[] positions) {
        this.colors = colors;
        this.positions = positions;
    }

    float[] getColors() {
        return colors;
    }

    int[] getPositions() {
        return positions;
    }

    int getCount() {
        return positions.length;
    }

    /**
     * Recomputes each entry from the matching entries of previous and next at fraction t. The two
     * inputs must have equal position counts, and this gradient's arrays must be at least that
     * long because nothing checks them.
     */
    void lerp(ColorGradient previous, ColorGradient next, float t) {
        if (previous.positions.length != next.positions.length) {
            throw new IllegalArgumentException("Cannot interpolate between gradients. Lengths vary (" +
                    previous.positions.length + " vs " + next.positions.length + ")");
        }

        for (int i = 0; i < previous.positions.length; i++) {
            colors[i] = MathUtils.lerp(previous.colors[i], next.colors[i], t);
            positions[i] = ColorUtils.evaluate(t, previous.positions[i], next.positions[i]);
        }
    }
}

/*
 * Turns a summed spectrum into a brightness from 0 to 100 in steps of 10 and picks an RGB triple
 * from a fixed table of 13. brightnessFromSamples followed by paletteAt is the path the recorder
 * uses. pickPalette keeps static state across calls without locking, and brightnessFromBytes feeds
 * a byte sum through a piecewise band mapping.
 */
package unnamed;

import com.tuya.smart.android.common.utils.L;

import java.util.Random;

/**
 * 获取亮度
 */
public class SpectrumColorMapper {
    private static int[] red = new int[]{128, 0, 0};
    private static int[] green = new int[]{0, 128, 0};
    private static int[] blue = new int[]{0, 0, 128};
    private static int[] yellow = new int[]{128, 255, 0};
    private static int[] white = new int[]{128, 255, 255};
    private static int[] cyanA = new int[]{0, 255, 255};
    private static int[] cyanB = new int[]{128, 0, 255};
    private static int[] cyanC = new int[]{128, 128, 0};
    private static int[] cyanD = new int[]{128, 128, 128};
    private static int[] cyanE = new int[]{0, 128, 128};
    private static int[] cyanF = new int[]{128, 128, 0};
    private static int[] cyanG = new int[]{128, 0, 128};
    private static int[] cyanH = new int[]{255, 0, 128};
    /**
     * paletteAt reaches only indices 0 to 10, while pickPalette can return any of the 13.
     */
    private static int[][] palettes = new int[][]{red, green, blue, yellow, white, cyanA, cyanB, cyanC, cyanD, cyanE, cyanF, cyanG, cyanH};

    /**
     * pickPalette stores each sum in lastSum, so the next call compares against the latest value.
     */
    private static int lastSum;
    private static int paletteIndex;

    /**
     * Piecewise linear mapping with its own offset and divisor per range; negatives give 0, and
     * 8400 gives 3 + 1400 / 700 = 5.
     */
    private static int frequencyToBand(int frequency) {
        if (frequency < 0) {
            return 0;
        }
        if (frequency <= 7000) {
            return Math.max(0, 1 + (frequency - 5000) / 1000);
        } else if (frequency <= 10000) {
            return 3 + (frequency - 7000) / 700;
        } else if (frequency <= 20000) {
            return 1 + (frequency - 10000) / 1000;
        } else if (frequency <= 30000) {
            return 40 + (frequency - 20000) / 400;
        } else if (frequency <= 40000) {
            return 70 + (frequency - 30000) / 400;
        } else if (frequency <= 48000) {
            return 79 + (frequency - 40000) / 800;
        }
        return 90 + (frequency - 48000) / 1000;
    }

    private static int sumToBrightness(int sum) {
        L.e("zsg", "getBrightness：" + sum);
        // Thresholds rise in uneven steps: 150000 falls in the 140000 to 200000 band and gives 40,
        // and anything below 50000 gives 0.
        if (sum < 20000) {
            return 0;
        } else if (sum < 50000) {
            return 0;
        } else if (sum < 80000) {
            return 10;
        } else if (sum < 100000) {
            return 20;
        } else if (sum < 140000) {
            return 30;
        } else if (sum < 200000) {
            return 40;
        } else if (sum < 300000) {
            return 50;
        } else if (sum < 500000) {
            return 60;
        } else if (sum < 700000) {
            return 70;
        } else if (sum < 900000) {
            return 80;
        } else if (sum < 1200000) {
            return 90;
        }

        return 100;
    }

    /**
     * 根据数值变化获取rgb
     */
    public static int[] pickPalette(int sum) {

        // A sum within 49 of the previous one keeps the current colour; a bigger jump picks a
        // random entry from all 13.
        if (Math.abs(sum - lastSum) < 50) {
            lastSum = sum;
            return palettes[paletteIndex];
        }

        lastSum = sum;
        paletteIndex = new Random().nextInt(13);
        return palettes[paletteIndex];
    }

    /**
     * 获取rgb数组
     *
     * @param brightness 亮度
     */
    public static int[] paletteAt(int brightness) {
        // Integer division makes -1 / 10 equal 0, so the -1 from brightnessFromSamples maps to the
        // first entry.
        int index = brightness / 10;
        return palettes[index];
    }

    public static int brightnessFromBytes(byte[] buffer) {
        int sum = 0;
        for (int i = 0; i < buffer.length; i++) {
            sum += (buffer[i] & 0xFF);
        }
        // An all-zero buffer returns -1 before the band mapping; otherwise the sum is shifted down
        // by 100000, so any sum below that gives band 0.
        if (sum == 0) {
            return -1;
        }
        return frequencyToBand(sum - 100000);
    }

    /**
     * 获取亮度
     */
    public static int brightnessFromSamples(int[] buffer) {
        int sum = 0;
        for (int i = 0; i < buffer.length; i++) {
            sum += buffer[i];
        }
        if (sum == 0) {
            return -1;
        }

        L.e("zsg", "总值：" + sum);
        return sumToBrightness(sum);
    }

}

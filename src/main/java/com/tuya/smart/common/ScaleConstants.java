/*
 * Holds a single float scale factor constant for shared use.
 */
package com.tuya.smart.common;

public class ScaleConstants {

    /** 缩放因子 */
    public static final float SCALE_FACTOR = 1.1f;
}

/*
 * TaskCallback of the secondary task: hands results and the end on to its listener like the primary one.
 */
package com.tuya.smart.common;

public class ShapeContent extends PrimaryTaskCallback {

    public ShapeContent(TaskListener listener) {
        super(listener);
    }
}

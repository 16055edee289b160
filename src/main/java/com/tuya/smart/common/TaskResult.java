/*
 * Outcome of one task step, handed to a TaskCallback: a code (0 for success) and the step's data.
 */
package com.tuya.smart.common;

public class TaskResult {
    public final int code;
    public final Object data;

    public TaskResult(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}

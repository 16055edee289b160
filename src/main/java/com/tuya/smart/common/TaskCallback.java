/*
 * Callback that takes TaskResult values through onResult and a completion signal through
 * onComplete.
 */
package com.tuya.smart.common;

public interface TaskCallback {

    void onResult(TaskResult taskResult);

    void onComplete();
}

/*
 * Receives a task's results and its end; ApplicationProvider wraps one in a TaskCallback.
 */
package com.tuya.smart.common;

public interface TaskListener {

    void onResult(TaskResult taskResult);

    void onComplete();
}

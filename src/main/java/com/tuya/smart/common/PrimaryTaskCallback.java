/*
 * TaskCallback of the primary task: hands each result and the end on to its listener, if any.
 */
package com.tuya.smart.common;

public class PrimaryTaskCallback implements TaskCallback {
    private final TaskListener listener;

    public PrimaryTaskCallback(TaskListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(TaskResult taskResult) {
        if (listener != null) {
            listener.onResult(taskResult);
        }
    }

    @Override
    public void onComplete() {
        if (listener != null) {
            listener.onComplete();
        }
    }
}

/*
 * Callback with a start notice followed by progress updates given as strings.
 */
package com.tuya.smart.common;

public interface ProgressCallback {
    void onStart();
    void onProgress(String userId, String status, String msg);
}

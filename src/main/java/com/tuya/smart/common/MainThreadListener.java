/*
 * Listener that receives a BlueMeshBatchResult through onEventMainThread.
 */
package com.tuya.smart.common;

public interface MainThreadListener {
    void onEventMainThread(BlueMeshBatchResult result);
}

/*
 * Callback that signals completion, with no data, through onComplete.
 */
package com.tuya.smart.common;

public interface VoidCallback {
    void onComplete();
}

/*
 * Callback that receives a single string result through onResult.
 */
package com.tuya.smart.common;

public interface StringCallback {
    void onResult(String value);
}

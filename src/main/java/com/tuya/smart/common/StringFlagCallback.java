/*
 * Callback that receives a name string together with a boolean value.
 */
package com.tuya.smart.common;

public interface StringFlagCallback {
    void onResult(String name, boolean value);
}

/*
 * Runs commands on a device; ActionCallback tells how a command ended.
 */
package com.tuya.smart.common;

public class CommandExecutor {

    public interface ActionCallback {
        void onComplete();

        void onError(String code, String error);
    }
}

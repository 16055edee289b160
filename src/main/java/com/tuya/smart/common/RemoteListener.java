/*
 * Listener for remote messages, given as two strings, and for a connected notice.
 */
package com.tuya.smart.common;

public interface RemoteListener {
    void onMessage(String tag, String action);
    void onConnected();
}

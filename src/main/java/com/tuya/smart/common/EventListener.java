/*
 * Listener that receives the MqttConnection when it connects and again when it disconnects.
 */
package com.tuya.smart.common;

public interface EventListener extends BaseListener {
    public void onConnected(MqttConnection connection);

    public void onDisconnected(MqttConnection connection);
}

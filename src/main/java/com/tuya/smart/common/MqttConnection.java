/*
 * A connection to the MQTT broker, as EventListener is told of it. The broker is a server this app
 * cannot reach: nothing in the app opens one.
 */
package com.tuya.smart.common;

public interface MqttConnection {
}

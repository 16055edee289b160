/*
 * Common type of the connection listeners (EventListener).
 */
package com.tuya.smart.common;

public interface BaseListener {
}

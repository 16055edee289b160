/*
 * Declares an empty Observer interface with no methods.
 */
package com.tuya.smart.homepage.observer;

public interface Observer {

}

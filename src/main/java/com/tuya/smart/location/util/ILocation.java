/*
 * Declares a contract with two calls, one that starts location updates and one that stops them.
 */
package com.tuya.smart.location.util;

public interface ILocation {
    public void startLocation();

    public void stopLocation();
}

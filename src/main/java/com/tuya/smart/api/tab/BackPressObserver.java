package com.tuya.smart.api.tab;

/**
 * A tab page that handles Back itself; true when it did.
 */
public interface BackPressObserver {

    boolean onBackPressed();
}

// Stand-in for the vendor SDK's listener told when the scene list changes.
package com.tuya.smart.sdk.api;

public interface ISmartUpdateListener {
    void onSmartUpdateListener();
}

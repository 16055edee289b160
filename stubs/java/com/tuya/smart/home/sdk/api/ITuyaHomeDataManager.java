// Stand-in for the vendor SDK's cache of the current home's data (TuyaHomeSdk.getDataInstance).
package com.tuya.smart.home.sdk.api;

/** Members are added by the areas whose code calls them (devices, groups, rooms of the home). */
public interface ITuyaHomeDataManager {
}

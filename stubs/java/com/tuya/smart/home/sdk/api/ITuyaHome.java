// Stand-in for the vendor SDK's handle on one home (TuyaHomeSdk.newHomeInstance).
package com.tuya.smart.home.sdk.api;

/** Members are added by the areas whose code calls them (homes, rooms, members). */
public interface ITuyaHome {
}

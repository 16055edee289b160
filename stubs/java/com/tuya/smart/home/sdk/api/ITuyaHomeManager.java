// Stand-in for the vendor SDK's home list manager (TuyaHomeSdk.getHomeManagerInstance).
package com.tuya.smart.home.sdk.api;

/** Members are added by the areas whose code calls them (home list, create home). */
public interface ITuyaHomeManager {
}

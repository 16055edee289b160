/*
 * Listener contract whose single method is handed a HomeLocation.
 */
package com.tuya.smart.dashboardapi.event;

import unnamed.HomeLocation;

/**
 * 切换当前家庭成功后的事件
 */
public interface ChangeFaimilyLocationSuccessEvent {
        void onEventMainThread(HomeLocation location);
    }

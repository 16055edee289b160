package com.tuya.smart.uispecs.component.swipetoloadlayout;

/**
 * Told when the user has pulled a SwipeToLoadLayout far enough to refresh.
 */
public interface OnRefreshListener {
    void onRefresh();
}

package com.tuya.smart.uispecs.component.recyclerView.swipe;

import unnamed.SwipeMenuBridge;

/**
 * Told which menu button of which item was tapped; the method is written as onItemClick or
 * onMenuItemClick.
 */
public interface SwipeMenuItemClickListener {
    default void onItemClick(SwipeMenuBridge menuBridge) {
        onMenuItemClick(menuBridge);
    }

    default void onMenuItemClick(SwipeMenuBridge menuBridge) {
    }
}

package com.tuya.smart.uispecs.component.recyclerView.swipe;

import unnamed.SwipeMenuBridge;

/**
 * Told which menu button of which item was tapped; the method is written as onItemClick or, in
 * its short name, a.
 */
public interface SwipeMenuItemClickListener {
    default void onItemClick(SwipeMenuBridge menuBridge) {
        a(menuBridge);
    }

    default void a(SwipeMenuBridge menuBridge) {
    }
}

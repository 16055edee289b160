package com.tuya.smart.uispecs.component.recyclerView.swipe;

/**
 * Fills the menus of a list item (of the given view type) when it is first swiped; the method is
 * written as onCreateMenu or fillMenus.
 */
public interface SwipeMenuCreator {
    default void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        fillMenus(leftMenu, rightMenu, viewType);
    }

    default void fillMenus(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
    }
}

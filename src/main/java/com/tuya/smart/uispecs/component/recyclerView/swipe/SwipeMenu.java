package com.tuya.smart.uispecs.component.recyclerView.swipe;

import java.util.ArrayList;
import java.util.List;

import unnamed.SwipeMenuItemBuilder;

/**
 * The buttons behind one side of a list item.
 */
public class SwipeMenu {

    private final List<SwipeMenuItemBuilder> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItemBuilder item) {
        items.add(item);
    }

    public void addItem(SwipeMenuItemBuilder item) {
        addMenuItem(item);
    }

    public List<SwipeMenuItemBuilder> getMenuItems() {
        return items;
    }
}

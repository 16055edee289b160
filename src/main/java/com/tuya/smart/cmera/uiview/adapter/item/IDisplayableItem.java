package com.tuya.smart.cmera.uiview.adapter.item;

import java.util.List;

/**
 * A row of the camera's settings lists: its key, title and sub-rows; updateValue applies new
 * values and tells whether the row changed.
 */
public interface IDisplayableItem {

    default String getKey() {
        return null;
    }

    default boolean updateValue(Object... values) {
        return false;
    }

    String getTitle();

    boolean matches(Object[] query);

    List getSubItems();
}

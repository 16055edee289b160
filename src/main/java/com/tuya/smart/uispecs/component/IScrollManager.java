package com.tuya.smart.uispecs.component;

/**
 * Decides whether a ScrollViewPager may be swiped to another page.
 */
public interface IScrollManager {
    boolean canScroll();
}

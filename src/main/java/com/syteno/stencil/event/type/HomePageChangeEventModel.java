package com.syteno.stencil.event.type;

/**
 * Asks the home host to show one of its tabs.
 */
public class HomePageChangeEventModel {

    public static final int TAB_DEV_LIST = 0;
    public static final int TAB_PERSONAL = 1;

    private int tab;

    public HomePageChangeEventModel(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }
}

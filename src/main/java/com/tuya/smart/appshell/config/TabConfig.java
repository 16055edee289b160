package com.tuya.smart.appshell.config;

/**
 * One entry of tab_config.json: the tab's name, an optional url, its place and its getter class.
 */
public class TabConfig {
    public String name;
    public String url;
    public int index;
    public String tabGetter;
}

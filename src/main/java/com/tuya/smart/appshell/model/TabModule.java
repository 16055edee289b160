package com.tuya.smart.appshell.model;

import com.tuya.smart.appshell.config.TabConfig;

import java.util.List;

/**
 * The content of tab_config.json.
 */
public class TabModule {
    public List<TabConfig> tabList;
}

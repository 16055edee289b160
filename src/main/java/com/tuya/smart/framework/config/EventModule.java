package com.tuya.smart.framework.config;

/**
 * One receiver of an event topic: the module class that ModuleManager loads to handle it.
 */
public class EventModule {
    public String name;
}

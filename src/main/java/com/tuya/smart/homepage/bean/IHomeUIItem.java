package com.tuya.smart.homepage.bean;

/**
 * A row of the home page's device list: a device or group card, a line of cards, or a tip.
 */
public interface IHomeUIItem {
}

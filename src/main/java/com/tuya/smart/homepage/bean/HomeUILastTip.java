package com.tuya.smart.homepage.bean;

/** The closing row of the list. */
public class HomeUILastTip implements IHomeUIItem {
}

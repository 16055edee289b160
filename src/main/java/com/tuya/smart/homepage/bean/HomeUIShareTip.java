package com.tuya.smart.homepage.bean;

/** The header row above the devices shared with the user. */
public class HomeUIShareTip implements IHomeUIItem {
}

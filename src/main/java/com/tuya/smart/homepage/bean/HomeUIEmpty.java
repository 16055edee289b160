package com.tuya.smart.homepage.bean;

/** The row shown when the room has no devices. */
public class HomeUIEmpty implements IHomeUIItem {
}

package com.tuya.smart.personal.base.bean;

/** What a message's attachment is. */
public enum MediaType {
    PIC, VIDEO, NA
}

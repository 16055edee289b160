package com.tuya.smart.familylist.adapter.item;

/** A row of the family switcher. */
public interface IHomeFuncItem {
}

package com.tuya.smart.familylist.model;

import com.tuya.smart.familylist.adapter.item.IHomeFuncItem;

import java.util.List;

import unnamed.FamilyItem;

public interface IHomeFuncModel {

    void requestFamilyList();

    void registerFamilyObserver();

    void unregisterFamilyObserver();

    List<IHomeFuncItem> getFamilyItems();

    /** Makes the family current; true when it was not. */
    boolean selectFamily(FamilyItem familyItem);
}

/*
 * The family switcher's view: it gets the rows to show and hears of reloads.
 */
package com.tuya.smart.familylist.view;

import com.tuya.smart.familylist.adapter.item.IHomeFuncItem;

import java.util.List;

public interface IHomeFuncView {

    void showFamilyList(List<IHomeFuncItem> items);

    /** The list was loaded anew. */
    void onFamilyListUpdated();
}

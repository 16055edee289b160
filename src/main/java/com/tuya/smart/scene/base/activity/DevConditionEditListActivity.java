/*
 * Gives the device condition list an ExistingConditionPresenter, passing this activity for both
 * constructor arguments, and reports this screen's page name.
 */
package com.tuya.smart.scene.base.activity;

import com.tuya.smart.scene.base.view.IFuncListView;

import unnamed.ConditionListPresenter2;
import unnamed.ExistingConditionPresenter;

/**
 * edit status
 */
public class DevConditionEditListActivity extends DevConditionListActivity implements IFuncListView {

    @Override
    protected ConditionListPresenter2 initPresenter() {
        return new ExistingConditionPresenter(this, this);
    }

    @Override
    protected String getPageName() {
        return "DevConditionEditListActivity";
    }
}

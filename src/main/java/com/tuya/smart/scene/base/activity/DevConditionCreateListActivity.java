/*
 * Gives the device condition list a DeviceFuncPresenter, passing this activity for both
 * constructor arguments, and reports this screen's page name.
 */
package com.tuya.smart.scene.base.activity;

import com.tuya.smart.scene.base.view.IFuncListView;

import unnamed.ConditionListPresenter2;
import unnamed.DeviceFuncPresenter;

/**
 * 查看设备操作或功能列表
 */
public class DevConditionCreateListActivity extends DevConditionListActivity implements IFuncListView {

    @Override
    protected ConditionListPresenter2 initPresenter() {
        return new DeviceFuncPresenter(this, this);
    }

    @Override
    protected String getPageName() {
        return "DevConditionCreateListActivity";
    }
}

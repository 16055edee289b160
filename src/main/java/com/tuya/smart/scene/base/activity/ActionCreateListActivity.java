/*
 * Gives the shared action list screen a DeviceActionListPresenter, passing this activity for both
 * constructor arguments, and reports this screen's page name.
 */
package com.tuya.smart.scene.base.activity;

import com.tuya.smart.scene.base.view.IFuncListView;

import unnamed.BaseActionListPresenter;
import unnamed.DeviceActionListPresenter;

/**
 * 查看设备操作或功能列表
 */
public class ActionCreateListActivity extends ActionListActivity implements IFuncListView {

    @Override
    protected BaseActionListPresenter initPresenter() {
        return new DeviceActionListPresenter(this, this);
    }

    @Override
    protected String getPageName() {
        return "ActionCreateListActivity";
    }

}

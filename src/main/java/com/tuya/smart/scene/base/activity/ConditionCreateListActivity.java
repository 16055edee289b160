/*
 * Gives the condition list screen a ConditionCreatePresenter, passing this activity for both
 * constructor arguments, and reports this screen's page name.
 */
package com.tuya.smart.scene.base.activity;

import com.tuya.smart.scene.base.view.IFuncListView;

import unnamed.ConditionCreatePresenter;
import unnamed.ConditionListPresenter;

/**
 * 查看设备操作或功能列表
 */
public class ConditionCreateListActivity extends ConditionListActivity implements IFuncListView {

    @Override
    protected ConditionListPresenter initPresenter() {
        return new ConditionCreatePresenter(this, this);
    }
    @Override
    protected String getPageName() {
        return "ConditionCreateListActivity";
    }
}

/*
 * Gives the condition list screen a ConditionEditPresenter, passing this activity for both
 * constructor arguments, and reports this screen's page name.
 */
package com.tuya.smart.scene.base.activity;

import com.tuya.smart.scene.base.view.IFuncListView;

import unnamed.ConditionEditPresenter;
import unnamed.ConditionListPresenter;

/**
 * edit status
 */
public class ConditionEditListActivity extends ConditionListActivity implements IFuncListView {

    @Override
    protected ConditionListPresenter initPresenter() {
        return new ConditionEditPresenter(this, this);
    }

    @Override
    protected String getPageName() {
        return "ConditionEditListActivity";
    }
}

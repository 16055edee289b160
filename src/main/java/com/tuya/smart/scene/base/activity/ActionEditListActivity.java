/*
 * Gives the shared action list screen an ActionEditListPresenter, passing this activity for both
 * constructor arguments, and reports this screen's page name.
 */
package com.tuya.smart.scene.base.activity;

import com.tuya.smart.scene.base.view.IFuncListView;

import unnamed.ActionEditListPresenter;
import unnamed.BaseActionListPresenter;

/**
 * edit status
 */
public class ActionEditListActivity extends ActionListActivity implements IFuncListView {
    @Override
    protected BaseActionListPresenter initPresenter() {
        return new ActionEditListPresenter(this, this);
    }

    @Override
    protected String getPageName() {
        return "ActionEditListActivity";
    }
}

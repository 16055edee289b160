/*
 * Reuses the share-edit screen, but installs DeviceShareGroupPresenter through the initPresenter
 * hook.
 */
package com.tuya.smart.personal.base.activity.share;

import unnamed.DeviceShareGroupPresenter;

public class GroupShareEditActivity extends DevShareEditActivity {
    @Override
    protected void initPresenter() {
        mPresenter = new DeviceShareGroupPresenter(this, this);
    }
}

/*
 * Add-scene variant of BaseSceneActivity that supplies a SmartAddScenePresenter and reports type
 * 2; its launch intent carries no extras.
 */
package com.tuya.smart.scene.house.activity;

import android.app.Activity;
import android.content.Intent;

import unnamed.SmartAddScenePresenter;

public class SmartAddActivity extends BaseSceneActivity {

    public static Intent getAddSmartActivityIntent(Activity activity) {
        Intent intent = new Intent(activity, SmartAddActivity.class);
        return intent;
    }


    @Override
    protected void initPresenter() {
        mPresenter = new SmartAddScenePresenter(this, this);
    }

    @Override
    protected int getType() {
        return 2;
    }


}

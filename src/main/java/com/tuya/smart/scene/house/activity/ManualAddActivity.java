/*
 * Manual-scene creation screen: BaseSceneActivity supplies the UI, and this subclass plugs in
 * SmartAddScenePresenter and reports type 0.
 */
package com.tuya.smart.scene.house.activity;

import android.content.Context;
import android.content.Intent;

import unnamed.SmartAddScenePresenter;

public class ManualAddActivity extends BaseSceneActivity {


    /**
     * Carries no extras, so callers add their own, as SceneAddChooseActivity does with
     * "defaultBg".
     */
    public static Intent getAddManualSceneIntent(Context context) {
        return new Intent(context, ManualAddActivity.class);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SmartAddScenePresenter(this, this);
    }

    @Override
    protected int getType() {
        return 0;
    }
}

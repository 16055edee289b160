/*
 * Edit-scene variant of BaseSceneActivity that uses a SmartEditScenePresenter and reports type 3.
 * Its launch intent carries the scene as JSON under "scene_data" and the task map under
 * "scene_map_data".
 */
package com.tuya.smart.scene.house.activity;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.scene.house.bean.SmartSceneBean;

import java.io.Serializable;
import java.util.Map;

import unnamed.SmartEditScenePresenter;

public class SmartEditActivity extends BaseSceneActivity {

    public static Intent getEditSmartActivityIntent(Activity activity, SmartSceneBean bean, Map<String, SmartSceneBean> taskMap) {
        Intent intent = new Intent(activity, SmartEditActivity.class);
        // Both extras are added only for a non-null bean, so a null bean gives an intent with no
        // scene data at all, even when taskMap is set.
        if (null != bean) {
            intent.putExtra("scene_data", JSONObject.toJSONString(bean));
            // The cast needs the runtime map to be Serializable, such as a HashMap; otherwise it
            // throws ClassCastException.
            intent.putExtra("scene_map_data", (Serializable) taskMap);
        }
        return intent;
    }


    @Override
    protected void initPresenter() {
        mPresenter = new SmartEditScenePresenter(this, this);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears down.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "SmartEditActivity";
    }

    @Override
    protected int getType() {
        return 3;
    }


}

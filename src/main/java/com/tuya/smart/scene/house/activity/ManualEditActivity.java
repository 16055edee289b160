/*
 * Editing screen for an existing manual scene. It shares BaseSceneActivity with ManualAddActivity,
 * but uses SmartEditScenePresenter, reports type 1 and receives the scene through intent extras.
 */
package com.tuya.smart.scene.house.activity;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.scene.house.bean.SmartSceneBean;

import java.io.Serializable;
import java.util.Map;

import unnamed.SmartEditScenePresenter;

public class ManualEditActivity extends BaseSceneActivity {


    public static Intent getEditManualActivityIntent(Activity activity, SmartSceneBean originSceneBean, Map<String, SmartSceneBean> sceneData) {
        Intent intent = new Intent(activity, ManualEditActivity.class);
        // Both extras are added only when a scene is given. The scene travels as a fastjson
        // string, while the map is cast to Serializable, which throws if the runtime map isn't
        // serializable.
        if (originSceneBean != null) {
            intent.putExtra("scene_data", JSONObject.toJSONString(originSceneBean));
            intent.putExtra("scene_map_data",(Serializable) sceneData);
        }
        return intent;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SmartEditScenePresenter(this, this);
    }

    @Override
    protected void initView() {
        // Pure delegation; no extra view setup.
        super.initView();
    }

    @Override
    protected String getPageName() {
        return "ManualEditActivity";
    }

    @Override
    protected int getType() {
        return 1;
    }
}

/*
 * Condition picker built on the device function list. It swaps in a layout that adds a device
 * entry and a timer entry, and sets its own title. Tapping the device entry opens
 * ActionChooseActivity with the extra "type" set to 2. Tapping the timer entry opens
 * ConditionTimerActivity. Subclasses still choose the ConditionListPresenter that feeds the list.
 */
package com.tuya.smart.scene.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.view.IConditionListView;
import com.tuya.smart.scene.house.activity.ActionChooseActivity;
import com.tuya.smart.scene.house.activity.ConditionTimerActivity;
import com.syteno.stencil.utils.ActivityUtils;

import unnamed.ConditionListPresenter;

/**
 * 查看设备操作或功能列表
 *
 */
public abstract class ConditionListActivity extends DevConditionListActivity implements IConditionListView {
    private final static String TAG = "ConditionListActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle();
        initView();
    }

    /**
     * 取消设备模块
     */
    @Override
    protected int getLayoutId() {
        // The base onCreate inflates this layout, so it must hold lv_func_list as well as the
        // fl_dev and fl_timer views that initView looks up.
        return R.layout.scene_activity_condition_list;
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.fl_dev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConditionListActivity.this, ActionChooseActivity.class);
                intent.putExtra("type", 2);
                ActivityUtils.startActivity(ConditionListActivity.this, intent, 0, false);
            }
        });
        findViewById(R.id.fl_timer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConditionListActivity.this, ConditionTimerActivity.class);
                ActivityUtils.startActivity(ConditionListActivity.this, intent, 0, false);
            }
        });
    }

    private void setTitle() {
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.ty_smart_scene_select_condition);
    }

    /**
     * Narrows the return type to ConditionListPresenter. The base onCreate calls it and then calls
     * refresh on the result.
     */
    @Override
    protected abstract ConditionListPresenter initPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "ConditionListActivity";
    }

}

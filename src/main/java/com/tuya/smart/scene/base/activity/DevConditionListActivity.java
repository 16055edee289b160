/*
 * Base screen that lists a device's functions as MenuBean rows and hands a tapped row to the
 * presenter's openOperatePage. onCreate inflates getLayoutId and sets up the toolbar, title and an
 * empty adapter. It then gets the subclass presenter and calls refresh, and the presenter sends
 * rows back through updateList. Every row can be tapped, and no selection is tracked.
 */
package com.tuya.smart.scene.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.view.IFuncListView;
import com.syteno.stencil.adapter.MenuListAdapter;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;

import unnamed.ConditionListPresenter2;

/**
 * 查看设备操作或功能列表
 *
 */
public abstract class DevConditionListActivity extends BaseActivity implements IFuncListView {

    private ListView mFunList;

    private ConditionListPresenter2 mPresenter;


    private MenuListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initToolbar();
        initMenu();
        initView();
        mPresenter = initPresenter();
        mPresenter.refresh();
    }

    /**
     * 取消设备模块、定时条件根据需要覆盖布局
     */
    protected int getLayoutId() {
        // An override must still hold lv_func_list, because initView looks it up in whatever
        // layout onCreate inflates.
        return R.layout.scene_activity_function_list;
    }

    /**
     * Called once in onCreate, after the views exist. The result then serves row clicks, refresh
     * and onDestroy, so it must not be null.
     */
    protected abstract ConditionListPresenter2 initPresenter();

    protected void initView() {
        mFunList = (ListView) findViewById(R.id.lv_func_list);
        ArrayList<MenuBean> dataList = new ArrayList<>();
        mAdapter = new MenuListAdapter(this, dataList);
        mFunList.setAdapter(mAdapter);
        mFunList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.openOperatePage(DevConditionListActivity.this, mAdapter.getItem(position));
            }
        });
    }

    private void initMenu() {
        setTitle(getString(R.string.ty_smart_scene_choose_func));
        setDisplayHomeAsUpEnabled();
    }

    @Override
    public void updateList(ArrayList<MenuBean> menuBeanList) {
        mAdapter.setData(menuBeanList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}

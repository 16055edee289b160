/*
 * Base screen that lists a device's functions or actions and lets the user pick one. onCreate sets
 * up the layout, toolbar, title and an empty adapter first. It then gets the subclass presenter
 * and calls onDeviceSelected, and the presenter fills the list through updateList. Tapping a row
 * opens the presenter's operate list for that MenuBean, unless the row's tag is already among the
 * presenter's selected ids.
 */
package com.tuya.smart.scene.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.view.IFuncListView;
import com.tuya.smart.scene.house.adapter.SceneMenuListAdapter;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActionListPresenter;

/**
 * show devices function or action
 *
 */
public abstract class ActionListActivity extends BaseActivity implements IFuncListView {

    private ListView mFunList;

    private BaseActionListPresenter mPresenter;


    private SceneMenuListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_function_list);
        initToolbar();
        initMenu();
        initView();
        // The presenter is created after initView, so the adapter already exists if the presenter
        // calls updateList.
        mPresenter = initPresenter();
        mPresenter.onDeviceSelected();
    }

    protected abstract BaseActionListPresenter initPresenter();

    protected void initView() {
        mFunList = (ListView) findViewById(R.id.lv_func_list);
        ArrayList<MenuBean> dataList = new ArrayList<>();
        mAdapter = new SceneMenuListAdapter(this, dataList);
        mFunList.setAdapter(mAdapter);
        mFunList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<String> selDps = mPresenter.getSelectedIds();
                MenuBean menuBean = mAdapter.getItem(position);

                // A null selection list means nothing is chosen yet. A row whose tag is already
                // selected ignores the tap.
                if (selDps != null && selDps.contains(menuBean.getTag())) {
                    return;
                } else {
                    mPresenter.openOperateList(ActionListActivity.this, menuBean);
                }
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
        // The adapter gets the same selected ids that the click handler checks, refreshed with
        // every new list.
        mAdapter.setDps(mPresenter.getSelectedIds());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}

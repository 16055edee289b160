/*
 * Shows the third-party integrations that EchoGuidePresenter loads, as a list under a header row,
 * or shows a placeholder view when there are none. onCreate sets up the toolbar, back button and
 * title, then finds the views and builds the adapter. The presenter is created last, so the list
 * and the placeholder exist before it calls updateThirdIntegration or showNoThirdIntegration. The
 * presenter is released in onDestroy.
 */
package com.tuya.smart.personal.base.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.adapter.ThirdIntegrationAdapter;
import com.tuya.smart.personal.base.bean.ThirdIntegrationBean;
import com.tuya.smart.personal.base.view.IEchoGuideView;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.EchoGuidePresenter;

/**
 * 第三方绑定
 */
public class EchoGuideActivity extends BaseActivity implements IEchoGuideView {
    private static final String TAG = "EchoGuideActivity";
    private RecyclerView mRecyclerView;
    private ThirdIntegrationAdapter mAdapter;
    private EchoGuidePresenter mPresenter;
    private View header;
    private View noThirdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_echo_guide);
        initToolbar();
        initMenu();
        initTitle();
        initView();
        initAdapter();
        initPresenter();
    }

    private void initAdapter() {
        // Starts with an empty list, and the header is added before the adapter is attached to the
        // RecyclerView.
        mAdapter = new ThirdIntegrationAdapter(this, new ArrayList<ThirdIntegrationBean>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        header = LayoutInflater.from(this).inflate(R.layout.personal_integration_header_textview_layout, mRecyclerView, false);
        mAdapter.addHeaderView(header);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerViewUtils.initRecycler(mRecyclerView);
        // Leaves a 1-pixel gap below every row, including the header, which shows as a separator.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int bottom = 1;
                outRect.set(0, 0, 0, bottom);
            }
        });
        mAdapter.setmOnItemClickListener(new ThirdIntegrationAdapter.OnItemClickListener() {

        });
    }

    private void initMenu() {
        setDisplayHomeAsUpEnabled();
    }

    private void initTitle() {
        setTitle(getString(R.string.integration));
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_third_list);
        noThirdView = findViewById(R.id.no_third_integration);
    }

    private void initPresenter() {
        mPresenter = new EchoGuidePresenter(this, this);
        mPresenter.loadThirdIntegrations();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release what it holds once the activity is gone.
        mPresenter.onDestroy();
    }

    public void updateThirdIntegration(List<ThirdIntegrationBean> list) {
        // Hands the new list to the adapter, then explicitly redraws every row, header included.
        mAdapter.setData(list);
        mAdapter.notifyDataSetChanged();
    }

    public void showNoThirdIntegration() {
        // Only this method changes the visibility of the two views. updateThirdIntegration does
        // not show the list again after it has been hidden here.
        mRecyclerView.setVisibility(View.GONE);
        noThirdView.setVisibility(View.VISIBLE);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}

/*
 * Screen for choosing a scene cover from a two-column image grid. The images come from the
 * "defaultBg" extra when it is non-empty; otherwise the presenter loads them and answers through
 * updateData or getBgFail. Tapping an image posts its URL on the SDK event bus with code
 * EVENT_CHECK_COVER and then goes back.
 */
package com.tuya.smart.scene.house.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.adapter.CoverSettingAdapter;
import com.tuya.smart.scene.house.view.ICoverSettingView;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.base.activity.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CoverSettingPresenter;
import unnamed.DataResultEvent;
import unnamed.DensityUtil3;
import unnamed.ToastUtil;

/**
 * 文件描述：选择场景封面页面
 */
public class CoverSettingActivity extends BaseActivity implements CoverSettingAdapter.OnItemClickListener, ICoverSettingView {
    public static final String TAG = CoverSettingActivity.class.getSimpleName();
    /**
     * Result code carried by the DataResultEvent that reports the chosen cover.
     */
    public static final int EVENT_CHECK_COVER = 2000;
    // 内置的图片
    private List<String> mImages;
    private RecyclerView mRcv_cover;
    private CoverSettingAdapter mAdapter;
    private CoverSettingPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_cover_setting);
        initToolbar();
        setTitle(R.string.ty_set_cover);
        setDisplayHomeAsUpEnabled();
        initView();
        initData();
    }

    private void initView() {
        mRcv_cover = (RecyclerView) findViewById(R.id.rcv_cover);

    }

    private void initData() {
        // Two columns; SpaceItemDecoration relies on this to tell the left column from the right.
        mRcv_cover.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new CoverSettingAdapter(this);
        mRcv_cover.setAdapter(mAdapter);

        mRcv_cover.addItemDecoration(new SpaceItemDecoration(DensityUtil3.dip2px(this, 8.0F)));

        mPresenter = new CoverSettingPresenter(this,this);
        // A non-empty "defaultBg" list skips the presenter load entirely.
        List<String> icons = getIntent().getStringArrayListExtra("defaultBg");
        if(icons!=null && icons.size()>0){
            mImages = icons;
            mAdapter.updataData(icons);
        }else{
            mPresenter.loadData();
        }

        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    /**
     * 选中封面
     *
     * @param position
     */
    @Override
    public void OnItemClick(int position) {
        // The position indexes mImages, which holds the same list the adapter shows.
        String image = mImages.get(position);
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("cover", image);
        // Posts the chosen cover on the SDK event bus, then closes this screen.
        TuyaSdk.getEventBus().post(new DataResultEvent(EVENT_CHECK_COVER, dataMap));
        onBackPressed();
    }

    @Override
    public void updateData(List<String> list) {
        this.mImages = list;
        mAdapter.updataData(list);
    }

    @Override
    public void getBgFail(String message) {
        ToastUtil.show(this,message);
    }

    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // With one-span items in two columns, even positions sit on the left and odd ones on
            // the right. Each side gives space toward the middle, so an 8dp space leaves a 16dp
            // gap between columns and none at the outer edges.
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.right = space;
                outRect.left = 0;
            } else {
                outRect.right = 0;
                outRect.left = space;
            }

        }
    }
}

/*
 * Shows the scenes of one kind, chosen by the intent's "type" extra, so the user can reorder them
 * by dragging and delete them through a swipe menu. onCreate builds the views, then the presenter
 * loads the list and passes it back through updateData into mDataList. Drag moves swap entries in
 * mDataList and in the adapter together, and the toolbar menu sends the reordered mDataList to the
 * presenter. A confirmed delete records the bean in mRemovedBean, and the presenter's later
 * removeSuc callback takes that bean out of the list.
 */
package com.tuya.smart.scene.house.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.adapter.SceneSortAdapter;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.view.ISceneSortView;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.SceneSortPresenter;
import unnamed.SwipeMenuBridge;
import unnamed.SwipeMenuItemBuilder;
import unnamed.ToastUtil;

/**
 * Acts as the view side of SceneSortPresenter: the presenter calls updateData, showToast,
 * removeSuc and finishActivity.
 */
public class SceneSortActivity extends BaseActivity implements ISceneSortView {

    private SwipeMenuRecyclerView mRecyclerView;
    private SceneSortAdapter mAdapter;
    /**
     * The activity keeps this one list instance for its lifetime. Reordering, saving and deletion
     * all act on it rather than on the lists passed in.
     */
    private List<SmartSceneBean> mDataList = new ArrayList<>();
    private View mEmpty;
    private TextView mTv_empty;
    private int mType;
    private SceneSortPresenter mPresenter;
    /**
     * Set when a delete is confirmed and read by removeSuc to know which entry to drop.
     */
    private SmartSceneBean mRemovedBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_sort_scene);
        // The order matters. initView creates the adapter that updateData uses, and initData reads
        // mType before initPresenter asks for the list with it.
        initToolbar();
        initMenu();
        initView();
        initData();
        initPresenter();
        setListener();
    }

    private void initView() {
        mEmpty = findViewById(R.id.rl_empty);
        mTv_empty = (TextView) findViewById(R.id.tv_empty);
        mRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setLongPressDragEnabled(false);
        mAdapter = new SceneSortAdapter(SceneSortActivity.this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        mType = getIntent().getIntExtra("type", 0);
        // Type 0 shows the "no manual" text; any other value shows the "no smart" text.
        mTv_empty.setText(mType==0?R.string.ty_no_manual:R.string.ty_no_smart);
    }

    private void initPresenter() {
        mPresenter = new SceneSortPresenter(this, SceneSortActivity.this);
        mPresenter.postSortEvent(mType);
    }


    @Override
    protected String getPageName() {
        return SceneSortActivity.class.getSimpleName();
    }

    protected void initMenu() {
        setTitle(getString(R.string.ty_smart_scene));
        setDisplayHomeAsUpEnabled();
        setMenu(R.menu.toolbar_bind_device_success, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // With nothing to sort, the menu just closes the screen. Otherwise it saves and
                // leaves closing to the presenter, which can call finishActivity.
                if (mDataList == null || mDataList.size() == 0) {
                    finish();
                } else {
                    mPresenter.saveSort(mDataList);

                }
                return true;
            }
        });
    }

    private void setListener() {
        mRecyclerView.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // Positions are read from the holders at move time, so they reflect earlier swaps.
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();
                // 更换数据源中的数据Item的位置
                Collections.swap(mDataList, fromPosition, toPosition);
                // 更新UI中的Item的位置
                mAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            }
        });
    }

    @Override
    public void updateData(List<SmartSceneBean> dataList) {
        // The contents are copied into the existing list, so the menu handler and the move
        // listener keep working on the same object.
        mDataList.clear();
        mDataList.addAll(dataList);
        Log.i("HHHHH-",""+dataList.size());
        mAdapter.updateData(mDataList);
        // Switches between the list and the empty view on the new size: 0 shows only the empty
        // view.
        if (mDataList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released and nulled before super.onDestroy, so it is not kept past the
        // screen's life.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter=null;
        }
        super.onDestroy();
    }

    /**
     * 菜单创建器。
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Only the right-side menu gets an item: a single delete button, R.dimen.mg_68 wide
            // and as tall as the row.
            int width = getResources().getDimensionPixelSize(R.dimen.mg_68);

            SwipeMenuItemBuilder deleteItem = new SwipeMenuItemBuilder(SceneSortActivity.this)
                    .setBackgroundColor(getResources().getColor(R.color.red))
                    .setText(R.string.ty_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            swipeRightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
        }
    };

    /**
     * 菜单点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 先关闭菜单
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getMenuPosition(); // 菜单在RecyclerView的Item中的Position。


            // The delete flow runs only for direction -1. A missing bean at that position shows no
            // dialog.
            if (direction == -1) {
                final SmartSceneBean bean = mAdapter.getBean(adapterPosition);
                if(bean!=null) {
                  FamilyDialogUtils.showBottomPopupWindow(SceneSortActivity.this,
                      true,
                      getString(R.string.ty_sure_delete_scene).replace("%s", "\"" + bean.getName() + "\""),
                      getString(R.string.ty_delete_scene_tips),
                      null, null,
                      getString(R.string.ty_confirm), "", new FamilyDialogUtils.PopWindowListener() {
                        @Override
                        public void onCancel() { }

                        @Override
                        public void onFirstItemClick() { }

                        @Override
                        public void onSecondItemClick() { }

                        @Override
                        public void onThirdItemClick() {
                          // Only the third dialog action deletes. The list itself changes only
                          // when the presenter calls removeSuc.
                          mPresenter.deleteScene(bean);
                          mRemovedBean=bean;
                        }
                      }, getWindow().getDecorView().findViewById(android.R.id.content)
                  );
                }
            } else if (direction == 1) {
                Toast.makeText(getApplicationContext(), "list第" + adapterPosition + "; 左侧菜单第" + menuPosition, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void showToast(int resId) {
        ToastUtil.showToast(SceneSortActivity.this, resId);
    }

    @Override
    public void removeSuc() {
        // Removes by equality against the last confirmed bean and then refreshes the adapter. A
        // null or absent bean leaves the list unchanged.
        if(mDataList!=null){
            mDataList.remove(mRemovedBean);
            mAdapter.updateData(mDataList);
        }
    }

    @Override
    public void finishActivity() {
        // Goes through onBackPressed, so closing follows the normal back handling.
        onBackPressed();
    }
}

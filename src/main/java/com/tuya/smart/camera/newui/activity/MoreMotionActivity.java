/*
 * Lists a camera's motion messages for one day and lets the user pick some of them to delete.
 * onCreate builds the presenter from the intent and finishes at once if checkCameraInit fails;
 * otherwise it sets up the toolbar and the list, and only then asks for the data. The presenter
 * drives the screen through the IMoreMotionView methods: list updates, turning select-to-delete on
 * or off, the selected count, the menu title and toasts. The toolbar menu enters select mode
 * through the presenter, and taps on the confirm button go through RXClickUtils to rxOnClick,
 * which asks the presenter to delete.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.BaseCameraActivity;
import com.tuya.smart.camera.bean.CameraMessageBean;
import com.tuya.smart.camera.newui.adapter.CameraMoreMotionAdapter;
import com.tuya.smart.camera.newui.presenter.CameraMoreMotionPresenter;
import com.tuya.smart.camera.newui.view.IMoreMotionView;
import com.tuya.smart.camera.rxjava.RXClickUtils;

import java.util.List;

import unnamed.ToastBuilder;

public class MoreMotionActivity extends BaseCameraActivity implements IMoreMotionView , RXClickUtils.IRxCallback{

    private static final String TAG = "MoreMotionActivity";

    private CameraMoreMotionPresenter mPresenter;

    private MenuItem  mMenuItem;

    /**
     * Carries the device id and the day time string, which the presenter gets through the intent.
     */
    public static Intent getCameraMoreMotionActivityIntent(String devcieid, String time, Context context) {
        Intent intent = new Intent(context, MoreMotionActivity.class);
        intent.putExtra("extra_camera_uuid", devcieid);
        intent.putExtra("extra_camera_daytime", time);
        return intent;
    }

    private RecyclerView mRecycleView;

    private TextView mTBtitleView;


    private CameraMoreMotionAdapter moreMotionAdapter;

    private Button mTbnDeleteConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_newui_more_motion);
        initPresenter();
        // The views are built only when the camera check passes.
        if (mPresenter.checkCameraInit()) {
            initToolbar();
            initView();
            // Called after initView, so the adapter exists when updateMotionView fills it.
            mPresenter.getCameraMotionList();
        }else{
            finish();
        }
    }

    private void initPresenter() {
        mPresenter = new CameraMoreMotionPresenter(this, getIntent(), mDevId, this);
    }

    private void initView() {
        mTbnDeleteConfirm = (Button) findViewById(R.id.camera_message_delete_confirm);
        mRecycleView = (RecyclerView) findViewById(R.id.camera_more_motion_rv);
        initRecycleMotion();
    }

    private void initRecycleMotion() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(layoutManager);
        moreMotionAdapter = new CameraMoreMotionAdapter(this, mOnMoreMotionClickListener);
        mRecycleView.setAdapter(moreMotionAdapter);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolBar.setBackgroundResource(R.color.camera_bg_color);
        mTBtitleView = (TextView) findViewById(R.id.tb_title_view);
        mTBtitleView.setText(getPageName());
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
        setMenu(R.menu.camera_motion_menu_toolbar, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Select mode is only entered once the list adapter has been created.
                if (moreMotionAdapter != null) {
                    setSelectToDeleteMode();
                }
                return true;
            }
        });

        // Looked up after setMenu inflates the menu; setMenuTitle ignores calls made before this.
        mMenuItem = mToolBar.getMenu().findItem(R.id.action_choice);
    }



    @Override
    protected boolean isUseCustomTheme() {
        return true;
    }

    @Override
    public void setMenuTitle(int titleRes) {
        if (mMenuItem != null) {
            mMenuItem.setTitle(titleRes);
        }
    }

    @Override
    public void changeMotionRecyclewView(boolean canSelectToDelete) {
        // Redraws every row so the selection marks appear or go away.
        moreMotionAdapter.setSelectToDelete(canSelectToDelete);
        moreMotionAdapter.notifyDataSetChanged();
        if (canSelectToDelete) {
            mTbnDeleteConfirm.setVisibility(View.VISIBLE);
            // Attaches this activity as the click handler while select mode is on; passing null
            // detaches it when the mode ends.
            RXClickUtils.clickView(mTbnDeleteConfirm, this);
        } else {
            mTbnDeleteConfirm.setVisibility(View.GONE);
            RXClickUtils.clickView(mTbnDeleteConfirm, null);
        }
    }

    /**
     * Set as a field, so it exists before initRecycleMotion hands it to the adapter.
     */
    private CameraMoreMotionAdapter.OnItemClickListener mOnMoreMotionClickListener = new CameraMoreMotionAdapter.OnItemClickListener() {
        @Override
        public void onClick(CameraMessageBean cameraMessageBean) {
            mPresenter.cameraMessageClick(cameraMessageBean);
        }

        @Override
        public void onMediaClick(CameraMessageBean bean) {
            Log.d(TAG, " onMediaClick " + bean.getId());
            mPresenter.onMediaClick(bean);
        }
    };


    @Override
    public void updateMotionView(List<CameraMessageBean> motionBeanList) {
        moreMotionAdapter.updateData(motionBeanList);
        moreMotionAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSelectToDeleteMode() {
        mPresenter.setSelectToDeleteMode();
    }

    @Override
    public void updateDeleteMessageCount(int selected) {
        // Adds the count in brackets, so three selected shows the confirm text followed by " (3)".
        String countString = getString(R.string.confirm_delete) + " (" + selected + ")";
        mTbnDeleteConfirm.setText(countString);
    }

    @Override
    protected String getPageName() {
        return getString(R.string.ipc_motion_data_title);
    }

    @Override
    public void rxOnClick(View view) {
        // Only the confirm button starts a delete.
        if (R.id.camera_message_delete_confirm == view.getId()) {
            mPresenter.deleteMessage();
        }
    }


    @Override
    public void showToast(int id, int type) {
        ToastBuilder toastBuilder = new ToastBuilder(this, R.layout.panel_newui_layout, Toast.LENGTH_SHORT)
                .setTextViewText(R.id.tv_dialog_title, id).setGravity(Gravity.CENTER, 0,0);
        // A type of 0 shows the success icon, 1 the error icon and 2 the alert icon; any other
        // value shows only the text.
        if (type == 0) {
            toastBuilder.setImageViewResource(R.id.iv_panel_tip, R.drawable.camera_success_tip);
        } else if (type == 1) {
            toastBuilder.setImageViewResource(R.id.iv_panel_tip, R.drawable.camera_error_tip);
        } else if (type == 2) {
            toastBuilder.setImageViewResource(R.id.iv_panel_tip, R.drawable.camera_alert_tip);
        }
        toastBuilder.show();
    }
}

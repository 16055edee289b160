/*
 * Screen where the user picks what a scene does: run manual scenes, trigger smart scenes, send a
 * push notice, or act on a device chosen from a room-grouped list. onCreate reads the intent
 * extras into fields and hides rows according to type, messageExist and the RN/Zigbee flag. It
 * then asks the presenter to load devices, either by type or filtered by gateway, and the
 * presenter answers through updateData or getDataFail. Row and device clicks go back to the
 * presenter, carrying the task lists from the intent. onDestroy releases the presenter, adapter
 * and page view before calling super.
 */
package com.tuya.smart.scene.house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.adapter.SceneDeviceListAdapter;
import com.tuya.smart.scene.house.adapter.SceneRoomAdapter;
import com.tuya.smart.scene.house.bean.SceneDeviceBean;
import com.tuya.smart.scene.house.view.IActionChooseView;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.RoomUIBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionChoosePresenter;
import unnamed.DevListPageView;
import unnamed.PercentUtils;
import unnamed.ToastUtil;

public class ActionChooseActivity extends BaseActivity implements View.OnClickListener, SceneDeviceListAdapter.OnItemClickListener, IActionChooseView {
    private static final String TAG = ActionChooseActivity.class.getSimpleName();
    private View mLlExecuteSecene;
    private View mLlTouchSmart;
    private View mLl_message_notice;
    private TextView mTvExeSize;
    private TextView mTvTouchSize;
    /**
     * Value of the "type" extra, default 0. Type 0 hides the execute and message rows, type 2
     * hides all three bottom rows and makes device clicks open condition creation instead of
     * action creation.
     */
    private int mType;
    private DevListPageView mFamilyDeviceListManager;
    private SceneRoomAdapter mSceneRoomAdapter;
    private ActionChoosePresenter mPresenter;
    /**
     * From the "isRNZigbee" extra. When true, the gateway id is read, the execute and touch rows
     * are hidden, and the presenter filters devices by that gateway.
     */
    private boolean isRnZigbee;
    private String mGatewayId;
    /**
     * Task lists from the "manualTask" and "smartTask" extras; either may be null and is passed
     * unchanged to the presenter on click.
     */
    private List<SceneTask> mManualTask;
    private List<SceneTask> mSmartTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_choose_action);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        // initView must run first because initData writes into the size text views and toggles row
        // visibility.
        initView();
        initData();
        initListener();

    }
    private void initView() {
        mLlExecuteSecene = findViewById(R.id.ll_execute_secene);
        mLlTouchSmart = findViewById(R.id.ll_touch_smart);
        mLl_message_notice = findViewById(R.id.ll_message_notice);
        mTvExeSize = (TextView) findViewById(R.id.tv_exe_size);
        mTvTouchSize = (TextView) findViewById(R.id.tv_touch_size);
        // The page view hosts the room adapter, and its root view is added to ll_content;
        // updateData refreshes both.
        mFamilyDeviceListManager = new DevListPageView(this);
        //设备列表adapter
        mSceneRoomAdapter = new SceneRoomAdapter(this);
        mSceneRoomAdapter.setOnItemClickListener(this);
        mFamilyDeviceListManager.setAdapter(mSceneRoomAdapter);
        LinearLayout llContent = (LinearLayout) findViewById(R.id.ll_content);
        llContent.addView(mFamilyDeviceListManager.getView());

        for (int i = 1; i <= 100; i++) {
            int percent = PercentUtils.fromPercentOneBased(i,25,255);
            L.d("PERCENT---",""+i+":percent:"+PercentUtils.toPercentOneBased(percent,25,255)+";value:"+percent);
        }

    }


    private void initData() {
        setTitle(R.string.ty_choose_action);
        Intent intent = getIntent();
        mType = intent.getIntExtra("type", 0);
        isRnZigbee = intent.getBooleanExtra("isRNZigbee", false);
        if (isRnZigbee) {
            mGatewayId = intent.getStringExtra("gwId");
        }
        mManualTask = (ArrayList<SceneTask>) intent.getSerializableExtra("manualTask");
        mSmartTask = (ArrayList<SceneTask>) intent.getSerializableExtra("smartTask");
        boolean mMessageExist = intent.getBooleanExtra("messageExist", false);

        // A missing list counts as 0, and a zero count clears the label rather than showing a
        // number.
        int exeSize = mManualTask == null ? 0 : mManualTask.size();
        int touchSize = mSmartTask == null ? 0 : mSmartTask.size();

        if (exeSize == 0) {
            mTvExeSize.setText("");
        } else {
            // The count is substituted by a literal replace of "%s", not by format; for example, 3
            // manual tasks puts "3" where "%s" appears in ty_will_exe.
            mTvExeSize.setText(getString(R.string.ty_will_exe).replace("%s", "" + exeSize));
        }
        if (touchSize == 0) {
            mTvTouchSize.setText("");
        } else {
            mTvTouchSize.setText(getString(R.string.ty_will_touch).replace("%s", "" + touchSize));
        }

        // Types other than 0 and 2 leave all three rows visible, subject to the checks below.
        if (mType == 0) {
            mLlExecuteSecene.setVisibility(View.GONE);
            mLl_message_notice.setVisibility(View.GONE);
        }else if(mType == 2){
            mLlExecuteSecene.setVisibility(View.GONE);
            mLlTouchSmart.setVisibility(View.GONE);
            mLl_message_notice.setVisibility(View.GONE);
        }


        // When a message action already exists, the message row is hidden whatever the type.
        if(mMessageExist){
            mLl_message_notice.setVisibility(View.GONE);
        }

        if(isRnZigbee){
            // 如果是RN或Zigbee，那么不显示底部的执行场景类型
            mLlExecuteSecene.setVisibility(View.GONE);
            mLlTouchSmart.setVisibility(View.GONE);
        }

        // Created only after the views are set up, since its callbacks update the adapter.
        mPresenter = new ActionChoosePresenter(this,this);
        if(!isRnZigbee){
            mPresenter.selectAction(mType);
        }else{
            mPresenter.filterActions(mGatewayId);
        }

    }

    private void initListener() {
        mLlExecuteSecene.setOnClickListener(this);
        mLlTouchSmart.setOnClickListener(this);
        mLl_message_notice.setOnClickListener(this);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_execute_secene) {
            mPresenter.openChooseManual(mManualTask);
        } else if (id == R.id.ll_touch_smart) {
            mPresenter.openChooseSmart(mSmartTask);
        } else if (id == R.id.ll_message_notice) {
            mPresenter.openPushOperator();
        }
    }

    @Override
    public void getDataFail(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void updateData(List<RoomUIBean> roomUIBeans, List<SceneDeviceBean> sceneDeviceBeans) {
        mSceneRoomAdapter.updateData(roomUIBeans, sceneDeviceBeans);
        mFamilyDeviceListManager.notifyDataSetChanged();
        mSceneRoomAdapter.notifyDataSetChanged();
        mSceneRoomAdapter.toString();
    }

    @Override
    public void onItemClick(SceneDeviceBean item) {
        // Type 2 is condition mode, so a device tap starts condition creation with its id and room
        // name.
        if (mType == 2) {
            mPresenter.openDevConditionCreate(item.getDevId(),item.getRoomName());
        } else {
            // A group whose device id is null cannot be acted on, so a toast is shown instead of
            // opening action creation.
            if (item.isGroup() && item.getDevId() == null) {
                ToastUtil.show(this, R.string.group_no_device);
            } else {
                mPresenter.openActionCreate(item.getGroupName(),item.getDevId(),item.getRoomName(),item.isGroup(),item.getGroupId());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Each reference is checked and then cleared, so a second release cannot happen.
        if(mPresenter!=null){
            mPresenter.onDestroy();
            mPresenter = null;
        }

        if(mSceneRoomAdapter!=null){
            mSceneRoomAdapter.onDestroy();
            mSceneRoomAdapter = null;
        }

        if(mFamilyDeviceListManager!=null){
            mFamilyDeviceListManager.release();
            mFamilyDeviceListManager = null;
        }
        super.onDestroy();
    }

}

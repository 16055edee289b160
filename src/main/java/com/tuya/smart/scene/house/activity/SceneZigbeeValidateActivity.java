/*
 * Shows the outcome of sending scene tasks to Zigbee devices as a list of succeeded and failed
 * tasks, with a heading chosen from the "type" extra. The presenter is built with this activity as
 * its view. It fills the list through updateSceneTaskList, sizes the panel through
 * resetContentLayoutHeight and may hide the retry button. Both buttons post a SceneTaskBundle on
 * the SDK event bus and then finish, and the back key is ignored, so those buttons are the only
 * way out. The activity registers with Constant in onCreate and onStart and unregisters in onStop
 * and onDestroy.
 */
package com.tuya.smart.scene.house.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.adapter.SceneZigbeeAdapter;
import com.tuya.smart.scene.house.view.ISceneZigbeeView;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.app.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.SceneTaskBundle;
import unnamed.SceneZigbeePresenter;

public class SceneZigbeeValidateActivity extends AppCompatActivity implements ISceneZigbeeView {
    private RecyclerView mRv_scene_task;
    private TextView mTv_known;
    private SceneZigbeeAdapter mAdapter;
    private SceneZigbeePresenter mPresenter;
    private ViewGroup mRl_content;
    private View mLine_vertical;
    private TextView mTv_retry;
    private TextView mTv_scene_name;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_scene_zigbee_validate);
        // Views and the presenter must both exist before initData, which wires the button handlers
        // and asks the presenter for tasks.
        initView();
        initPresenter();
        initData();
        Constant.attachActivity(this);
    }

    private void initView() {
        mRv_scene_task = findViewById(R.id.rv_scene_task);
        mTv_known = findViewById(R.id.tv_known);
        mRl_content = findViewById(R.id.rl_content);
        mLine_vertical = findViewById(R.id.v_line_vertical);
        mTv_retry = findViewById(R.id.tv_retry);
        mTv_scene_name = findViewById(R.id.tv_scene_name);
        // Touching outside the window also leaves the screen open, matching the ignored back key.
        this.setFinishOnTouchOutside(false);
    }

    private void initPresenter() {
        mPresenter = new SceneZigbeePresenter(this, this);
    }

    private void initData() {
        // Defaults to 20 when the extra is absent. 20 and 30 pick the heading, and 50 changes the
        // code the retry button sends.
        int type = getIntent().getIntExtra("type", 20);
        mTv_known.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tasks are read at click time, not reused from initData, so the bundle carries
                // the presenter's tasks as they are when the user confirms, tagged with the
                // incoming type.
                List<SceneTask> taskList = mPresenter.getTasks();
                TuyaSdk.getEventBus().post(new SceneTaskBundle(type, taskList));
                finish();
            }
        });

        mTv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry always sends an empty task list. Type 50 maps to code 60 and every other
                // type to 40; for example, the default type 20 sends 40.
                if (type == 50) {
                    TuyaSdk.getEventBus().post(new SceneTaskBundle(60, new ArrayList<SceneTask>()));
                } else {
                    TuyaSdk.getEventBus().post(new SceneTaskBundle(40, new ArrayList<SceneTask>()));
                }
                finish();
            }
        });
        // The adapter is attached before mPresenter.initView, since updateSceneTaskList
        // dereferences mAdapter if the presenter calls back.
        mAdapter = new SceneZigbeeAdapter(this);
        mRv_scene_task.setAdapter(mAdapter);
        mRv_scene_task.setLayoutManager(new LinearLayoutManager(this));
        mPresenter.initView();
        List<SceneTask> taskList = mPresenter.getTasks();
        // A null or empty task list always shows the "unestablished" heading. A non-empty list
        // with a type other than 20 or 30 keeps whatever text the layout sets.
        if (taskList != null && !taskList.isEmpty()) {
            switch (type) {
                case 20:
                    mTv_scene_name.setText(R.string.scene_added);
                    break;
                case 30:
                    mTv_scene_name.setText(R.string.scene_updated);
                    break;
            }
        } else {
            mTv_scene_name.setText(R.string.scene_unestablished);
        }
    }

    // Back is ignored; the screen closes only through its buttons.
    @Override
    public void onBackPressed() {
    }

    @Override
    public void resetContentLayoutHeight(int contentHeight, int recyclerViewHeight) {
        ViewGroup.LayoutParams contentParams = mRl_content.getLayoutParams();
        contentParams.height = contentHeight;
        mRl_content.setLayoutParams(contentParams);
        // The cast requires the RecyclerView's parent to be a RelativeLayout; any other parent
        // throws ClassCastException here.
        RelativeLayout.LayoutParams rvParams = (RelativeLayout.LayoutParams) mRv_scene_task.getLayoutParams();
        rvParams.height = recyclerViewHeight;
        mRv_scene_task.setLayoutParams(rvParams);
    }

    @Override
    public void updateSceneTaskList(List<SceneTask> successTasks, List<SceneTask> failTasks, Map<String, Integer> errorCode) {
        mAdapter.updateData(successTasks, failTasks, errorCode);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideFailButton() {
        // The retry button and its divider are hidden together, so no orphan separator is left
        // beside the confirm button.
        mTv_retry.setVisibility(View.GONE);
        mLine_vertical.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        Constant.attachForeActivity(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        Constant.detachForeActivity(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Constant.detachActivity(this);
        super.onDestroy();
        // The presenter is released after the activity is detached from Constant and after
        // super.onDestroy.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}

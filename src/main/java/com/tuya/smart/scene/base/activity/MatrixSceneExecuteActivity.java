/*
 * Shows a scene's tasks while the scene runs. The scene arrives as JSON and is handed to a
 * presenter, which calls back through the view methods to set the name, the layout heights and the
 * task list. The first list update waits 250 ms on a weak-referenced handler and is then drawn
 * with a fall-down layout animation. Updates that arrive while the animation runs are stored in
 * the adapter, and the redraw waits until the animation ends. Each redraw path then queues a
 * message that calls the adapter's exeSmartScene 500 ms later. The flags isAnimating,
 * isInterceptNotify, needDelay and animaFinish set that order between the callbacks, the animation
 * listener and the handler.
 */
package com.tuya.smart.scene.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.adapter.MatrixSceneExecuteAdapter;
import com.tuya.smart.scene.base.view.ISceneExecuteView;
import com.tuya.smart.scene.house.bean.SceneTaskWrapper;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.syteno.stencil.app.Constant;
import com.syteno.stencil.utils.UmengHelper;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import unnamed.SceneExecutePresenter;

public class MatrixSceneExecuteActivity extends AppCompatActivity implements ISceneExecuteView {

    private TextView mTvSceneName;
    /**
     * Milliseconds before exeSmartScene runs. The handler's notify branch and the animation-end
     * callback both use it.
     */
    private static final int EXE_SCENE_DELAY_TIME = 500;
    private RecyclerView mRvTaskList;
    private MatrixSceneExecuteAdapter mAdapter;
    private RelativeLayout mRlContent;
    private SceneExecutePresenter mPresenter;
    /**
     * True from the layout animation's start callback to its end callback. While it is set,
     * updateSceneTaskList stores data but does not redraw.
     */
    private boolean isAnimating = false;
    /**
     * Marks that an update was stored during the animation, so the end callback must redraw and
     * queue execution.
     */
    private boolean isInterceptNotify = false;
    private static final int WHAT_DELAY_NOTIFY = 12346;
    private static final int WHAT_DELAY_EXESMARTSCENE = 123457;

    public static final String EXTRA_EXECUTE_SCENE = "extra_execute_scene";
    private Handler mHandler;
    /**
     * Only the first updateSceneTaskList call takes the delayed, animated path. It is cleared as
     * soon as that message is posted.
     */
    private boolean needDelay = true;

    /**
     * Becomes true once the layout animation has ended. Before then, later non-delayed updates
     * store data without notifyDataSetChanged. It is reset in onDestroy.
     */
    private boolean animaFinish = false;

    private Map<String, SmartSceneBean> mSmartSceneBeanMap;
    public static final String EXTRA_SCENE_CONTAIN = "extra_scene_contain";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_matrix_execute);
        // Must exist before initPresenter, because presenter callbacks into updateSceneTaskList
        // post messages to it.
        mHandler = new SceneHandler(this);
        // Must run before initPresenter, which calls mAdapter.setSceneMap on the adapter created
        // here.
        initView();
        initPresenter();
        Constant.attachActivity(this);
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
        mPresenter.onDestroy();
        // Drops pending notify and execute messages so neither one fires after destroy.
        mHandler.removeCallbacksAndMessages(null);
        // With these fields null, the handler's checks and the animation listener's checks skip
        // any late callbacks.
        mRvTaskList = null;
        mAdapter = null;
        animaFinish = false;
        Constant.detachActivity(this);
        super.onDestroy();
    }

    private void initPresenter() {
        String smartSceneStr = getIntent().getStringExtra(EXTRA_EXECUTE_SCENE);
        // The scene comes as a JSON string under EXTRA_EXECUTE_SCENE. The scene map comes as a
        // Serializable extra under EXTRA_SCENE_CONTAIN.
        SmartSceneBean mSmartSceneBean
                = JSONObject.parseObject(smartSceneStr, SmartSceneBean.class);

        mSmartSceneBeanMap = (Map<String, SmartSceneBean>) getIntent().getSerializableExtra(EXTRA_SCENE_CONTAIN);
        mAdapter.setSceneMap(mSmartSceneBeanMap);
        mPresenter = new SceneExecutePresenter(this, this, mSmartSceneBean);
        // Starts the presenter's callbacks, such as resetContentLayoutHeight, updateSceneName and
        // updateSceneTaskList.
        mPresenter.updateLayout();
    }

    private void initView() {
        mTvSceneName = (TextView) findViewById(R.id.tv_scene_name);
        mRvTaskList = (RecyclerView) findViewById(R.id.rv_scene_task);
        mRvTaskList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MatrixSceneExecuteAdapter(this);
        mRvTaskList.setAdapter(mAdapter);
        // The confirm button logs an analytics event and then finishes with RESULT_OK.
        findViewById(R.id.tv_known).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.event(MatrixSceneExecuteActivity.this, "ty_event_smart_feedback_ok");
                setResult(RESULT_OK);
                MatrixSceneExecuteActivity.this.finish();
            }
        });

        mRlContent = (RelativeLayout) findViewById(R.id.rl_content);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // 设置 RecycleView Item 加载完成后动画结束对监听
        mRvTaskList.setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
                L.d("UPDATE_S","animatStart");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
                animaFinish = true;
                // 动画结束后 清除布局动画
                if (mRvTaskList != null) {
                    mRvTaskList.setLayoutAnimation(null);
                }
                L.d("UPDATE_S","animaEnd");
                // Only an update held back during the animation leads to a catch-up redraw and a
                // further execution message.
                if (isInterceptNotify) {
                    L.d("UPDATE_S","animaEnd has Intecept to notify");
                    if (mAdapter != null) {
                        // 动画结束后 补发动画期间被拦截的 notifyDataSetChanged
                        mAdapter.notifyDataSetChanged();
                    }
                    // 主动触发一下 动作开始执行
                    mHandler.sendEmptyMessageDelayed(WHAT_DELAY_EXESMARTSCENE, EXE_SCENE_DELAY_TIME);
                    isInterceptNotify = false;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void resetContentLayoutHeight(int totalHeight, int taskListHeight) {
        // The cast below requires the task list's parent to be a RelativeLayout. The two heights
        // set the outer content area and the list separately.
        ViewGroup.LayoutParams layoutParams = mRlContent.getLayoutParams();
        layoutParams.height = totalHeight;
        mRlContent.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRvTaskList.getLayoutParams();
        lp.height = taskListHeight;
        mRvTaskList.setLayoutParams(lp);
    }

    @Override
    public void updateSceneTaskList(List<SceneTaskWrapper> data) {
        // Three cases. The first call schedules an animated redraw 250 ms later. A call during the
        // animation stores data and defers the redraw. A later call stores data and redraws only
        // if the animation has already finished.
        if (!isAnimating) {
            if (needDelay) {
                Message message = mHandler.obtainMessage();
                message.what = WHAT_DELAY_NOTIFY;
                message.obj = data;
                // 延时250ms再执行
                mHandler.sendMessageDelayed(message, 250L);
                needDelay = false;
                L.d("UPDATE_S","start delay");
            } else {
                if (mAdapter != null) {
                    mAdapter.updateData(data);
                    if (animaFinish) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
                L.d("UPDATE_S","notNeedDelay");
            }
        } else {
            isInterceptNotify = true;
            if (mAdapter != null) {
                // 动画正在进行中 拦截到所有的 notifyDataSetChanged
                mAdapter.updateData(data);
            }
            L.d("UPDATE_S","interceptNotify");
        }
    }

    @Override
    public void updateSceneName(String sceneName) {
        mTvSceneName.setText(sceneName);
    }

    public void updateSceneTaskListItem(int position) {
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep the activity alive.
     */
    static class SceneHandler extends Handler {
        private WeakReference<MatrixSceneExecuteActivity> activityRef;

        public SceneHandler(MatrixSceneExecuteActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MatrixSceneExecuteActivity activity = activityRef.get();
            // The activity has been collected, so the message is ignored.
            if (activity == null) {
                super.handleMessage(msg);
                return;
            }
            switch (msg.what) {
                case WHAT_DELAY_NOTIFY:
                    List<SceneTaskWrapper> data = (List<SceneTaskWrapper>) msg.obj;
                    LayoutAnimationController anim = AnimationUtils
                            .loadLayoutAnimation(activity, R.anim.layout_animation_fall_down);
                    // Both fields are null after onDestroy, so the branch does nothing for a
                    // message delivered late.
                    if (activity.mRvTaskList != null && activity.mAdapter != null) {
                        activity.mRvTaskList.setLayoutAnimation(anim);
                        // The layout pass triggered by notifyDataSetChanged plays the animation.
                        // Its listener then sets isAnimating until the animation ends.
                        activity.mRvTaskList.scheduleLayoutAnimation();
                        activity.mAdapter.updateData(data);
                        activity.mAdapter.notifyDataSetChanged();
                        // 主动触发一下智能场景执行
                        sendEmptyMessageDelayed(WHAT_DELAY_EXESMARTSCENE, EXE_SCENE_DELAY_TIME);
                        L.d("UPDATE_S","handler delay----");
                    }
                    break;
                case WHAT_DELAY_EXESMARTSCENE:
                    if (activity.mAdapter != null) {
                        // 主动触发一下智能场景执行
                        activity.mAdapter.exeSmartScene();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

}

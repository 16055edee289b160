/*
 * Plays back one camera's cloud-stored video. The screen has a horizontal day list, a vertical
 * list of recorded time ranges, a time-bar ruler and a video view with play, snapshot and record
 * buttons. Taps, ruler drags and button clicks all go to CameraCloudPresenter, which answers
 * through the ICameraCloudView methods here to refresh lists, ruler, loading state, buttons and
 * the record timer. onCreate builds the presenter before any view, and it sets up the toolbar and
 * views only when checkCameraInit passes; otherwise the screen finishes. Teardown runs at most
 * once through destory(), guarded by isDestoryed.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.BaseCameraActivity;
import com.tuya.smart.camera.bean.CloudDayBean;
import com.tuya.smart.camera.bean.TimeRangeBean;
import com.tuya.smart.camera.camerasdk.mode.PTZDirection;
import com.tuya.smart.camera.camerasdk.view.TuyaCameraView;
import com.tuya.smart.camera.newui.adapter.CloudDayListAdapter;
import com.tuya.smart.camera.newui.adapter.TimeRangeListAdapter;
import com.tuya.smart.camera.newui.presenter.CameraCloudPresenter;
import com.tuya.smart.camera.newui.view.ICameraCloudView;
import com.tuya.smart.camera.rxjava.RXClickUtils;
import com.tuya.smart.cmera.uiview.bean.TimePieceBean;
import com.tuya.smart.cmera.uiview.loading.LoadingImageView;
import com.tuya.smart.cmera.uiview.timerrulerview.CloudTimebarView;
import com.tuya.smart.cmera.uiview.view.CameraCloudVideoController;

import java.util.List;

import unnamed.DensityUtil3;
import unnamed.ToastBuilder;

/**
 * 当前设备云存储界面
 *
 */
public class CameraCloudActivity extends BaseCameraActivity implements TuyaCameraView.CreateVideoViewCallback, ICameraCloudView, RXClickUtils.IRxCallback {

    private static final String TAG = "CameraCloudActivity";
    //静音按钮
    private ImageView mCloudMuteView;
    //界面主播放器
    private TuyaCameraView mVideoView;
    /**
     * Record-duration clock; it is visible only between startRecordRefresh and stopRecordRefresh.
     */
    private Chronometer mTimer;
    private LoadingImageView mLoadingImageView;
    private RelativeLayout mVideoLayout;
    //云存储三栏界面
    private RecyclerView mDayListView;
    private RecyclerView mTimeRangeListView;
    private CloudTimebarView mTimerBarView;
    private CloudDayListAdapter mDayadapter;
    private TimeRangeListAdapter mTimeRangeAdapter;

    /**
     * Holds the play, snapshot and record buttons, which this class looks up by id through
     * getChildView each time.
     */
    private CameraCloudVideoController mCameraVideoController;

    private CameraCloudPresenter mPresenter;
    /**
     * Set by destory() so that mPresenter.onDestroy runs at most once, whether onPause or
     * onDestroy gets there first.
     */
    private boolean isDestoryed = false;
    private TextView mTBtitleView;

    /**
     * The device uuid travels under the extra key "extra_camera_uuid"; the caller must start the
     * returned intent itself.
     */
    public static Intent gotoCameraCloudActivity(String uuid, Context context) {
        Intent intent = new Intent(context, CameraCloudActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_newui_camera_cloud);
        //初始化界面的presenter
        initPresenter();
        // When this check fails, no view is looked up, so every view field stays null.
        if (mPresenter.checkCameraInit()) { // 判断信息是否完整，不完整就关闭页面
            initToolbar();
            initView();
        } else finish();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mTBtitleView = (TextView) findViewById(R.id.tb_title_view);
        mTBtitleView.setText(getPageName());
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter is told about the back press before the normal back handling runs.
                mPresenter.onBackPressed();
                onBackPressed();
            }
        });
    }

    private void initPresenter() {
        // The activity is passed twice, as context and as the view callback, together with mDevId
        // inherited from BaseCameraActivity.
        mPresenter = new CameraCloudPresenter(this, mDevId, this);
    }

    private void initView() {
        // 静音按钮
        mCloudMuteView = (ImageView) findViewById(R.id.iv_camera_cloud_mute);
        // Clicks registered through RXClickUtils arrive in rxOnClick, which dispatches on the view
        // id.
        RXClickUtils.clickView(mCloudMuteView, this);

        // 云存储三栏界面
        mDayListView = (RecyclerView) findViewById(R.id.rv_day_list);
        initDayRecyclerView();

        mTimeRangeListView = (RecyclerView) findViewById(R.id.rv_cloud_record_list);
        initTimeRangeRecyclerView();

        mTimerBarView = (CloudTimebarView) findViewById(R.id.camera_cloud_time_bar);

        initTimeBarView();

        // 加载状态提示
        mLoadingImageView = (LoadingImageView) findViewById(R.id.camera_cloud_loading_img);

        mVideoLayout = (RelativeLayout) findViewById(R.id.cloud_video_layout);
        mTimer = (Chronometer) findViewById(R.id.camera_cloud_record_timer);
        mVideoView = (TuyaCameraView) findViewById(R.id.camera_cloud_video_view);
        // The callback must be set before createVideoView so that onCreated can hand the new
        // engine object to the presenter.
        mVideoView.setCameraViewCallback(this);
        // 创建视频播放引擎
        mVideoView.createVideoView(mPresenter.getSdkProvider());

        mCameraVideoController = (CameraCloudVideoController) findViewById(R.id.camera_cloud_controller);

        //初始化控制台
        initController();

        //设置视频窗口的大小
        requestVideoLayout();
    }

    private void initTimeBarView() {
        mTimerBarView.initData();
        mTimerBarView.setMode(2);
        // Only a finished drag on the ruler starts playback; see OnBarMoveFinish.
        mTimerBarView.setOnBarMoveListener(mOnRulerMoveListenr);
    }

    /**
     * 日期列表
     */
    private void initDayRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mDayListView.setLayoutManager(layoutManager);
        // This listener only calls super and adds no behaviour.
        mDayListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        mDayadapter = new CloudDayListAdapter(this, mOnItemClickListener);
        mDayListView.setAdapter(mDayadapter);
    }

    /**
     * 播放时间段列表容器
     */
    private void initTimeRangeRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mTimeRangeListView.setLayoutManager(layoutManager);
        mTimeRangeAdapter = new TimeRangeListAdapter(this, mOnTimeRangeClickListener);
        mTimeRangeListView.setAdapter(mTimeRangeAdapter);
    }

    private void initController() {
        // All three controller buttons share rxOnClick with the mute button and the error text.
        RXClickUtils.clickView(mCameraVideoController.getChildView(R.id.iv_cloud_play), this);
        RXClickUtils.clickView(mCameraVideoController.getChildView(R.id.iv_cloud_snapshot), this);
        RXClickUtils.clickView(mCameraVideoController.getChildView(R.id.iv_cloud_record), this);
    }

    private void requestVideoLayout() {
        int screenWidth = DensityUtil3.getScreenWidth(this);
        // Keeps a 16:9 frame at full screen width; for example, a width of 1080 gives 1080 * 9 /
        // 16 = 607 after integer division.
        int videoHeight = screenWidth * 9 / 16;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVideoLayout.getLayoutParams();
        params.width = screenWidth;
        params.height = videoHeight;
        params.topMargin = 0;
        mVideoLayout.setLayoutParams(params);
        mVideoLayout.requestLayout();
    }

    @Override
    public void showVideoLoading(int type, int res) {
        mLoadingImageView.setState(type, getString(res));
        // Only state 3 makes the error text tappable, and tapping it retries through the tv_error
        // branch of rxOnClick; errorCameraCloudLiveUI uses state 4, which adds no retry click.
        if (type == 3)
            RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_error), this);
    }

    @Override
    public void updateDayListView() {
        mDayadapter.updateData(mPresenter.getCloudDays());
        mDayadapter.notifyDataSetChanged();
        // Scrolls to the last day in the list.
        mDayListView.smoothScrollToPosition(mDayadapter.getItemCount() - 1);
    }

    @Override
    public void dayListViewFirstAutoClick() {
        // The 200 ms delay gives the RecyclerView time to lay out the last item; if
        // findViewByPosition still returns null, the automatic click is skipped without any
        // notice.
        mDayListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                View view = mDayListView.getLayoutManager().findViewByPosition(mDayadapter.getItemCount() - 1);
                if (view != null) {
                    // Performing the click runs mOnItemClickListener, which asks the presenter for
                    // that day's recordings unless a recording is in progress.
                    view.performClick();
                }
            }
        }, 200);
    }

    @Override
    public void updateTimeRangeListView(List<TimeRangeBean> timeRangeBeans) {
        mTimeRangeAdapter.updateData(timeRangeBeans);
        mTimeRangeAdapter.notifyDataSetChanged();
    }

    @Override
    public void errorCameraCloudLiveUI(int res) {
        showVideoLoading(4, res);
    }

    @Override
    public void videoOnPause() {
        ((ImageView) mCameraVideoController.getChildView(R.id.iv_cloud_play)).setImageResource(R.drawable.camera_new_pause);
        mCameraVideoController.getChildView(R.id.iv_cloud_snapshot).setEnabled(false);
        mCameraVideoController.getChildView(R.id.iv_cloud_record).setEnabled(false);
    }

    @Override
    public void videoOnResume() {
        ((ImageView) mCameraVideoController.getChildView(R.id.iv_cloud_play)).setImageResource(R.drawable.camera_new_play);
        mCameraVideoController.getChildView(R.id.iv_cloud_snapshot).setEnabled(true);
        mCameraVideoController.getChildView(R.id.iv_cloud_record).setEnabled(true);
        // After playback resumes, the ruler's flag for querying new video data is cleared.
        mTimerBarView.setQueryNewVideoData(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onPause();
        // When the screen is really closing, resources are released here; a temporary leave only
        // pauses the video and keeps the presenter alive.
        if (isFinishing()) {
            // 正常退出，完成释放
            destory();
        } else {
            mPresenter.pauseVideo();
        }
    }

    @Override
    protected void onDestroy() {
        // onPause 中未释放时，在此清理资源
        destory();
        super.onDestroy();
    }

    private void destory() {
        if (isDestoryed) {
            return;
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        isDestoryed = true;
    }

    @Override
    public void muteView(int isMute) {
        // 0 means unmuted; any other value shows the muted icon.
        if (isMute == 0) {
            mCloudMuteView.setImageResource(R.drawable.camera_unmute);
        } else {
            mCloudMuteView.setImageResource(R.drawable.camera_mute);
        }
    }

    @Override
    public void startRecordRefresh() {
        mCameraVideoController.recordState(true);
        // Resetting the base to now makes the chronometer count up from zero for each new
        // recording.
        mTimer.setBase(SystemClock.elapsedRealtime());
        mTimer.start();
        mTimer.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopRecordRefresh() {
        mTimer.stop();
        // The base is reset on stop as well, so a stopped timer reads zero.
        mTimer.setBase(SystemClock.elapsedRealtime());
        mTimer.setVisibility(View.GONE);
        mCameraVideoController.recordState(false);
    }

    @Override
    public void showToast(int resourceId, int styleType) {
        ToastBuilder builder = new ToastBuilder(this, R.layout.panel_newui_layout, 0)
                .setTextViewText(R.id.tv_dialog_title, resourceId).setGravity(Gravity.TOP, 0, 100);
        // 0 shows a success icon, 1 an error icon and 2 an alert icon; any other value shows the
        // toast text without an icon.
        if (styleType == 0) {
            builder.setImageViewResource(R.id.iv_panel_tip, R.drawable.camera_success_tip);
        } else if (styleType == 1) {
            builder.setImageViewResource(R.id.iv_panel_tip, R.drawable.camera_error_tip);
        } else if (styleType == 2) {
            builder.setImageViewResource(R.id.iv_panel_tip, R.drawable.camera_alert_tip);
        }
        builder.show();
    }

    @Override
    public void otherControllerBtnEableState(boolean enabled) {
        // Unlike allControllerBtnEnableState, this leaves the record button and the mute view
        // untouched.
        mCameraVideoController.getChildView(R.id.iv_cloud_play).setEnabled(enabled);
        mCameraVideoController.getChildView(R.id.iv_cloud_snapshot).setEnabled(enabled);
    }

    @Override
    public void allControllerBtnEnableState(boolean enabled) {
        mCameraVideoController.getChildView(R.id.iv_cloud_play).setEnabled(enabled);
        mCameraVideoController.getChildView(R.id.iv_cloud_snapshot).setEnabled(enabled);
        mCameraVideoController.getChildView(R.id.iv_cloud_record).setEnabled(enabled);
        mCloudMuteView.setEnabled(enabled);
    }

    @Override
    public void updateTimerRuler(List<TimePieceBean> timePieceBeans, long currentPlayTime) {
        // The clip list is set before the current time, so the ruler can place the time among the
        // new clips.
        mTimerBarView.setRecordDataExistTimeClipsList(timePieceBeans);
        mTimerBarView.setCurrentTimeInMillisecond(currentPlayTime);
    }

    @Override
    public void updateTimerRulerCurrentTime(long currentPlayTime) {
        mTimerBarView.setCurrentTimeInMillisecond(currentPlayTime);
    }


    /**
     * These interface methods have empty bodies, so calling them has no effect on this screen.
     */
    @Override
    public void showFormatSDCardDialog() {
    }

    @Override
    public void showCameraCloudLiveUI() {
    }

    @Override
    public void startCameraMove(PTZDirection ptzDirection) {
    }

    @Override
    public void videoViewClick() {
    }

    @Override
    public void onActionUP() {
    }

    @Override
    public void screenViewConfigurationChanged(boolean isLandScape) {
    }

    @Override
    public void onCreated(Object o) {
        // The engine object from createVideoView is passed on untyped; the presenter decides how
        // to use it.
        mPresenter.generateMonitor(o);
    }


    @Override
    public void rxOnClick(View v) {
        if (R.id.iv_camera_cloud_mute == v.getId()) {
            //切换静音
            mPresenter.setMuteValue();
        } else if (R.id.iv_cloud_snapshot == v.getId()) {
            mPresenter.snapshotClick();
        } else if (R.id.iv_cloud_record == v.getId()) {
            mPresenter.handleRecordClick();
        } else if (R.id.iv_cloud_play == v.getId()) {
            //暂停和播放
            mPresenter.pauseOrResumeVideo();
        } else if (R.id.tv_error == v.getId()) {
            // 发生错误，重新进行云存储视频查询和播放
            mPresenter.playByTimePieceData(null);
        }
    }

    @Override
    protected String getPageName() {
        return getString(R.string.ipc_cloudstorage_title);
    }

    private CloudDayListAdapter.OnItemClickListener mOnItemClickListener = new CloudDayListAdapter.OnItemClickListener() {
        @Override
        public void onClick(CloudDayBean dayBean) {
            // A new day is loaded only when checkRecordingAction returns false.
            if (!mPresenter.checkRecordingAction()) {
                mPresenter.getCloudTimes(dayBean);
            }
        }
    };

    private TimeRangeListAdapter.OnItemClickListener mOnTimeRangeClickListener = new TimeRangeListAdapter.OnItemClickListener() {
        @Override
        public void onClick(TimeRangeBean dayBean) {
            if (!mPresenter.checkRecordingAction()) {
                mPresenter.playByTimeRangeData(dayBean);
                // Redraws the whole range list after the presenter has handled the chosen range.
                mTimeRangeAdapter.notifyDataSetChanged();
            }
        }
    };


    private CloudTimebarView.OnBarMoveListener mOnRulerMoveListenr = new CloudTimebarView.OnBarMoveListener() {

        @Override
        public void OnBarMoveFinish(long currentTimeInMillisecond, long totalTime, long playTime) {
            if (!mPresenter.checkRecordingAction()) {
                TimePieceBean timePieceBean = new TimePieceBean();
                // The long values are cast to int, so values beyond int range wrap. totalTime
                // becomes the piece's end time and playTime its play time.
                timePieceBean.setStartTime((int) currentTimeInMillisecond);
                timePieceBean.setPlayTime((int) playTime);
                timePieceBean.setEndTime((int) totalTime);
                mPresenter.playByTimePieceData(timePieceBean);
            }
        }

        @Override
        public void onBarMove(long currentTimeInMillisecond, long totalTime, long playTime) {
        }

        @Override
        public void onBarActionDown() {

        }
    };


}

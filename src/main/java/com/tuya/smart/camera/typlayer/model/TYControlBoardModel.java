/*
 * Builds the camera control-board button lists for live preview and for playback, and turns camera
 * SDK events into handler messages for the UI. The constructor loads the device bean, creates the
 * camera object from it, and fills both function lists; the lists depend on that camera object.
 * The event handlers keep the isRecording and isPlaybacking flags up to date.
 * generateControlBeanList reads those flags to decide which buttons are enabled. The constructor
 * registers this object on the SDK event bus, so onDestroy must be called to unregister it.
 */
package com.tuya.smart.camera.typlayer.model;

import android.content.Context;
import android.view.SurfaceView;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.bean.ControlFuncBean;
import com.tuya.smart.camera.camerasdk.CameraSdkProvider;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.camerasdk.TuyaSmartCameraFactory;
import com.tuya.smart.camera.camerasdk.event.CameraNotifyEvent;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.camerasdk.util.SharedPreferencesUtil;
import com.tuya.smart.camera.func.panel.CloudStorageFunc;
import com.tuya.smart.camera.typlayer.func.panel.BlubFunc;
import com.tuya.smart.camera.typlayer.func.panel.CutFunc;
import com.tuya.smart.camera.typlayer.func.panel.IPanelFunc;
import com.tuya.smart.camera.typlayer.func.panel.MonitorCheckFunc;
import com.tuya.smart.camera.typlayer.func.panel.PlaybackDateFunc;
import com.tuya.smart.camera.typlayer.func.panel.PtzFunc;
import com.tuya.smart.camera.typlayer.func.panel.RecordFunc;
import com.tuya.smart.camera.typlayer.func.panel.TalkFunc;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class TYControlBoardModel extends BaseModel implements CameraNotifyEvent, ITYControlBoardModel {
    public static final int MSG_BLUB_CLICK = 91298;
    public static final int MSG_GOTO_CLOUD = 91292;
    public static final int MSG_GOTO_MONITION_MONITOR_ACTIVITY = 91297;
    public static final int MSG_PTZ_CLICK = 91296;
    public static final int MSG_RECORD_CLICK = 91294;
    public static final int MSG_SHOW_CLANDER = 91291;
    public static final int MSG_SHOW_PTZ = 91290;
    public static final int MSG_SNAP_CLICK = 91295;
    public static final int MSG_TALK_BACK_CLICK = 91293;
    /**
     * Current play mode, LIVE by default. It changes only through setmMode, and snapShoot passes
     * it on.
     */
    private ICameraP2P.PLAYMODE mMode = ICameraP2P.PLAYMODE.LIVE;
    /**
     * Set and cleared only by recordEventDeal. It disables every non-record button in both lists.
     */
    private boolean isRecording = false;

    /**
     * Set and cleared only by playbackEventDeal. It chooses between the two last branches of the
     * playback list.
     */
    private boolean isPlaybacking;

    private DeviceBean mDeviceBean;
    private CameraSdkProvider sdkProvider;
    private ITuyaSmartCamera mSyteNoCamera;

    /**
     * Rebuilt on every getPreviewFuncList call, and read by onFuncClick.
     */
    private List<IPanelFunc> mPreviewFuncList;
    /**
     * Built once in the constructor and never rebuilt afterwards.
     */
    private List<IPanelFunc> mPlaybackFuncList;

    /**
     * mDeviceBean must be set before initPreviewList runs, because that method calls getDevId. The
     * camera object must exist before either list is built, because every function is created with
     * it.
     */
    public TYControlBoardModel(Context context, SafeHandler mHandler, String mDevId) {
        super(context, mHandler);
        mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        sdkProvider = CameraSdkProvider.TUYA;
        mSyteNoCamera = TuyaSmartCameraFactory.generateSyteNoCamera(sdkProvider, mDeviceBean);
        initPreviewList();
        initPlaybackList();

        TuyaSdk.getEventBus().register(this);
    }

    /**
     * Reuses the existing list by clearing it, so repeated calls never leave duplicate entries.
     * The order of adds here sets the button order in the returned beans.
     */
    private void initPreviewList() {
        if (mPreviewFuncList == null) {
            mPreviewFuncList = new ArrayList<>();
        } else {
            mPreviewFuncList.clear();
        }

        //MonitorCheckFunc
        if (mSyteNoCamera.isSupportMotionMonitor()) {
            mPreviewFuncList.add(new MonitorCheckFunc(mSyteNoCamera));
        }
        //intercom
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(mContext, getDevId());
        int hardwareCapability_count = sharedPreferencesUtil.getIntValue("hardwareCapability_count", -1);
        // For example, a count of 2 always adds talk. A count of 1 adds talk only when
        // hardwareCapability is 2. Any other count adds nothing.
        if (hardwareCapability_count == 2) {
            mPreviewFuncList.add(new TalkFunc(mSyteNoCamera));
        } else if (hardwareCapability_count == 1) {
            int hardwareCapability = sharedPreferencesUtil.getIntValue("hardwareCapability", -1);
            if (hardwareCapability == 2) {
                mPreviewFuncList.add(new TalkFunc(mSyteNoCamera));
            }
        }
        //ptz
        if (mSyteNoCamera.isSupportPTZ()) {
            // MSG_SHOW_PTZ is handed to PtzFunc, which uses it as the message id it sends.
            mPreviewFuncList.add(new PtzFunc(mSyteNoCamera, MSG_PTZ_CLICK));
        }

        // Record and cut buttons are always present, whatever the camera reports.
        mPreviewFuncList.add(new RecordFunc(mSyteNoCamera));
        mPreviewFuncList.add(new CutFunc(mSyteNoCamera));
        //bulb
        if (mSyteNoCamera.isSupportBulb()) {
            mPreviewFuncList.add(new BlubFunc(mSyteNoCamera));
        }
    }

    /**
     * Clears and refills the list in a fixed order: date, record, cut.
     */
    private void initPlaybackList() {
        if (mPlaybackFuncList == null) {
            mPlaybackFuncList = new ArrayList<>();
        } else {
            mPlaybackFuncList.clear();
        }
        mPlaybackFuncList.add(new PlaybackDateFunc(mSyteNoCamera));
        mPlaybackFuncList.add(new RecordFunc(mSyteNoCamera));
        mPlaybackFuncList.add(new CutFunc(mSyteNoCamera));
    }


    /**
     * Sets each function's status, then collects its bean. The setStatus calls change the shared
     * function objects, so the beans keep those statuses until the next call. Checks run in
     * priority order. In preview: recording, then connection, then normal. In playback: recording,
     * SD card state, then playback state.
     */
    private List<ControlFuncBean> generateControlBeanList(List<IPanelFunc> models, boolean isPreview) {
        List<ControlFuncBean> result = new ArrayList<>();

        if (isPreview) {
            // While recording, only RecordFunc keeps whatever status it already had; every other
            // function is disabled.
            if (isRecording()) {
                for (IPanelFunc func : models) {
                    if (!(func instanceof RecordFunc)) {
                        func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    }
                    result.add(func.getControlBean());
                }
            } else if (!mSyteNoCamera.isConnecting()) {
                for (IPanelFunc func : models) {
                    func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    result.add(func.getControlBean());
                }
            }  else {
                for (IPanelFunc func : models) {
                    func.setStatus(ControlFuncBean.STATUS.UN_SELECT);
                    result.add(func.getControlBean());
                }
            }
        } else {

            // The recording case returns early, so the SD card and playback checks are skipped.
            if (isRecording()) {
                for (IPanelFunc func : models) {
                    if (!(func instanceof RecordFunc)) {
                        func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    }
                    result.add(func.getControlBean());
                }
                return result;
            }

            // stateSDCard returns 5 when the camera has no status value, so a null status disables
            // every playback button.
            if (5 == stateSDCard()) {
                for (IPanelFunc func : models) {
                    func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    result.add(func.getControlBean());
                }
                return result;
            }

            // When playback is not running, only the date picker stays as it was. The playback
            // list built here holds no CloudStorageFunc, so that check never matches here.
            if (!isPlaybacking) {
                for (IPanelFunc func : models) {
                    if (!(func instanceof CloudStorageFunc) && !(func instanceof PlaybackDateFunc)) {
                        func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    }

                    result.add(func.getControlBean());
                }
            } else {
                // While playing back, every function is reset to UN_SELECT, which also clears any
                // earlier UN_ENABLE.
                for (IPanelFunc func : models) {
                    func.setStatus(ControlFuncBean.STATUS.UN_SELECT);
                    result.add(func.getControlBean());
                }
            }

        }

        return result;
    }

    @Override
    public List<ControlFuncBean> getPreviewFuncList() {
        // Rebuilds from the current camera capabilities and preferences before computing statuses.
        initPreviewList();
        return generateControlBeanList(mPreviewFuncList, true);
    }

    @Override
    public List<ControlFuncBean> getPlaybackFuncList() {
        // Reuses the list built in the constructor without rebuilding it.
        return generateControlBeanList(mPlaybackFuncList, false);
    }

    @Override
    public int callMode() {
        // Reads a per-device preference and returns -1 when no value is stored.
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(mContext, mDeviceBean.getDevId());
        return sharedPreferencesUtil.getIntValue("callmode", -1);
    }


    @Override
    public void onDestroy() {
        // Must pair with the registration in the constructor; otherwise the bus keeps delivering
        // events to this model.
        TuyaSdk.getEventBus().unregister(this);
    }


    @Override
    public void onFuncClick(String actionID) {
        // Preview functions come before playback ones, and the loop stops at the first match.
        // RecordFunc and CutFunc are in both lists, so a matching ID always goes to the preview
        // instance. The match uses endsWith, so an actionID such as "x_" plus a function's ID
        // selects that function.
        List<IPanelFunc> funcs = new ArrayList<>();
        funcs.addAll(mPreviewFuncList);
        funcs.addAll(mPlaybackFuncList);
        for (IPanelFunc func : funcs) {
            if (actionID.endsWith(func.getID())) {
                func.onOperate(actionID, mHandler);
                break;
            }
        }
    }

    @Override
    public void setUnMute(ICameraP2P.PLAYMODE mode) {
        mSyteNoCamera.setUnMute(mode);
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public void startTalkBack() {
        mSyteNoCamera.startAudioTalk();
    }

    @Override
    public void stopTalkBack() {
        mSyteNoCamera.stopAudioTalk();
    }

    @Override
    public boolean isTalkBacking() {
        return mSyteNoCamera.isTalking();
    }

    @Override
    public void stopVideoRecord() {
        mSyteNoCamera.stopRecordLocalMp4();
    }

    @Override
    public void snapShoot(String filename) {
        // Uses the stored play mode, so setmMode must be called after a mode change to take the
        // snapshot from the right stream.
        mSyteNoCamera.snapshot(filename, mContext, mMode);
    }

    @Override
    public void startVideoRecord(String name, String recordFilePath) {
        mSyteNoCamera.startRecordLocalMp4(name, recordFilePath, mContext);
    }

    /**
     * 保持当前播放模式
     *
     * @param mMode
     */
    @Override
    public void setmMode(ICameraP2P.PLAYMODE mMode) {
        this.mMode = mMode;
    }

    @Override
    public void play(SurfaceView mVideoView, String cid) {

    }

    @Override
    public void stop() {

    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public void backDataInquiryByDay(String day) {

    }

    @Override
    public ICameraP2P.PLAYMODE getPlaymode() {
        return mMode;
    }

    @Override
    public boolean isMuting() {
        return false;
    }

    @Override
    public void requestWifiSignal() {

    }


    private boolean isBulbOpen() {
        return mSyteNoCamera.isBulbOpen();
    }

    @Override
    public void playMonitor(SurfaceView mVideoView) {

    }

    @Override
    public void stopPlayMonitor() {

    }

    @Override
    public String getDevId() {
        return mDeviceBean.getDevId();
    }

    @Override
    public int stateSDCard() {
        // A null status maps to 5. A non-null value is cast straight to Integer, so any value that
        // is not an Integer throws ClassCastException.
        if (mSyteNoCamera.getSDCardStatusValue() == null) {
            return 5;
        }
        return (Integer) mSyteNoCamera.getSDCardStatusValue();
    }

    @Override
    public String getCurrentRecordTime() {
        return null;
    }

    @Override
    public void addRecordTimeCount() {

    }

    /**
     * Sends each event to a handler by action. MUTE_SET sends message 2024 with no extra data.
     * Unknown actions are ignored.
     */
    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        switch (model.getAction()) {
            case CONNECT: {
                connectEventDeal(model);
                break;
            }
            case PREVIEW: {
                previewEventDeal(model);
                break;
            }
            case RECORD: {
                recordEventDeal(model);
                break;
            }
            case PLAYBACK_DATA: {
                playbackEventDeal(model);
                break;
            }
            case MUTE_SET: {
                mHandler.sendEmptyMessage(2024);
                break;
            }
            case TALK: {
                talkEventDeal(model);
                break;
            }
            case BULB: {
                parseBulbSignal(model);
                break;
            }
            default:

                break;
        }
    }

    /**
     * Status 1 sends message 2033 with argument 0, and status 2 sends it with argument 1. Any
     * other status sends nothing.
     */
    private void connectEventDeal(CameraNotifyModel model) {
        switch (model.getStatus()) {
            case 1: {
                mHandler.sendMessage(MessageUtil.getMessage(2033, 0));
                break;
            }
            case 2: {
                mHandler.sendMessage(MessageUtil.getMessage(2033, 1));
            }
        }
    }

    private void previewEventDeal(CameraNotifyModel model) {
        // Only START sub-actions are handled; every other preview sub-action is dropped.
        if (model.getSubAction() != CameraNotifyModel.SUB_ACTION.START) {
            return;
        }

        switch (model.getStatus()) {
            case 1: {
                mHandler.sendMessage(MessageUtil.getMessage(2041, 0));
                break;
            }
            case 2: {
                mHandler.sendMessage(MessageUtil.getMessage(2041, 1));
            }
        }
    }

    /**
     * Each sub-action updates isPlaybacking before it notifies the handler, so a list rebuilt
     * after the message sees the new state. For a day-date request, status 1 forwards the object
     * through resultSuccess with 2045. Status 2 passes the object as a String to resultError with
     * 2046.
     */
    private void playbackEventDeal(CameraNotifyModel model) {
        switch (model.getSubAction()) {
            case REQUEST_DAY_DATE: {
                switch (model.getStatus()) {
                    case 1: {
                        resultSuccess(2045, model.getObj());
                        break;
                    }
                    case 2: {
                        resultError(2046, (String) model.getObj(), model.getErrorMsg());
                        break;
                    }
                }
                break;
            }
            // A START with status 1 marks playback running and sends the object with 2025. Status
            // 2 clears the flag and reports 2039.
            case START: {
                switch (model.getStatus()) {
                    case 1: {
                        isPlaybacking = true;
                        resultSuccess(2025, model.getObj());
                        break;
                    }
                    case 2: {
                        isPlaybacking = false;
                        resultError(2039, "", "play error");
                        break;
                    }
                }
                break;
            }
            case STOP: {
                switch (model.getStatus()) {
                    case 1: {
                        isPlaybacking = false;
                        mHandler.sendEmptyMessage(2040);
                    }
                }
                break;
            }
            // PAUSE with status 1 clears the flag but sends 2025, the same message as a resume.
            case PAUSE: {
                switch (model.getStatus()) {
                    case 1: {
                        isPlaybacking = false;
                        mHandler.sendEmptyMessage(2025);
                    }
                }
                break;
            }
            case RESUME: {
                switch (model.getStatus()) {
                    case 1: {
                        isPlaybacking = true;
                        mHandler.sendEmptyMessage(2025);
                        break;
                    }
                    // A failed RESUME clears the flag without sending any message.
                    case 2: {
                        isPlaybacking = false;
                    }
                }
                break;
            }
        }

    }

    /**
     * START with status 0 or 2 leaves recording off, but only status 2 notifies the handler, with
     * 2018. Status 1 turns recording on and sends 2019.
     */
    private void recordEventDeal(CameraNotifyModel model) {
        switch (model.getSubAction()) {
            case START: {
                switch (model.getStatus()) {
                    case 0: {
                        isRecording = false;
                        break;
                    }
                    case 1: {
                        isRecording = true;
                        mHandler.sendEmptyMessage(2019);
                        break;
                    }
                    case 2: {
                        isRecording = false;
                        mHandler.sendEmptyMessage(2018);
                        break;
                    }
                }
                break;
            }
            // Both stop statuses clear the flag and send 2020 with the event object, so the
            // handler gets the same message either way.
            case STOP: {
                switch (model.getStatus()) {
                    case 1: {
                        isRecording = false;
                        Object obj = model.getObj();
                        mHandler.sendMessage(MessageUtil.getMessage(2020, obj));
                        break;
                    }
                    case 2: {
                        isRecording = false;
                        Object obj = model.getObj();
                        mHandler.sendMessage(MessageUtil.getMessage(2020, obj));
                        break;
                    }
                }
                break;
            }


        }
    }

    private void talkEventDeal(CameraNotifyModel model) {
        // Switches on the sub-action's ordinal, not on named constants, so reordering that enum
        // changes which branch runs. Ordinal 0 sends 2022 for status 1 and 2021 for status 2.
        // Ordinal 1 sends 2023 only for status 1.
        switch (model.getSubAction().ordinal()) {
            case 0: {
                switch (model.getStatus()) {
                    case 1: {
                        mHandler.sendEmptyMessage(2022);
                        break;
                    }
                    case 2: {
                        mHandler.sendEmptyMessage(2021);
                        break;
                    }
                }
                break;
            }
            case 1: {
                switch (model.getStatus()) {
                    case 1: {
                        mHandler.sendEmptyMessage(2023);
                    }
                }
                break;
            }
        }
    }

    private void parseBulbSignal(CameraNotifyModel model) {

    }

}

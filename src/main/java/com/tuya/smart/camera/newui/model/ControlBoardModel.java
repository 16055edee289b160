/*
 * Builds the control board for one camera: the constructor assembles two lists of panel functions,
 * one for live preview and one for playback, and what goes in each depends on what the camera
 * reports it supports. getPreviewFuncList and getPlaybackFuncList turn those lists into display
 * beans after setting each function's status from recording, connection, playback and SD-card
 * state. onFuncClick sends a tapped tag to the matching function, which gets the shared mHandler
 * to reply through. Camera notifications arrive in onEventMainThread and are passed on to that
 * same handler as numbered messages or through resultSuccess and resultError.
 */
package com.tuya.smart.camera.newui.model;

import android.content.Context;
import android.view.SurfaceView;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.bean.ControlFuncBean;
import com.tuya.smart.camera.camerasdk.bean.TimePieceBean;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.newui.func.panel.BlubFunc;
import com.tuya.smart.camera.newui.func.panel.CloudStorageFunc;
import com.tuya.smart.camera.newui.func.panel.CutFunc;
import com.tuya.smart.camera.newui.func.panel.IPanelFunc;
import com.tuya.smart.camera.newui.func.panel.MonitorCheckFunc;
import com.tuya.smart.camera.newui.func.panel.PlaybackDateFunc;
import com.tuya.smart.camera.newui.func.panel.PtzFunc;
import com.tuya.smart.camera.newui.func.panel.RecordFunc;
import com.tuya.smart.camera.newui.func.panel.TalkFunc;
import com.syteno.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class ControlBoardModel extends BaseCameraModel implements IControlBoardModel {
    /**
     * Preview functions in display order; the same instances are reused on every
     * getPreviewFuncList call, so a status set there persists between calls.
     */
    private List<IPanelFunc> mPreviewFuncList;
    /**
     * Playback functions; this list holds its own RecordFunc and CutFunc instances, separate from
     * the preview list's.
     */
    private List<IPanelFunc> mPlaybackFuncList;

    /**
     * MSG_SHOW_PTZ, MSG_SHOW_CLANDER and MSG_GOTO_CLOUD are handed to PtzFunc, PlaybackDateFunc
     * and CloudStorageFunc respectively when the lists are built.
     */
    public static final int MSG_SHOW_PTZ = 91290;
    public static final int MSG_SHOW_CLANDER = 91291;
    public static final int MSG_GOTO_CLOUD = 91292;

    public static final int MSG_TALK_BACK_CLICK = 91293;

    public static final int MSG_RECORD_CLICK = 91294;
    public static final int MSG_SNAP_CLICK = 91295;

    public static final int MSG_PTZ_CLICK = 91296;
    public static final int MSG_BLUB_CLICK = 91298;

    public static final int MSG_GOTO_MONITION_MONITOR_ACTIVITY = 91297;

    /**
     * Both lists are built after super because their contents depend on mSyteNoCamera capability
     * checks, so that field must already be usable once the base constructor returns.
     */
    public ControlBoardModel(Context context, SafeHandler safeHandler, String devId) {
        super(context, devId, safeHandler);
        initPreviewList();
        initPlaybackList();
    }

    private void initPreviewList() {
        // Clearing an existing list instead of appending lets a repeat call rebuild it without
        // duplicate entries.
        if (mPreviewFuncList == null) {
            mPreviewFuncList = new ArrayList<>();
        } else {
            mPreviewFuncList.clear();
        }

        // Optional entries sit at fixed positions: with motion monitor, PTZ and bulb all supported
        // the order is MonitorCheck, Talk, Ptz, Record, Cut, Blub (six entries); with none
        // supported it is Talk, Record, Cut (three).
        if (mSyteNoCamera.isSupportMotionMonitor()) {
            mPreviewFuncList.add(new MonitorCheckFunc(mSyteNoCamera));
        }
        mPreviewFuncList.add(new TalkFunc(mSyteNoCamera));
        if (mSyteNoCamera.isSupportPTZ()){
            mPreviewFuncList.add(new PtzFunc(mSyteNoCamera,MSG_SHOW_PTZ));
        }
        mPreviewFuncList.add(new RecordFunc(mSyteNoCamera));
        mPreviewFuncList.add(new CutFunc(mSyteNoCamera));
        if (mSyteNoCamera.isSupportBulb()) {
            mPreviewFuncList.add(new BlubFunc(mSyteNoCamera));
        }

    }

    private void initPlaybackList() {
        if (mPlaybackFuncList == null) {
            mPlaybackFuncList = new ArrayList<>();
        } else {
            mPlaybackFuncList.clear();
        }
        // Order is date picker, record, cut, then cloud storage only when supported, giving three
        // or four entries.
        mPlaybackFuncList.add(new PlaybackDateFunc(mSyteNoCamera, MSG_SHOW_CLANDER));
        mPlaybackFuncList.add(new RecordFunc(mSyteNoCamera));
        mPlaybackFuncList.add(new CutFunc(mSyteNoCamera));
        if (mSyteNoCamera.isSupportCloudStorage()) {
            mPlaybackFuncList.add(new CloudStorageFunc(mSyteNoCamera, MSG_GOTO_CLOUD));
        }
    }

    /**
     * Writes a status into each function and collects their beans in list order. The statuses are
     * stored on the shared function objects, so an entry the chosen branch exempts keeps whatever
     * status an earlier call gave it. Preview checks run in order: recording, then P2P state.
     * Playback checks run in order: recording, not playing back, SD state 5, no calendar date.
     */
    private List<ControlFuncBean> generateControlBeanList(List<IPanelFunc> funcList, boolean isMonitoring) {
        List<ControlFuncBean> list = new ArrayList<>();
        if (isMonitoring) {
            // Example: recording during preview with the six-entry list returns six beans, five
            // set to UN_ENABLE and the RecordFunc bean left with its previous status.
            if (isRecording()) {
                for (IPanelFunc func:funcList){
                    if(!(func instanceof RecordFunc)) {
                        func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    }
                    list.add(func.getControlBean());
                }
            } else {
                // P2P state 4 or 6 disables every preview entry; any other value makes all of them
                // UN_SELECT.
                if (currentP2PState() == 4 || currentP2PState() == 6) {
                    for (IPanelFunc func: funcList) {
                        func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                        list.add(func.getControlBean());
                    }
                } else {
                    for (IPanelFunc func: funcList) {
                        func.setStatus(ControlFuncBean.STATUS.UN_SELECT);
                        list.add(func.getControlBean());
                    }
                }
            }
        } else {
            if (isRecording()) {
                for (IPanelFunc func: funcList) {
                    if(!(func instanceof RecordFunc)) {
                        func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    }
                    list.add(func.getControlBean());
                }
            } else {
                // When playback is not running, only PlaybackDateFunc escapes UN_ENABLE.
                if (!isBackPlaying()) {
                    for (IPanelFunc func: funcList) {
                        if(!(func instanceof  PlaybackDateFunc)) {
                            func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                        }
                        list.add(func.getControlBean());
                    }
                } else {
                    // SD state 5 disables every playback entry; stateSDCard also returns 5 for
                    // cameras that do not report SD status, so those cameras get a fully disabled
                    // playback row in this branch.
                    if (5 == stateSDCard()) {
                        for (IPanelFunc func: funcList) {
                            func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                            list.add(func.getControlBean());
                        }
                    } else {
                        // Without a calendar date only CloudStorageFunc and PlaybackDateFunc keep
                        // their status; with one, every entry becomes UN_SELECT.
                        if (!isCalenderDate()) {
                            for (IPanelFunc func: funcList) {
                                if(!(func instanceof CloudStorageFunc || func instanceof PlaybackDateFunc)) {
                                    func.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                                }
                                list.add(func.getControlBean());
                            }
                        } else {
                            for (IPanelFunc func: funcList) {
                                func.setStatus(ControlFuncBean.STATUS.UN_SELECT);
                                list.add(func.getControlBean());
                            }
                        }
                    }
                }
            }
        }
        return list;
    }



    @Override
    public List<ControlFuncBean> getPreviewFuncList() {
        // true picks the preview rules; each call returns a new bean list but also changes the
        // statuses held by the functions.
        return generateControlBeanList(mPreviewFuncList, true);
    }

    @Override
    public List<ControlFuncBean> getPlaybackFuncList() {
        return generateControlBeanList(mPlaybackFuncList, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Searches preview entries before playback ones and runs only the first function whose ID is a
     * suffix of floatTag, so if both lists hold a function with the same ID the preview one wins.
     * A tag matching nothing is ignored, and a null tag throws NullPointerException at endsWith.
     */
    @Override
    public void onFuncClick(String floatTag) {
        List<IPanelFunc> list = new ArrayList<>();
        list.addAll(mPreviewFuncList);
        list.addAll(mPlaybackFuncList);
        for (IPanelFunc functionBean: list){
            if (floatTag.endsWith(functionBean.getID())) {
                functionBean.onOperate(floatTag, mHandler);
                break;
            }
        }
    }
    @Override
    public void play(SurfaceView renderView, String devId) {
    }
    @Override
    public void playMonitor(SurfaceView renderView) {
        mSyteNoCamera.startPreview();
    }
    @Override
    public void stopPlayMonitor() {
        mSyteNoCamera.stopPreview();
    }
    @Override
    public void startTalkBack() {
        mSyteNoCamera.startAudioTalk();
    }
    @Override
    public void stopTalkBack() {}
    @Override
    public boolean isTalkBacking() {
        return mSyteNoCamera.isTalking();
    }
    @Override
    public void snapShoot(String filePath, String fileName) {}
    @Override
    public String getCurrentRecordTime() {
        return null;
    }
    @Override
    public void addRecordTimeCount() {
    }
    @Override
    public void startVideoRecord(String filePath, String fileName) {
    }
    @Override
    public void stopVideoRecord() {
        mSyteNoCamera.stopRecordLocalMp4();
    }
    @Override
    public void requestCurrentBackDataTime() {
    }
    /**
     * Toggles by sending the opposite of the bulb state read from the camera at this moment.
     */
    @Override
    public void operateBulb() {
        mSyteNoCamera.enableBulbSwitch(!isBulbOpen());
    }
    /**
     * Dispatches by action to the handlers below; any action not listed is ignored, and MUTE_SET
     * only posts an empty message.
     */
    @Override
    public void onEventMainThread(CameraNotifyModel notifyModel) {
        switch (notifyModel.getAction()) {
            case CONNECT:
                connectEventDeal(notifyModel);
                break;
            case PREVIEW:
                previewEventDeal(notifyModel);
                break;
            case RECORD:
                recordEventDeal(notifyModel);
                break;
            case PLAYBACK_DATA:
                playbackEventDeal(notifyModel);
                break;

            case MUTE_SET:
                mHandler.sendEmptyMessage(2024);
                break;

            case TALK:
                talkEventDeal(notifyModel);
                break;

            case BULB:
                parseBulbSignal(notifyModel);
                break;
        }
    }
    @Override
    public void requestWifiSignal() {
    }

    public int currentP2PState() {
        return -1;
    }
    @Override
    public boolean isCalenderDate() {
        return false;
    }
    @Override
    public boolean isBackPlaying() {
        return false;
    }

    @Override
    public boolean isRecording() {
        return false;
    }
    @Override
    public List<TimePieceBean> getBackDataTimePiece(String dateKey) {
        return null;
    }
    @Override
    public void backDataInquiryByDay(int year, int month, int day) {
    }
    @Override
    public boolean isCurrentDataBackDataStart(int year, int month, int day) {
        return false;
    }

    private boolean isBulbOpen() {
        return mSyteNoCamera.isBulbOpen();
    }

    @Override
    public boolean isConnect() {
        return false;
    }

    /**
     * The camera's value is cast to Integer, so a non-Integer value throws ClassCastException and
     * a null one throws NullPointerException on unboxing; 5 is the fallback for cameras without SD
     * status.
     */
    @Override
    public int stateSDCard() {

        if (mSyteNoCamera.isSupportSDcardStatus()) {
            return (Integer) mSyteNoCamera.getSDCardStatusValue();
        }
        return 5;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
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
    public boolean isMonitoring() {
        return true;
    }

    /**
     * Only statuses 1 and 2 produce a message; both use code 2033 and differ only in the 0 or 1
     * passed to MessageUtil.getMessage.
     */
    private void connectEventDeal(CameraNotifyModel notifyModel) {
        switch (notifyModel.getStatus()) {
            case 1:
                mHandler.sendMessage(MessageUtil.getMessage(2033, 0));
                break;

            case 2:
                mHandler.sendMessage(MessageUtil.getMessage(2033, 1));
                break;
            default:
                break;

        }
    }

    /**
     * Only START sub-actions are handled, following the same 1 and 2 pattern as connection with
     * code 2041.
     */
    private void previewEventDeal(CameraNotifyModel notifyModel) {
        if (notifyModel.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {
            switch (notifyModel.getStatus()) {
                case 1:
                    mHandler.sendMessage(MessageUtil.getMessage(2041, 0));
                    break;
                case 2:
                    mHandler.sendMessage(MessageUtil.getMessage(2041, 1));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * START success forwards the notification object under 2025, while RESUME success posts 2025
     * with no payload, so a receiver of 2025 gets both forms. For REQUEST_DAY_DATE errors the
     * object is cast to String, which throws ClassCastException if it is anything else.
     */
    private void playbackEventDeal(CameraNotifyModel notifyModel) {
        switch (notifyModel.getSubAction()) {
            case START:
                switch (notifyModel.getStatus()) {
                    case 1:
                        resultSuccess(2025, notifyModel.getObj());
                        break;
                    case 2:
                        resultError(2039, "", "play error");
                        break;
                    default:
                        break;
                }
                break;
            case PAUSE:
                if (1 == notifyModel.getStatus()) {
                    mHandler.sendEmptyMessage(2026);
                }
                break;
            case RESUME:
                switch (notifyModel.getStatus()) {
                    case 1:
                        mHandler.sendEmptyMessage(2025);
                        break;
                    default:
                        break;
                }
                break;

            case REQUEST_DAY_DATE:
                switch (notifyModel.getStatus()) {
                    case 1:
                        resultSuccess(2045, notifyModel.getObj());
                        break;

                    case 2:
                        resultError(2046, (String) notifyModel.getObj(), notifyModel.getErrorMsg());
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * START statuses 1 and 2 post different empty messages; STOP status 1 forwards the
     * notification object with 2020; other STOP statuses and other sub-actions post nothing.
     */
    private void recordEventDeal(CameraNotifyModel notifyModel) {
        switch (notifyModel.getSubAction()) {
            case START:
                switch (notifyModel.getStatus()) {
                    case 1:
                        mHandler.sendEmptyMessage(2019);
                        break;
                    case 2:
                        mHandler.sendEmptyMessage(2018);
                        break;
                    default:
                        break;
                }
                break;

            case STOP:
                switch (notifyModel.getStatus()) {
                    case 1:
                        mHandler.sendMessage(MessageUtil.getMessage(2020, notifyModel.getObj()));
                        break;

                    default:
                        break;
                }
                break;
        }
    }


    private void talkEventDeal(CameraNotifyModel notifyModel) {
        // the sub-action is matched by its ordinal position
        switch (notifyModel.getSubAction().ordinal()) {
            // Ordinals 0 and 1 are the first two constants in SUB_ACTION's declaration order, so
            // reordering that enum changes which branch runs.
            case 0:
                switch (notifyModel.getStatus()) {
                    case 1:
                        mHandler.sendEmptyMessage(2022);
                        break;
                    case 2:
                        mHandler.sendEmptyMessage(2021);
                        break;
                    default:
                        break;
                }
                break;

            case 1:
                switch (notifyModel.getStatus()) {
                    case 1:
                        mHandler.sendEmptyMessage(2023);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Success reports the value mSyteNoCamera.isBulbOpen() returns at this moment, not anything
     * carried by the notification; errors pass on the notification's code and message.
     */
    private void parseBulbSignal(CameraNotifyModel notifyModel) {
        if (notifyModel.getSubAction() == CameraNotifyModel.SUB_ACTION.SET_STATUS) {
            switch (notifyModel.getStatus()) {
                case 1:
                    resultSuccess(2047, mSyteNoCamera.isBulbOpen());
                    break;
                case 2:
                    resultError(2048, notifyModel.getErrorCode(), notifyModel.getErrorMsg());
                    break;
                default:
                    break;
            }
        }
    }

}

/*
 * Loads motion-type camera messages for one device, a page at a time, into an in-memory list. It
 * lets the UI mark and unmark messages, then deletes the marked set through CameraBusiness. Each
 * outcome is reported on the handler with a code from MessageUtil: 2081 after a page load, 2083
 * after a mark toggle, 2084 after marks are cleared, and 2085 after a delete. The offset and both
 * lists are shared state that these calls change, so pages are appended in the order their
 * responses arrive.
 */
package com.tuya.smart.camera.newui.model;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.bean.CameraMessageBean;
import com.tuya.smart.camera.business.CameraBusiness;
import com.syteno.stencil.utils.MessageUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MoreMotionPanelModel extends BaseCameraModel implements IMoreMotionPanelModel {

    private static final String TAG = "MoreMotionPanelModel";
    /**
     * Number of messages loaded so far, used as the paging offset of the next query. It only
     * grows, because nothing here resets it.
     */
    private int offset = 0;
    private CameraBusiness mCameraBusiness = new CameraBusiness();
    /**
     * Every loaded message in page order. getCameraMessageList returns this same list instance, so
     * callers see later appends and removals.
     */
    protected List<CameraMessageBean> mCameraMessageList = new ArrayList<>();
    /**
     * Messages marked for deletion. Each bean added here also has its delete flag set to true.
     */
    private List<CameraMessageBean> mWaitingDeleteCameraMessageList = new ArrayList<>();
    private boolean isSelectModel;

    public MoreMotionPanelModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }


    @Override
    public void queryCameraMessageList(int msgId, int msgSource) {
            if (mCameraBusiness != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("msgSrcId", mDeviceBean.getDevId());
                // Requests type 4 messages in pages of 30, starting after those already held. For
                // example, after two full pages the offset is 60.
                jsonObject.put("msgType", 4);
                jsonObject.put("limit", 30);
                jsonObject.put("offset", offset);
                // Both callbacks are observed on the Android main thread, so the list, offset and
                // handler updates happen there.
                mCameraBusiness.getMotionMessageList(jsonObject.toJSONString()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<JSONObject>() {

                    @Override
                    public void accept(JSONObject o) throws Exception {
                        L.d("MoreMotionPanelModel", "getCameraMessageList o" + o);
                        List<CameraMessageBean> beanList = null;
                        // A missing or unparsable datas field leaves beanList null, and that is
                        // handled the same way as an empty page.
                        try {
                            beanList = JSONArray.parseArray(o.getString("datas"), CameraMessageBean.class);
                        } catch (Exception e) {
                        }
                        // Only a non-empty page is appended and advances the offset. An empty or
                        // unparsable page sends 2081 with arg 1, the same as the error callback.
                        if (beanList != null && beanList.size() > 0) {
                            mCameraMessageList.addAll(beanList);
                            offset += beanList.size();
                            mHandler.sendMessage(MessageUtil.getMessage(2081, 0));
                        } else {
                            mHandler.sendMessage(MessageUtil.getMessage(2081, 1));
                        }
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mHandler.sendMessage(MessageUtil.getMessage(2081, 1));
                    }
                });
            }
    }

    @Override
    public void addDeleteCameraMessage(CameraMessageBean bean) {
        // Toggles the mark: a bean already waiting is unmarked and removed, and any other bean is
        // marked and added. contains and remove rely on CameraMessageBean equality.
        if (mWaitingDeleteCameraMessageList.contains(bean)) {
            bean.setDelete(false);
            mWaitingDeleteCameraMessageList.remove(bean);
        } else {
            bean.setDelete(true);
            mWaitingDeleteCameraMessageList.add(bean);
        }
        mHandler.sendEmptyMessage(2083);
    }

    @Override
    public void deleteCameraMessage() {
        // Joins the ids with commas and no trailing comma. For example, ids 7, 9 and 12 give
        // "7,9,12".
        String ids = "";
        for (int i = 0; i < mWaitingDeleteCameraMessageList.size(); i++) {
            ids += mWaitingDeleteCameraMessageList.get(i).getId();
            if (i != mWaitingDeleteCameraMessageList.size() - 1) {
                ids += ",";
            }
        }
        mCameraBusiness.deleteMotionMessageList(ids, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                mHandler.sendMessage(MessageUtil.getMessage(2085, 1));

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // Only on success are the deleted beans removed from the loaded list and the marks
                // cleared. On failure both lists are left unchanged.
                mCameraMessageList.removeAll(mWaitingDeleteCameraMessageList);
                mWaitingDeleteCameraMessageList.clear();
                mHandler.sendMessage(MessageUtil.getMessage(2085, 0));
            }
        });
    }

    @Override
    public int getWaitingDeleteMessageCount() {
        return mWaitingDeleteCameraMessageList.size();
    }

    @Override
    public List<CameraMessageBean> getCameraMessageList() {
        return mCameraMessageList;
    }

    @Override
    public void clearDeleteMessageList() {
        // Unmarks every loaded message, not only those that were waiting, so every delete flag
        // matches the now-empty waiting list.
        mWaitingDeleteCameraMessageList.clear();
        for (CameraMessageBean bean : mCameraMessageList) {
            bean.setDelete(false);
        }
        mHandler.sendMessage(MessageUtil.getMessage(2084, 0));
    }

    @Override
    public void setSelectMode(boolean selectModel) {
        isSelectModel = selectModel;
    }

    @Override
    public boolean isSelectModel() {
        return isSelectModel;
    }
}

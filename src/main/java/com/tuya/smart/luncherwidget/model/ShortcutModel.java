/*
 * Keeps the launcher widget's group and device lists in step with the current home. Two data
 * managers, groups first and then devices, each hold a cache built from a HomeBean. Home-change
 * events, device-list events, a home-detail fetch and the managers' own callbacks all lead into
 * dataUpdate, which rebuilds the caches and reports results through resultSuccess with the MSG_
 * codes. A command that no manager accepts is held and replayed after a fresh home fetch. The
 * event bus registration made in the constructor is released in onDestroy.
 */
package com.tuya.smart.luncherwidget.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.luncherwidget.bean.ShortcutCommandBean;
import com.tuya.smart.luncherwidget.bean.WidgetItemBean;
import com.tuya.smart.luncherwidget.manager.AbsDataManager;
import com.tuya.smart.luncherwidget.manager.OnUpdateListener;
import com.tuya.smart.luncherwidget.manager.WifiDeviceDataManager;
import com.tuya.smart.luncherwidget.manager.WifiGroupDataManager;
import com.tuya.smart.luncherwidget.utils.IconDataManager;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.event.FamilyShiftEvent;
import com.syteno.stencil.event.MyDeviceUpdateEvent;
import com.syteno.stencil.event.type.FamilyShiftModel;
import com.syteno.stencil.event.type.MyDeviceListUpdateModel;
import com.syteno.stencil.manager.FamilyManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Description 小部件Model层
 */
public class ShortcutModel extends BaseModel implements IShortcutModel, FamilyShiftEvent, MyDeviceUpdateEvent {

    /**
     * Result codes passed to resultSuccess: MSG_UPDATE_FAMILY_NAME carries the home name and
     * MSG_SHOW_TOAST the message text, while the others carry null.
     */
    public static final int MSG_NONE_FAMILY = 9123;
    public static final int MSG_UPDATE_FAMILY_NAME = 9124;
    public static final int MSG_UPDATE_FAMILY_DEVICE = 9125;
    public static final int MSG_SHOW_TOAST = 9126;
    public static final String TAG = "WidgetShortcutModel";


    /**
     * Reused output of getWidgetItemDataCache, cleared and refilled on each call.
     */
    private List<WidgetItemBean> mDataList;
    /**
     * Order matters here: commands and status updates stop at the first manager that accepts them,
     * and the combined cache lists group items before device items.
     */
    private List<AbsDataManager> mDataManagerList;
    /**
     * Command that no manager could handle, kept until the next home-detail success replays it;
     * null when nothing is pending.
     */
    private ShortcutCommandBean commandBean;

    public ShortcutModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        // Subscribes to FamilyShiftModel and MyDeviceListUpdateModel events; onDestroy undoes
        // this.
        TuyaSdk.getEventBus().register(this);
        mDataList = new ArrayList<>();
        mDataManagerList = new ArrayList<>();
        // mOnUpdateListener is already set at this point because field initializers run before the
        // constructor body, so both managers receive a non-null listener.
        mDataManagerList.add(new WifiGroupDataManager(mOnUpdateListener));
        mDataManagerList.add(new WifiDeviceDataManager(mOnUpdateListener));
    }

    /**
     * Reads the home from FamilyManager instead of taking a bean, so every trigger uses the same
     * source. A name update is sent only when the name differs from the title IconDataManager
     * holds: a stored "Home" and a current "Office" sends "Office". The device lists are
     * re-analysed every time.
     */
    private void dataUpdate() {
        HomeBean currentFamily = FamilyManager.getInstance().getTuyaHome().getHomeBean();
        if (!TextUtils.equals(IconDataManager.getInstance().getWidgetTitle(), currentFamily.getName())) {
            resultSuccess(MSG_UPDATE_FAMILY_NAME, currentFamily.getName());
        }
        analysisData(currentFamily);
    }

    /**
     * 解析数据
     */
    private void analysisData(HomeBean homeBean) {
        // Each manager rebuilds its own cache from the home, and a single MSG_UPDATE_FAMILY_DEVICE
        // follows after all have run, not one per manager.
        for (AbsDataManager manager : mDataManagerList) {
            manager.analysis(homeBean);
        }
        resultSuccess(MSG_UPDATE_FAMILY_DEVICE, null);
    }

    /**
     * 判断数据是否更新
     */
    private boolean isDataUpdate(HomeBean homeBean) {
        for (AbsDataManager manager : mDataManagerList) {
            List<WidgetItemBean> dataCache = manager.getDataCache();
            List<WidgetItemBean> tempList = manager.generateTempList(homeBean);
            try {
                if (dataCache.size() != tempList.size()) {
                    return true;
                }
                for (int i = 0, size = dataCache.size(); i < size; i++) {
                    WidgetItemBean item1 = dataCache.get(i);
                    WidgetItemBean item2 = tempList.get(i);
                    if (item1.isSwitchOn() != item2.isSwitchOn()) {
                        return true;
                    }
                    if (item1.isOnline() != item2.isOnline()) {
                        return true;
                    }
                    if (!TextUtils.equals(item1.getName(), item2.getName())) {
                        return true;
                    }
                    if (!TextUtils.equals(item1.getIconUrl(), item2.getIconUrl())) {
                        return true;
                    }
                    if (!TextUtils.equals(item1.getId(), item2.getId())) {
                        return true;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the same list instance on every call, so a caller holding an earlier result sees its
     * contents replaced on the next call.
     */
    @Override
    public List<WidgetItemBean> getWidgetItemDataCache() {
        mDataList.clear();
        for (AbsDataManager manager : mDataManagerList) {
            mDataList.addAll(manager.getDataCache());
        }
        return mDataList;
    }

    @Override
    public void requestData() {
        // A current home id of 0 means no home is selected, so the none-family result is sent and
        // no details are fetched.
        if (FamilyManager.getInstance().getCurrentHomeId() == 0L) {
            resultSuccess(MSG_NONE_FAMILY, null);
        } else {
            FamilyManager.getInstance().getHomeDetail(mITuyaHomeResultCallback, true);
        }
    }

    @Override
    public void operate(ShortcutCommandBean command) {
        boolean consumed = false;
        for (AbsDataManager manager : mDataManagerList) {
            if (manager.operate(command)) {
                consumed = true;
                break;
            }
        }
        if (!consumed) {
            commandBean = command;
            FamilyManager.getInstance().getHomeDetail(mITuyaHomeResultCallback, false);
        } else {
            commandBean = null;
        }
    }

    @Override
    public void onEventMainThread(FamilyShiftModel eventModel) {
        Log.d(TAG, "onEventMainThread ");
        // A family id of 0 after a shift means no home remains, which is reported the same way as
        // in requestData.
        if (eventModel.getFamilyId() == 0L) {
            resultSuccess(MSG_NONE_FAMILY, null);
        } else {
            //通知外层更新家庭名称
            dataUpdate();
        }
    }

    @Override
    public void updateOnlineStatus(String devId, boolean status) {
        boolean isConsumed = false;
        for (AbsDataManager manager : mDataManagerList) {
            if (manager.updateOnlineStatus(devId, status)) {
                isConsumed = true;
                break;
            }
        }
        Log.i(TAG, "updateOnlineStatus: hasUpdate = " + isConsumed);
        if (isConsumed) {
            resultSuccess(MSG_UPDATE_FAMILY_DEVICE, null);
        }
    }

    @Override
    public void updateSwitchStatus(String devId, boolean isOn) {
        boolean isConsumed = false;
        for (AbsDataManager manager : mDataManagerList) {
            if (manager.updateSwitchStatus(devId, isOn)) {
                isConsumed = true;
                break;
            }
        }
        Log.i(TAG, "updateSwitchStatus: hasUpdate = " + isConsumed);
        if (isConsumed) {
            resultSuccess(MSG_UPDATE_FAMILY_DEVICE, null);
        }
    }

    @Override
    public void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEventMainThread(MyDeviceListUpdateModel myDeviceListUpdateModel) {
        dataUpdate();
    }

    /**
     * onSuccess ignores its HomeBean argument because dataUpdate rereads the home from
     * FamilyManager. The pending command is replayed only after the caches have been rebuilt.
     */
    private ITuyaHomeResultCallback mITuyaHomeResultCallback = new ITuyaHomeResultCallback() {
        @Override
        public void onSuccess(HomeBean homeBean) {
            dataUpdate();
            if (null != commandBean) {
                operate(commandBean);
                commandBean = null;
            }
        }

        @Override
        public void onError(String errorCode, String errorMsg) {

        }
    };
    /**
     * Routes manager callbacks back into this model: status changes use the same first-match
     * routing as outside updates, and a list change triggers a full rebuild.
     */
    private OnUpdateListener mOnUpdateListener = new OnUpdateListener() {
        @Override
        public void onStatusChanged(String devId, boolean status) {
            updateOnlineStatus(devId, status);
        }

        @Override
        public void onOperateNotifyToast(String message) {
            resultSuccess(MSG_SHOW_TOAST, message);
        }

        @Override
        public void onNotifyListDataChanged() {
            dataUpdate();
        }

        @Override
        public void onSwitchStatusUpdate(String devId, boolean isOn) {
            updateSwitchStatus(devId, isOn);
        }
    };
}

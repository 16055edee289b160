/*
 * Drives the screen shown after pairing: it lists paired and failed devices and lets the user
 * rename them, assign them to rooms and open feedback. Construction subscribes to the SDK event
 * bus, builds a RoomListModel on the presenter's handler and queries rooms at once; handleMessage
 * then fills both the room list and the device list. Which devices are listed depends on the
 * constructor flags: cached bound or found devices in room mode, a single device when devId is
 * given, and otherwise the shared BindDeviceManager's results. onDestroy stops any running pairing
 * and unsubscribes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.bean.DevConfigFacadeBean;
import com.tuya.smart.tuyaconfig.base.model.IBindDeviceSucModel;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceSuccessView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.bean.family.RoomUpdateModel;
import com.syteno.stencil.event.DeviceConfigStatusEvent;
import com.syteno.stencil.event.type.DeviceConfigStatusEventModel;
import com.syteno.stencil.global.model.ISuccessCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BindDeviceSuccessPresenter extends BasePresenter implements DeviceConfigStatusEvent {
    private final Context context;
    private final IBindDeviceSuccessView view;
    private IBindDeviceSucModel model;
    /**
     * With roomMode set, allRooms selects the cache's bound devices instead of its found devices.
     * Both flags stay false with the two-argument constructor.
     */
    private boolean roomMode = false;
    private boolean allRooms = false;
    /**
     * Used only when roomMode is false. A non-empty id narrows the list to that one device.
     */
    private String devId;

    public BindDeviceSuccessPresenter(Context context, IBindDeviceSuccessView view) {
        this.context = context;
        this.view = view;
        TuyaSdk.getEventBus().register(this);
        model = new RoomListModel(this.context, mHandler);
        this.loadData();
    }

    public BindDeviceSuccessPresenter(Context context, IBindDeviceSuccessView view, boolean roomMode, boolean allRooms, String devId) {
        this.context = context;
        this.view = view;
        TuyaSdk.getEventBus().register(this);
        model = new RoomListModel(this.context, mHandler);
        this.roomMode = roomMode;
        this.allRooms = allRooms;
        this.devId = devId;
        this.loadData();
    }

    public void renameDevice(final String deviceId, final String oldName, final ISuccessCallback callback) {
        String title = context.getString(R.string.rename);
        String content = "";
        String cancelStr = context.getString(R.string.ty_cancel);
        String confirmStr = context.getString(R.string.save);

        // context must be an Activity here, since it is cast for the dialog. The input starts
        // filled with oldName.
        FamilyDialogUtils.showTextInputDialog((Activity) context,
                title, content, oldName, cancelStr, confirmStr,
                new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public boolean onConfirm(final String newName) {
                        // A null or empty name shows a toast and returns false without renaming.
                        // Any other text starts the rename and returns true.
                        if (newName == null || newName.length() == 0) {
                            ToastUtil.showToast(context, com.syteno.stencil.R.string.device_name_is_null);
                            return false;
                        }
                        // deviceBean rename
                        doRename(deviceId, newName, callback);
                        return true;
                    }
                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Only starts the query. The model was built on mHandler, and handleMessage treats messages 5
     * and 6 as the room result.
     */
    public void loadData() {
        model.queryRooms();
    }

    private void doRename(final String deviceId, final String newName, final ISuccessCallback callback) {
        // The rename runs asynchronously. On error only a toast with the SDK message appears, and
        // callback is not called.
        TuyaHomeSdk.newDeviceInstance(deviceId)
                .renameDevice(newName, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        ToastUtil.showToast(context, context.getString(R.string.fail) + " " + error);
                    }

                    @Override
                    public void onSuccess() {
                        // callback may be null; the success toast is shown either way.
                        if (callback != null) {
                            callback.onSuccess(newName);
                        }
                        ToastUtil.showToast(context, context.getString(R.string.success));
                    }
                });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 5: {
                // Message 5 carries a Result whose obj is the room list. The list is passed to the
                // view unchecked, before the device list is rebuilt.
                List roomBeanList = (List) ((Result) msg.obj).obj;
                view.updateRoomList(roomBeanList);
                if (roomMode) {
                    if (allRooms) {
                        updateDeviceList(ConfigDeviceCache.getInstance().getBoundDevices(),
                                ConfigDeviceCache.getInstance().getErrors());
                    } else {
                        updateDeviceList(ConfigDeviceCache.getInstance().getFoundDevices(),
                                ConfigDeviceCache.getInstance().getErrors());
                    }
                } else {
                    if (!TextUtils.isEmpty(devId)) {
                        // When the SDK has no bean for devId, the device list is not updated at
                        // all.
                        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                        List<DeviceBean> list = new ArrayList<>();
                        if (bean != null) {
                            list.add(bean);
                            updateDeviceList(list, null);
                        }
                    } else {
                        // The error list here may be null, which updateDeviceList accepts.
                        updateDeviceList(BindDeviceManager.getInstance().getSuccessDevices(),
                                BindDeviceManager.getInstance().getErrorList());
                    }
                }
                break;
            }
            case 6: {
                Result result = (Result) msg.obj;
                // A failed room query still rebuilds the device list, choosing its source the same
                // way as message 5.
                view.getRoomListFail(result.error);
                if (roomMode) {
                    if (allRooms) {
                        updateDeviceList(ConfigDeviceCache.getInstance().getBoundDevices(),
                                ConfigDeviceCache.getInstance().getErrors());
                    } else {
                        updateDeviceList(ConfigDeviceCache.getInstance().getFoundDevices(),
                                ConfigDeviceCache.getInstance().getErrors());
                    }
                } else {
                    if (!TextUtils.isEmpty(devId)) {
                        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                        List<DeviceBean> list = new ArrayList<>();
                        if (bean != null) {
                            list.add(bean);
                            updateDeviceList(list, null);
                        }
                    } else {
                        updateDeviceList(BindDeviceManager.getInstance().getSuccessDevices(),
                                BindDeviceManager.getInstance().getErrorList());
                    }
                }
                break;
            }
            case 11: {
                // Message 11 only shows a failure message. After the switch, every message also
                // goes to the superclass handler, and its return value is returned.
                ToastUtil.showMessage(context, context.getString(R.string.ty_ez_status_failed));
            }
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.logInLocal("BindDeviceSuccessPresenter", "onEventMainThread onDestroy");
        // Leaving this screen stops whatever session the shared manager holds, then unsubscribes
        // from events.
        BindDeviceManager.getInstance().stopConfig();
        TuyaSdk.getEventBus().unregister(this);
    }

    /**
     * 进行设备去重处理
     */
    protected void updateDeviceList(List<DeviceBean> successList, List<ConfigErrorRespBean> errorRespList) {
        // The list keeps insertion order for the view, while the map only records which device ids
        // are already present.
        List<DevConfigFacadeBean> devConfigFacadeBeen = new ArrayList<>();
        Map<String, DevConfigFacadeBean> devIds2DevConfigFacadeMap = new HashMap<>();
        // Success entries are added first, so a device that appears in both lists is shown as
        // succeeded and its error entry is dropped.
        if (successList != null) {
            for (DeviceBean deviceBean : successList) {
                if (!devIds2DevConfigFacadeMap.containsKey(deviceBean.getDevId())) {
                    DevConfigFacadeBean facadeBean = new DevConfigFacadeBean();
                    facadeBean.setDevId(deviceBean.getDevId());
                    facadeBean.setIconUrl(deviceBean.getIconUrl());
                    facadeBean.setName(deviceBean.getName());
                    devConfigFacadeBeen.add(facadeBean);
                    devIds2DevConfigFacadeMap.put(deviceBean.getDevId(), facadeBean);
                }
            }
        }
        if (errorRespList != null) {
            for (ConfigErrorRespBean deviceBean : errorRespList) {
                if (!devIds2DevConfigFacadeMap.containsKey(deviceBean.getId())) {
                    DevConfigFacadeBean facadeBean = new DevConfigFacadeBean();
                    facadeBean.setName(deviceBean.getName());
                    // Error entries carry the failure text and code, so the view can show why a
                    // device failed.
                    facadeBean.setFailStatus(deviceBean.getErrorMsg());
                    facadeBean.setIconUrl(deviceBean.getIconUrl());
                    facadeBean.setDevId(deviceBean.getId());
                    facadeBean.setErrorCode(deviceBean.getErrorCode());
                    devConfigFacadeBeen.add(facadeBean);
                    devIds2DevConfigFacadeMap.put(deviceBean.getId(), facadeBean);
                }
            }
        }
        L.logInLocal("BindDeviceSuccessPresenter", "devConfigFacadeBeen is: " + JSONObject.toJSONString(devConfigFacadeBeen));
        // Example: successes [A, A] and errors [A, B] produce two entries, A as a success and B as
        // a failure. Two null lists produce an empty list.
        view.updateDevList(devConfigFacadeBeen);

    }

    @Override
    public void onEventMainThread(DeviceConfigStatusEventModel model) {
        // Each success status refreshes from the manager's results, whatever roomMode or devId the
        // presenter was built with.
        if (model.getStatus() == 1) {
            updateDeviceList(BindDeviceManager.getInstance().getSuccessDevices(), BindDeviceManager.getInstance().getErrorList());
        }
    }

    /**
     * Keys are device ids and values are room ids. Each device is added to its room with its own
     * asynchronous call.
     */
    public void addDevicesToRooms(final HashMap<String, Long> devices) {
        Iterator<Map.Entry<String, Long>> iterator = devices.entrySet().iterator();
        // One-element arrays let the anonymous callbacks change these counters, which plain locals
        // captured by them could not allow.
        final int[] failCount = new int[1];
        failCount[0] = 0;
        final int[] doneCount = new int[1];

        int index = 0;
        // With an empty map no call is made, so no callback ever reports completion.
        while (iterator.hasNext()) {
            Map.Entry<String, Long> entry = iterator.next();
            String devId = entry.getKey();
            long roomId = entry.getValue();
            final int position = ++index;
            TuyaHomeSdk.newRoomInstance(roomId)
                    .addDevice(devId, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            failCount[0]++;
                            // The callback that brings doneCount to the map's size reports the
                            // final failure count, whether that callback is a success or an error.
                            // Example: three devices with one error report 1 after the third
                            // reply.
                            if (++doneCount[0] == devices.size()) {
                                onRoomDevicesAdded(failCount[0]);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            if (++doneCount[0] == devices.size()) {
                                onRoomDevicesAdded(failCount[0]);
                            }
                        }
                    });
        }
    }

    private void onRoomDevicesAdded(int failCount) {
        // With no failures, a room update is posted and the view finishes at once.
        if (failCount == 0) {
            TuyaSdk.getEventBus().post(new RoomUpdateModel(1));
            view.finishConfigDevsToRoom();
        } else {
            // Otherwise a dialog shows the failure count. Only confirming posts the update and
            // finishes; cancel leaves the screen open.
            String titleStr = String.format(context.getString(R.string.ty_config_dev_fialed_count), failCount);
            String contentStr = context.getString(R.string.ty_simple_confirm_title);
            FamilyDialogUtils.showSimpleConfirmDialog((Activity) context, contentStr, titleStr, new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    TuyaSdk.getEventBus().post(new RoomUpdateModel(1));
                    view.finishConfigDevsToRoom();
                }

                @Override
                public void onCancelClick() {
                }
            });
        }
    }

    public void openFeedback(String devId) {
        // A null id only shows a toast. Otherwise the feedback route opens with the device id in
        // its bundle.
        if (devId == null) {
            ToastUtil.showToast(context, R.string.ty_config_id_not_found);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("hdId", devId);
            bundle.putString("extra_from", "choose_feedback");
            bundle.putInt("hdType", 8);
            UrlRouter.open(UrlRouter.createRoute(context, "add_feedback").putExtras(bundle));
        }

    }
}

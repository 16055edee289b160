/*
 * Presenter for the home control screen. It listens on the SDK event bus for family switches and
 * UI update events, and it loads or redraws the current home into the view. It controls one bound
 * device at a time: bindDevice replaces the handle and its listener, and the publish methods send
 * JSON data points to it, so bindDevice must run before any publish. On construction it creates a
 * default home if none is current. onDestroy unregisters from the event bus and from the device.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.homepage.view.IControlDeviceFragmentView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.app.Constant;
import com.syteno.stencil.event.FamilyShiftEvent;
import com.syteno.stencil.event.UIUpdateEvent;
import com.syteno.stencil.event.type.FamilyShiftModel;
import com.syteno.stencil.event.type.UIUpdateEventModel;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeControlPresenter extends BasePresenter implements FamilyShiftEvent, UIUpdateEvent {
    public IControlDeviceFragmentView view;
    private FragmentActivity activity;
    private ITuyaDevice device;

    /**
     * Set while a default home is being created after a family-id-0 event, so repeated zero events
     * start only one creation. It is cleared on creation success or failure, or when a non-zero
     * family arrives.
     */
    private boolean familyResetPending = false;

    private ITuyaHomeResultCallback homeCallback = new ITuyaHomeResultCallback() {
        @Override
        public void onSuccess(HomeBean homeBean) {
            view.dataDeal(homeBean);
        }

        @Override
        public void onError(String errorCode, String error) {
            view.loadError(errorCode, error);
        }
    };

    private IResultCallback publishCallback = new IResultCallback() {
        @Override
        public void onError(String code, String error) {
            L.e("HomeControl", "code " + code + " msg " + error);
        }

        @Override
        public void onSuccess() {
            L.d("HomeControl", "publish success.");
        }
    };

    private IDevListener deviceListener = new IDevListener() {

        @Override
        public void onDpUpdate(String devId, String dpStr) {
            view.refresh(devId, dpStr);
        }

        @Override
        public void onRemoved(String devId) {
            // If the removed device is the stored current robot, the stored id is cleared, the
            // bound listener is dropped, a scene UI update is routed and the home is reloaded.
            if (TextUtils.equals(PreferencesUtil.getString("current_robot_deivice_id"), devId)) {
                PreferencesUtil.set("current_robot_deivice_id", "");
                device.unRegisterDevListener();
                UrlRouter.execute(UrlRouter.makeBuilder(AppContext.getContext(), "panelAction")
                        .putString("action", "sceneUiUpdate"));
                loadHome();
            } else {// 检查当前家庭中是否仍有该产品的设备
                // Otherwise the same update and reload happen only when no device in the current
                // home still has the fixed product id below; if one remains, nothing changes.
                List<DeviceBean> deviceBeans = TuyaHomeSdk.getDataInstance().getHomeDeviceList(FamilyManager.getInstance().getCurrentHomeId());
                boolean subDeviceExist = false;
                for (int i = 0; i < deviceBeans.size(); i++) {
                    if ("j6wUila5MykirOYY".equals(deviceBeans.get(i).getProductId())) {
                        subDeviceExist = true;
                        break;
                    }
                }
                if (!subDeviceExist) {
                    UrlRouter.execute(UrlRouter.makeBuilder(AppContext.getContext(), "panelAction")
                            .putString("action", "sceneUiUpdate"));
                    loadHome();
                }
            }
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
            view.onlineChange(devId, online);
        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {
        }

        @Override
        public void onDevInfoUpdate(String devId) {
        }
    };

    public HomeControlPresenter(FragmentActivity activity, IControlDeviceFragmentView view) {
        super(activity);
        this.activity = activity;
        this.view = view;
        TuyaSdk.getEventBus().register(this);
        createDefaultHome();
    }

    public void checkNewDevice() {
        // Redraws from cached home data only when the launching intent carries new_device set to
        // true. A missing intent or missing extras do nothing.
        if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
            if (activity.getIntent().getExtras().getBoolean("new_device", false)) {
                HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(FamilyManager.getInstance().getCurrentHomeId());
                view.dataDeal(homeBean);
            }
        }
    }

    public void loadHome() {
        // The view shows its loading state first, and homeCallback later delivers either the home
        // bean or the error code and message.
        view.loadStart();
        FamilyManager.getInstance().getHomeDetail(homeCallback, false);
    }

    public <T> void publishDp(String dpid, T data) {
        // Wraps a single data point in a one-entry map, so publishDp("1", true) sends {"1":true}.
        Map<String, T> map = new HashMap<>();
        map.put(dpid, data);
        String dps = JSONObject.toJSONString(map);
        device.publishDps(dps, publishCallback);
    }

    public <T> void publishDps(Map<String, T> map) {
        String dps = JSONObject.toJSONString(map);
        device.publishDps(dps, publishCallback);
    }

    public void bindDevice(String devId) {
        // The old listener is removed first so callbacks from a previously bound device stop
        // reaching the view.
        if (device != null) {
            device.unRegisterDevListener();
        }
        device = TuyaHomeSdk.newDeviceInstance(devId);
        device.registerDevListener(deviceListener);
    }

    public void openAddDevice() {
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "addDevice").putString("robot", "true"));
    }

    @Override
    public void onEventMainThread(FamilyShiftModel event) {
        // Family id 0 is handled like having no current home: other activities close, loading
        // shows and a default home is created, at most once per pending reset.
        if (event.getFamilyId() == 0) {
            if (!familyResetPending) {
                familyResetPending = true;
                Constant.finishOtherActivity(activity.getLocalClassName());
                view.loadStart();
                createDefaultHome();
            }
        } else {
            familyResetPending = false;
            view.loadStart();
            Constant.finishOtherActivity(activity.getLocalClassName());
            HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(event.getFamilyId());
            view.dataDeal(homeBean);

        }
    }

    private void createDefaultHome() {
        // Does nothing when a home is already current.
        if (FamilyManager.getInstance().getCurrentHomeId() == 0) {
            List<String> roomList = new ArrayList<>();
            roomList.add("mainRoom");
            TuyaHomeSdk.getHomeManagerInstance().createHome("examplehome", 0, 0, "beijing", roomList, new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    familyResetPending = false;
                    // The family list is requested only if the current id is still 0, and then the
                    // new home becomes the current family.
                    if (0 == FamilyManager.getInstance().getCurrentHomeId()) {
                        FamilyManager.getInstance().requestFamilyList();
                    }
                    FamilyManager.getInstance().updateCurrentFamilyId(bean.getHomeId());
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    familyResetPending = false;
                    view.loadError(errorCode, errorMsg);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        if (device != null) {
            device.unRegisterDevListener();
        }
    }

    @Override
    public void onEventMainThread(UIUpdateEventModel event) {
        // Only event type 10000 redraws the view from cached data for the current home; other
        // types are ignored.
        if (event.getTpye() == 10000) {
            HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(FamilyManager.getInstance().getCurrentHomeId());
            view.dataDeal(homeBean);
        }
    }
}

/*
 * Runs the family home list screen. It registers on the SDK event bus for family, room, device,
 * group, scene and network events, and it drives a FamilyHomeModel that is given this presenter's
 * mHandler. handleMessage routes the messages that arrive on mHandler: 9091 renders loaded data,
 * 9093 reports an error, 10214 fires when a load started by onRefresh or reloadData has not
 * finished within 15 s, 10212 opens a group panel, and 9092 asks for location permission. Device
 * and group panels open through the panel caller service, and dp taps go to DpStatusPresenter.
 * onDestroy must run to unregister from the bus and release the model, the panel service and the
 * notice requester.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.tuya.smart.android.base.event.NetWorkStatusEvent;
import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.activity.UserTipsActivity;
import com.tuya.smart.homepage.bean.HomeItemDeviceUiBean;
import com.tuya.smart.homepage.bean.HomeItemUIBean;
import com.tuya.smart.homepage.bean.MistHomeBean;
import com.tuya.smart.homepage.bean.NoticeMsgBean;
import com.tuya.smart.homepage.event.CreateFamilySuccessEvent;
import com.tuya.smart.homepage.model.IFamilyHomeModel;
import com.tuya.smart.homepage.view.IFamilyHomeListFragmentView;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.personal.base.activity.GesturePasswordActivity;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.R;
import com.syteno.stencil.app.Constant;
import com.syteno.stencil.bean.family.RoomUpdateModel;
import com.syteno.stencil.event.FamilyRemovedEvent;
import com.syteno.stencil.event.FamilyShiftEvent;
import com.syteno.stencil.event.GroupDeviceJumpEvent;
import com.syteno.stencil.event.GroupDissolveEvent;
import com.syteno.stencil.event.MainSceneViewUpdateEvent;
import com.syteno.stencil.event.MyDeviceUpdateEvent;
import com.syteno.stencil.event.OpenDevControlPanelEvent;
import com.syteno.stencil.event.RoomUpdateEvent;
import com.syteno.stencil.event.SceneListUpdateEvent;
import com.syteno.stencil.event.type.DevControlPanelEventModel;
import com.syteno.stencil.event.type.FamilyRemovedModel;
import com.syteno.stencil.event.type.FamilyShiftModel;
import com.syteno.stencil.event.type.GroupDeviceJumpEventModel;
import com.syteno.stencil.event.type.GroupDissolveEventModel;
import com.syteno.stencil.event.type.MainSceneViewUpdateModel;
import com.syteno.stencil.event.type.MyDeviceListUpdateModel;
import com.syteno.stencil.event.type.SceneListUpdateEventModel;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.CheckPermissionUtils;
import com.syteno.stencil.utils.MessageUtil;
import com.syteno.stencil.utils.PreferencesGlobalUtil;

public class FamilyHomePresenter extends BasePresenter
        implements NetWorkStatusEvent, CreateFamilySuccessEvent, FamilyRemovedEvent,
        FamilyShiftEvent, GroupDeviceJumpEvent, GroupDissolveEvent,
        MainSceneViewUpdateEvent, MyDeviceUpdateEvent, OpenDevControlPanelEvent, RoomUpdateEvent,
        SceneListUpdateEvent {

    /**
     * Used only for navigation: the no-family page, family creation and member management.
     */
    private HomeDataRefresher familyNavigator = new HomeDataRefresher();
    private Activity activity;
    private Fragment fragment;
    private IFamilyHomeListFragmentView view;
    private IFamilyHomeModel homeModel;
    /**
     * Despite its name, this flag makes the no-family page open only once. It is set when family
     * id 0 arrives and cleared only by the 12340 activity result.
     */
    private boolean loadTimeoutFlag;
    private DpStatusPresenter dpPresenter;
    private CheckPermissionUtils permissionUtils;
    private AbsPanelCallerService panelCallerService;
    /**
     * Requests the notice used by loadNotice and is released in onDestroy.
     */
    private NoticeRequester noticeRequester = new NoticeRequester();

    public FamilyHomePresenter(Fragment fragment, IFamilyHomeListFragmentView view) {
        super(fragment.getContext());
        activity = fragment.getActivity();
        this.fragment = fragment;

        SafeHandler.setDebugMode(true);
        this.view = view;

        // Registration happens in the constructor and is undone in onDestroy; without that call
        // the presenter keeps receiving events after the screen is gone.
        TuyaSdk.getEventBus().register(this);

        permissionUtils = new CheckPermissionUtils(activity);
        // The model gets mHandler so that its results come back as messages to handleMessage. It
        // also gets two flags: the combined location-and-Bluetooth check, and the coarse-location
        // permission checked without prompting.
        homeModel = new FamilyHomeModel(fragment.getContext(), mHandler, hasLocationPermission(), permissionUtils.checkSinglePermissionWithoutRequest("android.permission.ACCESS_COARSE_LOCATION"));
        // The dp presenter shares the model's data listener, so both work on the same dp status
        // data.
        dpPresenter = new DpStatusPresenter(activity, view, homeModel.getOnDataGetListener());
        loadTimeoutFlag = false;
        // This may be null; openPanel, cancelPanel, cancelPanelLoading and onDestroy all check it
        // before use.
        panelCallerService = (AbsPanelCallerService) MicroServiceManager.getInstance().findServiceByName(AbsPanelCallerService.class.getName());

    }

    /**
     * True only when location is granted and Bluetooth is available.
     */
    private boolean hasLocationPermission() {
        return LocationPermissionChecker.isGranted(activity)
                && BluetoothStateUtil.isAvailable(activity);
    }

    @Override
    public void onEventMainThread(FamilyShiftModel familyShiftEventModel) {
        // A family id of 0 means there is no family. Any pending load timeout is cancelled, the
        // other activities are finished and the no-family page is opened, all at most once per
        // flag reset.
        if (familyShiftEventModel.getFamilyId() == 0) {
            if (!loadTimeoutFlag) {
                mHandler.removeMessages(10214);
                loadTimeoutFlag = true;
                Constant.finishOtherActivity(activity.getLocalClassName());
                familyNavigator.openNoFamilyPage(activity);
            }
        } else {
            // A reload happens only when the id differs from the current home, but the name is
            // updated in both cases.
            if (familyShiftEventModel.getFamilyId() != homeModel.getCurrentHomeId()) {
                view.clearUICache();
                view.loadStart();
                homeModel.onHomeChanged(familyShiftEventModel.getFamilyId());
            }
            view.setFamilyName(familyShiftEventModel.getFamilyName());
        }

    }

    @Override
    public void onEventMainThread(CreateFamilyEventModel createFamilyEventModel) {
        // Requests the family list only while no home is selected, that is, while the current id
        // is 0.
        if (0L == FamilyManager.getInstance().getCurrentHomeId()) {
            FamilyManager.getInstance().requestFamilyList();
        }
    }

    @Override
    public void onEventMainThread(FamilyRemovedModel familyRemovedModel) {
        // The dialog has an empty title, and its message has the removed family's name formatted
        // into it.
        DialogUtil.showTitledOkDialog(activity, "", StringUtils2.format(AppContext.getContext(), R.string.ty_remove_out_family,
                familyRemovedModel.getFamilyName()));
    }

    @Override
    public void onEvent(NetWorkStatusEventModel model) {
        handleNetworkState(model.isAvailable());
    }

    @Override
    public void onEvent(GroupDeviceJumpEventModel model) {
        // The group id travels in message.obj as a boxed long, and case 10212 casts it back. The 1
        // s delay postpones opening the panel.
        Message message = Message.obtain();
        message.obj = model.getGroupId();
        message.what = 10212;
        mHandler.sendMessageDelayed(message, 1000);
    }

    @Override
    public void onEvent(RoomUpdateModel model) {
        // Only shows the loading state and refreshes; unlike onRefresh, no 15 s timeout is
        // started.
        view.loadStart();
        homeModel.refreshHomeDetail();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Clears the once-only flag so that a later family id of 0 can open the no-family page
            // again. RESULT_EXIT from the gesture password screen exits the app.
            case 12340:
                loadTimeoutFlag = false;
                if (resultCode == GesturePasswordActivity.RESULT_EXIT) {
                    Constant.exitApplication();
                }
                break;
            default:
        }
    }

    public void initPage() {
        // Syncs the network tip with the current connectivity, then opens a panel only if the
        // launching intent asked for a device or group.
        handleNetworkState(NetworkUtil.isNetworkAvailable(activity));
        Intent intent = activity.getIntent();
        if (intent != null && (intent.hasExtra("devId") || intent.hasExtra("groupId"))) {
            handleIntentExtras();
        }
    }

    public void cancelPanelLoading() {
        if (null != panelCallerService) {
            panelCallerService.cancel();
        }
    }

    private void updateNetWorkTip(boolean isAvailable, int resId) {
        if (isAvailable) {
            view.hideNetWorkTipView();
        } else {
            view.showNetWorkTipView(resId);
        }
    }

    /**
     * Shows the no-network tip when offline and hides it otherwise; the return value is always
     * false.
     */
    private boolean handleNetworkState(boolean isAvailable) {
        if (isAvailable) {
            updateNetWorkTip(true, -1);
        } else {
            updateNetWorkTip(false, R.string.ty_no_net_info);
        }
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any other request code, or a result that the permission helper rejects, lands in the
        // else branch. That branch shows the Bluetooth tip and stores the preference that stops
        // 9092 from asking again.
        if (requestCode == 222
                && permissionUtils.onRequestPermissionsResult(permissions, grantResults)) {
            homeModel.updateBluetoothState(hasLocationPermission(), true);
        } else {
            ToastUtil.showLongToast(activity, com.tuya.smart.homepage.R.string.ty_ble_permission_tip);
            PreferencesGlobalUtil.set("HAS_CHOOSE_PROHIBIT_BLE_LOCATE", true);
        }
    }

    private void onHomeDataLoaded(Message msg) {
        view.loadFinish(false);
        view.showUpdateBt(false);
        mHandler.removeMessages(10214);
        view.updateData(homeModel.getRooms(), homeModel.getHomeItems());
        view.setFamilyName(FamilyManager.getInstance().getCurFamilyName());
        //定位到具体设备
        long jumpId = (long) msg.obj;
        // When the model returns an id other than -1, it is sent back as a new 9091 after 500 ms,
        // so this method runs again. The loop continues for as long as the model keeps returning
        // ids other than -1.
        long checkedGroupId = homeModel.getNextDelayTime(jumpId);
        if (checkedGroupId != -1) {
            Message message = MessageUtil.getMessage(9091, checkedGroupId);
            mHandler.sendMessageDelayed(message, 500);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 9093:
                view.loadFinish(false);
                mHandler.removeMessages(10214);

                Result result = (Result) msg.obj;
                // A null result, or error code "11100123", ends the loading state without a toast.
                // The empty-data view appears only when the model holds no items.
                if (result != null && !"11100123".equals(result.getErrorCode())) {
                    view.showToast(result.getError());
                }
                if (homeModel.getHomeItems() == null || homeModel.getHomeItems().isEmpty()) {
                    view.updateNoneDataByError();
                }

                break;

            case 9091:
                onHomeDataLoaded(msg);
                break;
            // load timeout
            case 10214:
                view.showToast(com.tuya.smart.homepage.R.string.load_error);
                view.loadFinish(false);
                view.showUpdateBt(true);

                break;

            case 10212:
                long groupId = (long) msg.obj;
                openGroupById(groupId);

                break;
            // Prompts for coarse location with request code 222 unless the user has already
            // refused, as recorded by onRequestPermissionsResult.
            case 9092:
                boolean isChecked = PreferencesGlobalUtil.getBoolean("HAS_CHOOSE_PROHIBIT_BLE_LOCATE");
                if (!isChecked) {
                    permissionUtils.checkSinglePermissionWhitFragment(fragment, "android.permission.ACCESS_COARSE_LOCATION", 222);
                }
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    private void handleIntentExtras() {
        Intent intent = activity.getIntent();

        if (intent != null) {
            // A device id wins over a group id when both are present.
            if (intent.hasExtra("devId")) {
                String devId = intent.getStringExtra("devId");
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                openPanel(deviceBean);
                // The extra is removed so that a later initPage on the same intent does not open
                // the panel again.
                intent.removeExtra("devId");
            } else if (intent.hasExtra("groupId")) {
                // The group id arrives as a string extra and is parsed to a long before lookup.
                long groupId = Long.parseLong(intent.getStringExtra("groupId"));
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
                openPanel(groupBean);
                intent.removeExtra("groupId");
            }
        }
    }

    public void onRoomManageClick() {
        // Only admins reach room management; other users see a titled explanation dialog.
        boolean haveRight = homeModel.isAdmin();
        if (haveRight) {
            openRoomManage();
        } else {
            DialogUtil.showTitledOkDialog(activity, activity.getString(com.tuya.smart.homepage.R.string.ty_room_none_permission_title),
                    activity.getString(com.tuya.smart.homepage.R.string.ty_room_none_permission_tip));
        }
    }

    private void openRoomManage() {
        UrlRouter.open(UrlRouter.makeBuilder(activity, "room_manage"));
    }

    private void openGroupById(long groupId) {
        // A group unknown to the SDK data cache is silently skipped.
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (groupBean != null) {
            openPanel(groupBean);
        }
    }


    /**
     * Starts a full detail load and arms the 15 s timeout, which a 9091 or 9093 result cancels.
     */
    public void onRefresh() {
        view.loadStart();
        homeModel.loadHomeDetail();
        startLoadTimeout();
    }

    /**
     * Unlike onRefresh, this does not show the loading state but still arms the timeout.
     */
    public void reloadData() {
        homeModel.refreshHomeDetail();
        startLoadTimeout();
    }

    public void openNetDiagnosis(){
        UrlRouter.open(UrlRouter.makeBuilder(activity, "netdiagnosis_home"));
    }

    private void startLoadTimeout() {
        // Removing first keeps a single pending timeout. For example, two refreshes 5 s apart fire
        // the timeout 15 s after the second one, not the first.
        mHandler.removeMessages(10214);
        mHandler.sendEmptyMessageDelayed(10214, 15 * 1000);
    }

    public void openFamilyCreate() {
        familyNavigator.openFamilyCreate(activity);
    }

    public void openMemberManage() {
        // Non-admins get a toast instead of the member page.
        if (homeModel.isAdmin()) {
            familyNavigator.openMemberManage(activity);
        } else {
            view.showToast(com.tuya.smart.homepage.R.string.ty_member_not_operate);
        }
    }

    public void openItemPanel(HomeItemUIBean homeItemBean) {
        Object bean = homeModel.getItemData(homeItemBean);
        openPanel(bean);
    }

    /**
     * Does nothing when the bean is null, when no panel service was found, or when the object is
     * neither a group nor a device. Group panels also receive the admin flag.
     */
    private void openPanel(Object deviceOrGroupBean) {
        if (null == deviceOrGroupBean || null == panelCallerService) {
            return;
        }
        if (deviceOrGroupBean instanceof GroupBean) {
            GroupBean groupBean = (GroupBean) deviceOrGroupBean;
            panelCallerService.goPanel(activity, groupBean, homeModel.isAdmin());
        } else if (deviceOrGroupBean instanceof DeviceBean) {
            DeviceBean deviceBean = (DeviceBean) deviceOrGroupBean;
            panelCallerService.goPanel(activity, deviceBean);
        }
    }

    public void cancelPanel() {
        if (null != panelCallerService) {
            panelCallerService.cancel();
        }
    }

    public void onDeviceSubItemClick(HomeItemDeviceUiBean deviceItem) {
        dpPresenter.onSubItemClick(deviceItem);
    }

    public void onItemSwitchClick(HomeItemUIBean bean) {
        dpPresenter.onSwitchClick(bean);
    }

    public void showSubItems(HomeItemUIBean itemBean) {
        // The negation of the item's current flag toggles between showing all sub-items and the
        // default set.
        homeModel.updateShownData(null, itemBean, !itemBean.isShowAllSubItems());
    }

    public void showMistSubItems(MistHomeBean mistHomeBean, HomeItemUIBean itemBean) {
        homeModel.updateShownData(mistHomeBean.getDeviceItemList(), itemBean, !itemBean.isShowAllSubItems());
    }


    public void shareHome() {
        openFriendPage(activity);
    }

    public static void openFriendPage(Activity activity) {
        Bundle bundle = new Bundle();
        // Passes the share type 1000 and the current home id to the routed "friend" page.
        bundle.putInt("receive share type", 1000);
        bundle.putLong("homeId", FamilyManager.getInstance().getCurrentHomeId());

        UrlRouter.open(UrlRouter.makeBuilder(activity, "friend").putExtras(bundle));
    }

    @Override
    public void onEventMainThread(DevControlPanelEventModel eventModel) {

        // The device for the gateway id may not be in the SDK cache yet, so it is polled off the
        // main thread. The panel is opened in onPostExecute on the main thread.
        new AsyncTask() {
            int attemptCount = 0;

            @Override
            protected Object doInBackground(Object[] params) {
                return loadDeviceBean((Void[]) params);
            }

            @Override
            protected void onPostExecute(Object object) {
                DeviceBean deviceBean = (DeviceBean) object;
                onDeviceLoaded(deviceBean);
            }

            // polls every 100 ms, at most 500 times, until the device is known
            protected DeviceBean loadDeviceBean(Void... params) {
                DeviceBean deviceBean;
                // With 500 attempts of 100 ms, the wait lasts about 50 s at most, after which null
                // is returned. An interrupted sleep still counts as an attempt.
                do {
                    deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(eventModel.getGwId());
                    if (null != deviceBean) {
                        return deviceBean;
                    }
                    try {
                        attemptCount++;
                        Thread.sleep(100);
                    } catch (InterruptedException e) {

                    }
                } while (attemptCount < 500);
                return deviceBean;
            }

            protected void onDeviceLoaded(DeviceBean deviceBean) {
                if (null != deviceBean) {
                    openPanel(deviceBean);
                }
                // The loading dialog is dismissed whether or not the device was found.
                LoadingDialogUtil.dismissLoading();
            }
        }.execute(new Void[]{});
    }

    @Override
    public void onDestroy() {
        // Releases the panel service, the model and the notice requester, then leaves the event
        // bus.
        super.onDestroy();
        if (panelCallerService != null) {
            panelCallerService.onDestroy();
        }
        if (homeModel != null) {
            ((BaseModel) homeModel).onDestroy();
        }
        if (null != noticeRequester) {
            noticeRequester.onDestroy();
        }
        TuyaSdk.getEventBus().unregister(this);
    }


    @Override
    public void onEventMainThread(MyDeviceListUpdateModel model) {
        // Device-list updates and group dissolution both reload the home bean rather than fully
        // refreshing the detail.
        homeModel.reloadHomeBean();
    }

    @Override
    public void onEvent(GroupDissolveEventModel model) {
        homeModel.reloadHomeBean();
    }

    @Override
    public void onEvent(MainSceneViewUpdateModel model) {
        // Only the SCENE_VIEW_UPDATE type refreshes the scene view; other types are ignored.
        if (model.getType() == MainSceneViewUpdateModel.SCENE_VIEW_UPDATE) {
            view.updateSceneView();
        }
    }

    @Override
    public void onEvent(SceneListUpdateEventModel model) {
        view.sceneLoadFinish();
    }

    public void loadNotice() {
        // Failures are ignored. A successful, non-null notice opens the tips screen.
        noticeRequester.requestNotice(new Business.ResultListener<NoticeMsgBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, NoticeMsgBean bean, String from) {

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, NoticeMsgBean bean, String from) {

                if (null != bean) {
                    openNoticeTips(activity, bean);
                }
            }
        });
    }

    /**
     * Copies the title, content, button text and id into the extras read by UserTipsActivity, with
     * the content passed as "Uri".
     */
    private static void openNoticeTips(Activity activity, NoticeMsgBean noticeMsgBean) {
        String title = noticeMsgBean.getTitle();
        String uri = noticeMsgBean.getContent();
        String btnText = noticeMsgBean.getButtonText();
        long id = noticeMsgBean.getId();
        Intent intent = new Intent(activity, UserTipsActivity.class);
        intent.putExtra("notice title", title);
        intent.putExtra("Uri", uri);
        intent.putExtra("notice button text", btnText);
        intent.putExtra("notice id", id);

        ActivityUtils.startActivity(activity, intent, 0, false);
    }
}

/*
 * Drives the family home page: it loads the current home through FamilyManager, rebuilds the room
 * list, keeps a DpStatusModel matched to that home, and lets FamilyHomeDataManager build the
 * displayed items through the OnDataGetListener it supplies. Home status events and a local
 * Bluetooth broadcast trigger reloads or refreshes, and data updates queue refresh messages on the
 * handler in 500 ms steps through mDelayTasks. Per-item shown flags are persisted as JSON in
 * preferences and pruned when items leave the home. A one-time firmware tip dialog is tracked per
 * user by a hashed uid.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.bean.HomeItemUIBean;
import com.tuya.smart.homepage.bean.ShowBean;
import com.tuya.smart.homepage.model.IDpStatusModel;
import com.tuya.smart.homepage.model.IFamilyHomeModel;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.bean.RoomUIBean;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.MessageUtil;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FamilyHomeModel extends BaseModel implements IFamilyHomeModel {

    /**
     * Loaded from preferences in the constructor and written back whenever a flag changes or stale
     * entries are pruned.
     */
    private List<ShowBean> showBeans; //show more devices in family homepage.

    private IDpStatusModel dpStatusModel = null;
    private List<RoomUIBean> mRooms;
    /**
     * Scheduled refresh times in epoch ms, ascending because each new entry is the last one plus
     * 500; as a copy-on-write list, the loop in getNextDelayTime iterates over a snapshot.
     */
    private List<Long> mDelayTasks;
    private FamilyHomeDataManager mDataManager;
    private boolean isOpenBluetooth = false;
    private boolean isCloudSupportBt = false;
    /**
     * Set once the current user has seen the firmware tip, either from the stored list or on first
     * display; it blocks any further dialog.
     */
    private boolean isFirstChanged = false;
    /**
     * MD5 Base64 hashes of user ids that have seen the tip, stored as a JSON array under
     * error_tip_users.
     */
    private List<String> mErrorTipUsers;
    private final String mAllDevice;

    private long currentHomeId = 0L;
    /**
     * Home id and item ids from the last removeUnusedDevice pass, used to detect which items have
     * disappeared since.
     */
    private long mCheckedHomeId = 0L;
    private List<String> mCheckedItemIds = new ArrayList<>();

    /**
     * Order matters: mAllDevice is read by addAllRoomItem, mRooms must exist before it, and
     * mDataManager must exist before the DpStatusModel receives it; mOnDataGetListener and
     * mReceiver are field initialisers, so they are already set when this body runs.
     */
    public FamilyHomeModel(Context context, SafeHandler mHandler, boolean isOpenBluetooth, boolean isCloudSupportBt) {
        super(context, mHandler);
        mAllDevice = context.getString(R.string.ty_all_device);
        loadAllShowBeans();
        mDelayTasks = new CopyOnWriteArrayList<>();
        mRooms = new ArrayList<>();
        this.isOpenBluetooth = isOpenBluetooth;
        this.isCloudSupportBt = isCloudSupportBt;
        addAllRoomItem();
        mDataManager = new FamilyHomeDataManager(mOnDataGetListener);
        loadErrorTipUserList();
        // Starts on FamilyManager's current home; applyHomeBean replaces it when a loaded home has
        // a different id.
        dpStatusModel = new DpStatusModel(context, mHandler, FamilyManager.getInstance().getCurrentHomeId());
        ((DpStatusModel) dpStatusModel).setDataManager(mDataManager);
        FamilyManager.getInstance().registerHomeStatusListener(mTuyaHomeStatusListener);
        registerReceiver();
    }

    /**
     * 广播用于刷新Model
     */
    private void registerReceiver() {
        IntentFilter changeFilter = new IntentFilter("com.tuya.smart.bluetooth.received");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, changeFilter);
    }

    private void unregisterReceiver() {
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
        }
    }


    private void loadErrorTipUserList() {
        String json = PreferencesGlobalUtil.getString("error_tip_users");
        if (TextUtils.isEmpty(json)) {
            mErrorTipUsers = new ArrayList<>();
        } else {
            // A null parse result falls back to an empty list; otherwise the current user's hashed
            // uid in the list marks the tip as already seen.
            mErrorTipUsers = JSONArray.parseArray(json, String.class);
            if (mErrorTipUsers == null) mErrorTipUsers = new ArrayList<>();
            else {
                String uid = TuyaHomeSdk.getUserInstance().getUser().getUid();
                String md5Uid = MD5Util.md5AsBase64(uid);
                if (mErrorTipUsers.contains(md5Uid)) {
                    isFirstChanged = true;
                }
            }
        }
    }


    private void showErrorTipDialog(){
        if (isFirstChanged) {
            return;
        }
        // The flag and the stored list are updated before the dialog opens, so the tip appears at
        // most once per user even if dismissed.
        isFirstChanged = true;

        String uid = TuyaHomeSdk.getUserInstance().getUser().getUid();
        String md5Uid = MD5Util.md5AsBase64(uid);
        mErrorTipUsers.add(md5Uid);

        PreferencesGlobalUtil.set("error_tip_users", JSONArray.toJSONString(mErrorTipUsers));

        int titleResId = com.tuya.smart.base.R.string.firmware_upgrade_exception_tip;
        int contentResId = R.string.firmware_upgrade_exception_msg;
        int btnOkResId = R.string.firmware_upgrade_exception_check;

        DialogUtil.showConfirmDialog(mContext,
                mContext.getString(titleResId),
                mContext.getString(contentResId),
                mContext.getString(btnOkResId),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The confirm button opens a help page, in Chinese or with an English
                        // language parameter depending on LanguageUtil.
                        String url;
                        if (LanguageUtil.isChinese()) {
                            url = "http://smartapp.example/updevice/season";
                        } else {
                            url = "http://smartapp.example/updevice/season?lang=en";
                        }
                        UrlRouter.open(mContext, url);
                    }
                });
    }



    /**
     * 数据刷新
     */
    private void processTask() {
        // Example: with an empty queue, now is stored and message 9091 sent at once; with last
        // entry 1000 and now 1200, 1500 is queued and, if no 9091 is pending, one is posted with a
        // 300 ms delay; if now is not after the last entry, nothing is added.
        long currentTime = System.currentTimeMillis();
        if (mDelayTasks.isEmpty()) {
            mDelayTasks.add(currentTime);
            mHandler.sendMessage(MessageUtil.getMessage(9091, currentTime));
        } else {
            long delayTime = mDelayTasks.get(mDelayTasks.size() - 1);
            if (currentTime > delayTime) {
                delayTime += 500;
                mDelayTasks.add(delayTime);
                // At most one delayed 9091 is posted here; the new time still stays in mDelayTasks
                // for getNextDelayTime.
                if (!mHandler.hasMessages(9091)) {
                    mHandler.sendMessageDelayed(MessageUtil.getMessage(9091, delayTime), delayTime - currentTime);
                }
            }
        }
    }

    @Override
    public long getNextDelayTime(long currentTime) {
        // Walks the ascending list, collects every time at or before currentTime and stops at the
        // first later one, which is returned; -1 means none remain. Example: [1000, 1500] at 1200
        // removes 1000 and returns 1500.
        long time = -1;
        List<Long> removedTime = new ArrayList<>();
        for (Long delayTime : mDelayTasks) {
            if (currentTime >= delayTime) {
                removedTime.add(delayTime);
            } else if (currentTime < delayTime) {
                time = delayTime;
                break;
            }
        }
        if (!removedTime.isEmpty()) {
            mDelayTasks.removeAll(removedTime);
        }
        return time;
    }

    private void loadAllShowBeans() {
        // A missing or empty cache, or a null parse result, leaves an empty list, so showBeans is
        // non-null afterwards.
        String allCache = PreferencesUtil.getString("device_show_more_config_json", "");
        if (TextUtils.isEmpty(allCache)) {
            showBeans = new ArrayList<>();
        } else {
            showBeans = JSONArray.parseArray(allCache, ShowBean.class);
            if (showBeans == null) {
                showBeans = new ArrayList<>();
            }
        }
    }

    @Override
    public FamilyHomeDataManager.OnDataGetListener getOnDataGetListener() {
        return mOnDataGetListener;
    }

    @Override
    public void onHomeChanged(long homeId) {
        // A zero id is ignored; the status listener is registered again before the current home's
        // bean is applied.
        if (homeId == 0) return;
        FamilyManager.getInstance().registerHomeStatusListener(mTuyaHomeStatusListener);
        applyHomeBean(FamilyManager.getInstance().getTuyaHome().getHomeBean());
    }

    @Override
    public boolean isAdmin() {
        // False when there is no current home or its bean is not cached; otherwise the cached bean
        // decides.
        if (FamilyManager.getInstance().getCurrentHomeId() == 0L) {
            return false;
        }
        if (TuyaHomeSdk.getDataInstance().getHomeBean(FamilyManager.getInstance().getCurrentHomeId()) == null) {
            return false;
        }
        return TuyaHomeSdk.getDataInstance().getHomeBean(FamilyManager.getInstance().getCurrentHomeId()).isAdmin();
    }

    @Override
    public long getCurrentHomeId() {
        return currentHomeId;
    }

    @Override
    public Object getItemData(HomeItemUIBean item) {
        return mDataManager.getItemData(item);
    }

    private void addAllRoomItem() {
        RoomUIBean allBean = new RoomUIBean();
        // -1 marks the all-devices entry, which is added first whenever mRooms is built.
        allBean.setId(-1L);
        allBean.setName(mAllDevice);//all roomid is -1.
        mRooms.add(allBean);
    }

    @Override
    public void refreshHomeDetail() {
        // refreshHomeDetail and loadHomeDetail differ only in the flag passed to getHomeDetail;
        // both finish in homeResultCallback.
        FamilyManager.getInstance().getHomeDetail(homeResultCallback, true);
    }

    @Override
    public void loadHomeDetail() {
        FamilyManager.getInstance().getHomeDetail(homeResultCallback, false);
    }

    @Override
    public void reloadHomeBean() {
        // Uses TuyaHomeSdk's cached bean for the current home; a null result is reported as an
        // error by applyHomeBean.
        applyHomeBean(TuyaHomeSdk.getDataInstance().getHomeBean(FamilyManager.getInstance().getCurrentHomeId()));
    }

    @Override
    public List<HomeItemUIBean> getHomeItems() {
        return mDataManager.getHomeItems();
    }

    @Override
    public List<RoomUIBean> getRooms() {
        return mRooms;
    }

    @Override
    public void updateBluetoothState(boolean isOpenBluetooth, boolean isCloudSupportBt) {
        // These stored flags are what the data listener reports to the data manager, so the
        // refresh follows the update.
        this.isOpenBluetooth = isOpenBluetooth;
        this.isCloudSupportBt = isCloudSupportBt;
        mDataManager.refreshData();
    }

    private boolean isShown(String homeItemId) {
        ShowBean bean = findShowBean(homeItemId);
        return bean != null && bean.isShown();
    }

    /**
     * Linear search by home item id; beans with an empty id never match.
     */
    private ShowBean findShowBean(String id) {
        for (ShowBean bean : showBeans) {
            if (!TextUtils.isEmpty(bean.getHomeBeanId()) && bean.getHomeBeanId().equals(id)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * An unknown id gets a new bean, which always counts as a change; an existing bean counts only
     * when its flag actually flips.
     */
    private boolean setShowBean(String id, boolean isShow) {
        boolean isChanged = false;
        ShowBean bean = findShowBean(id);
        if (bean == null) {
            bean = new ShowBean();
            bean.setHomeBeanId(id);
            bean.setShown(isShow);
            showBeans.add(bean);
            isChanged = true;
        } else {
            boolean isChanged1 = bean.isShown();
            if (isChanged1 != isShow) {
                bean.setShown(isShow);
                isChanged = true;
            }
        }
        return isChanged;
    }

    private void saveShownStates(List<HomeItemUIBean> shownList, HomeItemUIBean item, boolean isShown) {
        boolean isChanged = false;
        // With a list, the entry equal to item takes isShown and every other entry is set hidden;
        // without one, only item is set. The continue branches amount to isChanged |= changed, and
        // preferences are written once at the end if anything changed.
        if (shownList != null && !shownList.isEmpty()) {
            for (HomeItemUIBean bean : shownList) {
                if (bean.equals(item)) {
                    boolean changed = setShowBean(bean.getId(), isShown);
                    if (!changed && !isChanged) {
                        continue;
                    }
                    isChanged = true;
                } else {
                    boolean changed = setShowBean(bean.getId(), false);
                    if (!changed && !isChanged) {
                        continue;
                    }
                    isChanged = true;
                }
            }
        } else {
            boolean changed = setShowBean(item.getId(), isShown);
            if (changed) {
                isChanged = true;
            }
        }
        if (isChanged) {
            PreferencesUtil.set("device_show_more_config_json", JSONArray.toJSONString(showBeans));
        }
    }

    @Override
    public void updateShownData(List<HomeItemUIBean> shownList, HomeItemUIBean item, boolean isShown) {
        // Flags are saved first; a refresh is queued only if the data manager reports that its
        // items changed.
        saveShownStates(shownList, item, isShown);
        boolean isChanged = mDataManager.updateShownData(shownList, item, isShown);
        if (isChanged) {
            Log.e("kestrel", "updateShownData ... ");
            processTask();// do refresh data.
        }
    }

    /**
     * The first pass after a home switch only records the current ids. Later passes drop flags for
     * ids present last time but gone now, e.g. last [a, b] and now [a] removes b's flag, then
     * save. An empty item list skips the pass without updating the record.
     */
    private void removeUnusedDevice() {
        List<HomeItemUIBean> all = mDataManager.getHomeItems();
        if (all.isEmpty()) {
            return;
        }
        List<String> currentIds = new ArrayList<>();
        for (HomeItemUIBean item : all) {
            currentIds.add(item.getId());
        }
        if (mCheckedHomeId != currentHomeId) {
            mCheckedHomeId = currentHomeId;
            mCheckedItemIds = currentIds;
            return;
        }
        List<ShowBean> missedBeans = new ArrayList<>();
        for (ShowBean bean : showBeans) {
            String id = bean.getHomeBeanId();
            if (mCheckedItemIds.contains(id) && !currentIds.contains(id)) {
                missedBeans.add(bean);
            }
        }
        mCheckedItemIds = currentIds;
        if (!missedBeans.isEmpty()) {
            boolean isChanged = showBeans.removeAll(missedBeans);
            if (isChanged) {
                PreferencesUtil.set("device_show_more_config_json", JSONArray.toJSONString(showBeans));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Tears down the data manager, the DpStatusModel publishers, the FamilyManager listener
        // and state, and finally the broadcast receiver.
        mDataManager.destroy();
        ((BaseModel) dpStatusModel).onDestroy();
        FamilyManager.getInstance().unregisterHomeStatusListener(mTuyaHomeStatusListener);
        FamilyManager.getInstance().onDestroy();
        unregisterReceiver();
    }

    private ITuyaHomeResultCallback homeResultCallback = new ITuyaHomeResultCallback() {
        @Override
        public void onSuccess(HomeBean bean) {
            applyHomeBean(bean);
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            resultError(9093, errorCode, errorMsg);
        }
    };

    private void applyHomeBean(HomeBean bean) {
        // A null bean or a zero home id is reported with code 9093 and the fixed error code
        // 11100123, leaving rooms and currentHomeId unchanged.
        if (bean == null || bean.getHomeId() == 0L) {
            L.e("FamilyHomeModel", "home bean data error!");
            resultError(9093, "11100123", "");
            return;
        }

        /**
         * currentHomeId will never be zero.
         */
        currentHomeId = bean.getHomeId();
        // Rooms are rebuilt from scratch: the all-devices entry first, then the home's rooms in
        // the order the bean lists them.
        mRooms.clear();
        addAllRoomItem();

        for (RoomBean b : bean.getRooms()) {
            RoomUIBean roomItem = new RoomUIBean();
            roomItem.setId(b.getRoomId());
            roomItem.setName(b.getName());
            mRooms.add(roomItem);
        }

        // Switching homes releases the old model's publishers and builds a new one bound to the
        // same data manager.
        if (dpStatusModel.getHomeId() != bean.getHomeId()) {
            ((BaseModel) dpStatusModel).onDestroy();
            dpStatusModel = new DpStatusModel(mContext, mHandler, bean.getHomeId());
            ((DpStatusModel) dpStatusModel).setDataManager(mDataManager);
        }

        mDataManager.refreshData();
        removeUnusedDevice();
    }

    /**
     * Every device, group or mesh change reloads the cached home bean; device removal also runs a
     * HomeDataRefresher.
     */
    private ITuyaHomeStatusListener mTuyaHomeStatusListener = new ITuyaHomeStatusListener() {
        @Override
        public void onDeviceAdded(String devId) {
            reloadHomeBean();
            Log.e("FamilyHomeModel","onDeviceAdded... devID " + devId);
        }

        @Override
        public void onDeviceRemoved(String devId) {
            Log.e("FamilyHomeModel","onDeviceRemoved... devID " + devId);
            reloadHomeBean();
            new HomeDataRefresher().refresh();
        }

        @Override
        public void onGroupAdded(long groupId) {
            reloadHomeBean();
        }

        @Override
        public void onGroupRemoved(long groupId) {
            reloadHomeBean();
        }

        @Override
        public void onMeshAdded(String meshId) {
            reloadHomeBean();
        }
    };


    /**
     * Handed to FamilyHomeDataManager as its way back into this model: it exposes the home, the
     * current DpStatusModel and shown flags, and receives update and permission callbacks.
     */
    private FamilyHomeDataManager.OnDataGetListener mOnDataGetListener = new FamilyHomeDataManager.OnDataGetListener() {
        @Override
        public ITuyaHome getTuyaHome() {
            return FamilyManager.getInstance().getTuyaHome();
        }

        @Override
        public List<HomeItemUIBean> getHomeItems() {
            return mDataManager.getHomeItems();
        }

        @Override
        public IDpStatusModel getDpStatusModel() {
            // Reads the field at call time, so after a home switch the data manager gets the
            // replacement model.
            return dpStatusModel;
        }

        @Override
        public boolean isShown(String id) {
            return FamilyHomeModel.this.isShown(id);
        }

        @Override
        public void refreshData() {
            mDataManager.refreshData();
        }

        @Override
        public void onDataUpdated(boolean isBlueBtn) {
            // The firmware tip is offered only when the update sets isBlueBtn and the user has not
            // yet seen it; every update queues a refresh.
            if (isBlueBtn && isFirstChanged ==  false) {
                showErrorTipDialog();
            }
            processTask();
        }

        @Override
        public void requestLocationPermission() {
            // Forwarded to the handler as empty message 9092.
            mHandler.sendEmptyMessage(9092);
        }

        @Override
        public boolean isBluetoothEnabled() {
            return isOpenBluetooth;
        }

        @Override
        public boolean hasLocationPermission() {
            return isCloudSupportBt;
        }

        @Override
        public boolean isAdmin() {
            return FamilyHomeModel.this.isAdmin();
        }
    };



    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The state extra defaults to 0, which matches neither case; STATE_OFF and STATE_ON
            // update the flag only when it differs, avoiding needless refreshes.
            L.d("FamilyHomeModel", "bluetooth state change:" + intent.getIntExtra("state", 0));
            switch (intent.getIntExtra("state", 0)) {
                case BluetoothAdapter.STATE_OFF:
                    if (isOpenBluetooth) {
                        updateBluetoothState(false, isCloudSupportBt);
                    }
                    break;
                case BluetoothAdapter.STATE_ON:
                    if (!isOpenBluetooth) {
                        updateBluetoothState(true, isCloudSupportBt);
                    }
                    break;
                default:
            }
        }
    };
}

package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.syteno.stencil.event.EventSender;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.panel.base.bean.ShareInfoBean;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

/**
 * Base of the "more" menus: reads the page's device, group and menu type from the intent, builds the
 * rows (PanelMoreMenuModel) with the device's name and room, and answers the subclasses' messages:
 * 1011 a text to show, 1012 the device was renamed, 1013 the device is gone (the panel pages close).
 * Only a home admin edits (rename, room, share, groups) a device that is not shared with them.
 */
public class MeshMorePresenter extends BasePresenter {

    public static final String EXTRA_TYPE = "extra_panel_more_type";
    public static final String EXTRA_DEV_ID = "extra_panel_dev_id";
    public static final String EXTRA_NAME = "extra_panel_name";
    public static final String EXTRA_GROUP_ID = "extra_panel_group_id";

    protected final Context context;
    protected final IPanelMoreView baseView;
    protected final String devId;
    protected final long groupId;
    protected final int type;
    protected final PanelMoreMenuModel thirdControlFilter;
    protected long roomId;
    protected String defaultName;
    protected boolean canEdit;
    private String sharer = "";

    public MeshMorePresenter(Context context, Intent intent, IPanelMoreView baseView) {
        this.context = context;
        this.baseView = baseView;
        devId = intent.getStringExtra(EXTRA_DEV_ID);
        groupId = intent.getLongExtra(EXTRA_GROUP_ID, -1);
        type = intent.getIntExtra(EXTRA_TYPE, 9);
        defaultName = intent.getStringExtra(EXTRA_NAME);
        thirdControlFilter = new PanelMoreMenuModel(context);
        if (isShared()) {
            loadSharer();
        }
        refreshState();
    }

    private boolean isShared() {
        return type == 4 || type == 5;
    }

    /** Asks who shared the device, or the group (type 5), with the user. */
    private void loadSharer() {
        Business.ResultListener<ShareInfoBean> listener = new Business.ResultListener<ShareInfoBean>() {
            @Override
            public void onFailure(BusinessResponse response, ShareInfoBean bean, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse response, ShareInfoBean bean, String apiName) {
                if (bean != null && bean.getName() != null) {
                    sharer = bean.getName();
                    refreshState();
                }
            }
        };
        if (type == 5) {
            new DeviceShareBusiness().findGroupOwner(groupId, listener);
        } else {
            new DeviceShareBusiness().findDeviceOwner(devId, listener);
        }
    }

    /** Rebuilds the rows from the group's (on a device's page, the device's) current name and the device's room. */
    public void refreshState() {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (group != null) {
            defaultName = group.getName();
        } else if (device != null) {
            defaultName = device.getName();
        }
        RoomBean room = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devId);
        roomId = room == null ? 0 : room.getRoomId();
        canEdit = thirdControlFilter.isAdmin() && !isShared();
        baseView.updateMenuList(thirdControlFilter.getMenuList(context, devId, type,
                isShared() ? sharer : defaultName, room == null ? null : room.getName()));
    }

    /** A row or button of the page was tapped: {@code itemId} is its R.id.action_* id. */
    public void onMenuItemSelected(int itemId) {
    }

    /** Whether the page offers to remove the device (or leave its share) and to reset it. */
    public boolean isShare() {
        return isShared();
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1011:
                ToastUtil.showToast(context, msg.arg1);
                return true;
            case 1012:
                refreshState();
                return true;
            case 1013:
                EventSender.closeBeforeActivity();
                baseView.finishActivity();
                return true;
            default:
                return super.handleMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        thirdControlFilter.onDestroy();
    }
}

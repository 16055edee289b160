package unnamed;

import android.app.Activity;

import com.tuya.panelcaller.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.GroupBean;

/**
 * First link of a group's chain: a group's panel is the panel of its product, so the group goes on
 * as a device (GroupDeviceConverter); with {@code needCheckResource}, a group without devices
 * opens nothing.
 */
public class GroupResourceHandler extends AbstractDeviceHandler<GroupBean> {

    private final Activity activity;
    private final boolean needCheckResource;

    public GroupResourceHandler(Activity activity, boolean needCheckResource) {
        this.activity = activity;
        this.needCheckResource = needCheckResource;
    }

    @Override
    int open(GroupBean group) {
        if (needCheckResource && TuyaHomeSdk.getDataInstance().getGroupDeviceList(group.getId()).isEmpty()) {
            ToastUtil.showToast(activity, R.string.group_no_device);
            return HANDLER_NO_RESULT;
        }
        return getParent() == null ? HANDLER_FAILURE : getParent().handle(GroupDeviceConverter.convertToDevice(group));
    }

    @Override
    void onRelease() {
    }
}

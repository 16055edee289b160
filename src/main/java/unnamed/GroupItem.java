/*
 * Live holder for one group entry. It creates a group handle from the group id, registers a
 * listener that forwards data-point updates to the item manager, and sends commands through the
 * same handle. When a refreshed GroupBean has a different number of member devices, the old handle
 * is unregistered and destroyed and a new one is bound. release performs the same teardown.
 */
package unnamed;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.GroupBean;

public class GroupItem extends ItemBase<GroupBean> {

    private ITuyaGroup tuyaGroup;
    private GroupBean group;

    private IGroupListener groupListener = new IGroupListener() {
        @Override
        public void onDpUpdate(long groupId, String dpStr) {
            // Looks up the bean by the bound group's id, not the callback's groupId, and passes it
            // to the manager with the raw data-point string.
            GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(group.getId());
            dataSource.updateDpsState(groupBean, dpStr);
        }

        @Override
        public void onGroupInfoUpdate(long groupId) {

        }

        @Override
        public void onGroupRemoved(long groupId) {

        }
    };

    public GroupItem(BaseItemManager<GroupBean> dataSource, FamilyHomeDataManager.OnDataGetListener listener, GroupBean data) {
        super(dataSource, listener, data);
        bindGroup(data);
    }

    private void bindGroup(GroupBean data) {
        tuyaGroup = TuyaHomeSdk.newGroupInstance(data.getId());
        this.group = data;
        registerListener(data);
    }

    /**
     * 刷新高级分组数量的时候，先将原有的分组数据销毁
     * */
    @Override
    public void onItemUpdate(GroupBean data) {
        if (!hasSameDeviceCount(data)) {
            tuyaGroup.unRegisterGroupListener();
            tuyaGroup.onDestroy();
            bindGroup(data);
        }
    }

    private boolean hasSameDeviceCount(GroupBean data) {
        // A null device list counts as zero. A membership change that keeps the count, such as
        // swapping one device for another, does not rebind.
        int count = group.getDeviceBeans() != null ? group.getDeviceBeans().size() : 0;
        int count1 = data.getDeviceBeans() != null ? data.getDeviceBeans().size() : 0;
        return count == count1;
    }

    protected void registerListener(GroupBean data) {
        tuyaGroup.registerGroupListener(groupListener);
    }

    @Override
    public void release() {
        tuyaGroup.unRegisterGroupListener();
        tuyaGroup.onDestroy();
    }

    @Override
    public void publishDps(String dps, IResultCallback publishCallback) {
        tuyaGroup.publishDps(dps, publishCallback);
    }
}

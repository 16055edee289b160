/*
 * Opens the "more" screen for a device group. It is titled with the group name from the SDK's
 * cached data and passes both the device id and the group id.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.sdk.bean.GroupBean;

public class GroupMoreAction extends PanelMoreAction {

    GroupMoreAction(ControlTarget target) {
        super(target);
    }

    @Override
    public String getTitle() {
        // A group missing from the cached data gives an empty title.
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(target.getGroupId());
        if(groupBean == null) {
            return "";
        }
        return groupBean.getName();
    }

    @Override
    public void open(Activity activity) {
        PanelMoreActivity.gotPanelMoreActivity(activity, getType(), target.getDevId(), getTitle(),target.getGroupId());
    }

    public int getType(){
        return target.isForceRefresh() ? 5 : 3;
    }

}

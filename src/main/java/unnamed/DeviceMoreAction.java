/*
 * Opens the "more" screen for a single device. The title is the device name from the SDK's cached
 * data, and the screen type comes from the target's flags.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.R;

public class DeviceMoreAction extends PanelMoreAction {

    DeviceMoreAction(ControlTarget target) {
        super(target);
    }

    @Override
    public String getTitle() {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(target.getDevId());
        // A device missing from the cached data gives an empty title.
        if(deviceBean == null) {
            return "";
        }
        return deviceBean.getName();
    }

    @Override
    public void open(Activity activity) {
        // An auto-connect target only gets a toast. Any other target opens the screen with -1 in
        // the group id slot, since no group applies.
        if(!target.isAutoConnect()) {
            PanelMoreActivity.gotPanelMoreActivity(activity, getType(), target.getDevId(), getTitle(), -1L);
        }else {
            Toast.makeText(activity, R.string.taste_device_support,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Force refresh wins and gives 4. Otherwise the type is 2 when the device supports groups,
     * else 1. Subclasses override this to pick share types.
     */
    public int getType(){
        if(target.isForceRefresh()) {
            return 4;
        }

        return isSupportGroup() ? 2 : 1;
    }

    boolean isSupportGroup() {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(target.getDevId());
        return (deviceBean != null )&& deviceBean.isSupportGroup();
    }

}

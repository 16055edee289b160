/*
 * DeviceTypeModel plus stopGwSearch, which unregisters the listener set up by searchGateway; the
 * searcher field stays set, so a later search unregisters it again before replacing it.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.tuyaconfig.base.model.IDeviceTypeGWModel;

public class ZigbeeGatewayModel extends DeviceTypeModel implements IDeviceTypeGWModel {

    public ZigbeeGatewayModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void stopGwSearch() {
        if (gwSearcher != null) {
            gwSearcher.unRegisterGwSearchListener();
        }
    }
}

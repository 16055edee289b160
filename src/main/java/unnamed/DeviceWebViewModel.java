/*
 * Model behind the device web-view page; apart from passing the context and handler to BaseModel
 * it holds nothing, so onDestroy is empty.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.tuyaconfig.base.model.IConfigDeviceWebViewModel;

public class DeviceWebViewModel extends BaseModel implements IConfigDeviceWebViewModel {

    public DeviceWebViewModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
    }

    @Override
    public void onDestroy() {

    }
}

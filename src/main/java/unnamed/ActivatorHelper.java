/*
 * Placeholder configuration model: it hands the context and handler to BaseModel and satisfies
 * IDeviceConfigModel with an empty onDestroy.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.tuyaconfig.base.model.IDeviceConfigModel;

public class ActivatorHelper extends BaseModel implements IDeviceConfigModel {

    public ActivatorHelper(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void onDestroy() {

    }
}

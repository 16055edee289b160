/*
 * Model for the pairing help screen; it holds only the context and handler given to BaseModel, so
 * onDestroy has nothing to release.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.tuyaconfig.base.model.IConfigHelpModel;

public class ConfigHelpModel extends BaseModel implements IConfigHelpModel {


    public ConfigHelpModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
    }


    @Override
    public void onDestroy() {

    }
}

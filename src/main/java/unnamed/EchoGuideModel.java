/*
 * Model with no behaviour of its own: it passes context and handler to BaseModel, and destroying
 * it does nothing.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.personal.base.model.IEchoGuideModel;

public class EchoGuideModel extends BaseModel implements IEchoGuideModel {
    public EchoGuideModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void onDestroy() {

    }
}

/*
 * Presents QC-mode configuration. It reports QC as its activator type and supplies a
 * QcStatusModel, and it keeps every base flow step, so startDefaultFlow opens the Wi-Fi chooser
 * with the QC value.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.tuyaconfig.base.model.IDeviceStatusModel;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

public class QcConfigPresenter extends DeviceConfigPresenter{

    public QcConfigPresenter(Context context, IDeviceConfigView view) {
        super(context, view);
    }

    @Override
    public ConfigDeviceType getActivatorModel() {
        return ConfigDeviceType.QC;
    }

    @Override
    public IDeviceStatusModel createStatusModel(Context context) {
        return new QcStatusModel(context);
    }
}

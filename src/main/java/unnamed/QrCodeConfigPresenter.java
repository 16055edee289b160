package unnamed;

import android.content.Context;

import com.tuya.smart.tuyaconfig.base.model.IDeviceStatusModel;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

public class QrCodeConfigPresenter extends DeviceConfigPresenter {

    public QrCodeConfigPresenter(Context context, IDeviceConfigView view) {
        super(context, view);
        // Runs after the base constructor has registered the presenter and set EZ as its type. It
        // reads the UUID from the hosting Activity's intent, so the context must be an Activity.
        this.showQrCodeBindPage();
    }


    @Override
    public ConfigDeviceType getActivatorModel() {
        return ConfigDeviceType.EZ;
    }

    @Override
    public IDeviceStatusModel createStatusModel(Context context) {
        // With no model, showTips returns early. Paths that read statusModel directly, such as
        // help pages and failure pages, need a model to work.
        return null;
    }
}

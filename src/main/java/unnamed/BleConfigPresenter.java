/*
 * Drives the BLE search page: the constructor hands the presenter's handler to the model, the
 * model reports back through handleMessage, and each handled message refreshes the view's device
 * list or stops its radar animation.
 */
package unnamed;

import android.app.Activity;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.bleconfig.bean.ScanDeviceBean;
import com.tuya.smart.bleconfig.model.IBLEConfigModel;
import com.tuya.smart.bleconfig.view.IBLEConfigView;

/** The BLE search page's presenter: searches, lists what is found, and pairs the tapped device. */
public class BleConfigPresenter extends BasePresenter {
    private final IBLEConfigView view;
    private final IBLEConfigModel model;

    public BleConfigPresenter(Activity activity, IBLEConfigView view) {
        super(activity);
        this.view = view;
        // The model posts its results to mHandler, which BasePresenter routes to handleMessage;
        // helpUrl comes from the launching intent and is null when absent.
        this.model = new BleConfigModel(activity, activity.getIntent().getStringExtra("helpUrl"), mHandler);
    }

    public void startScan() {
        // Empties the model's list first, so the view shows only devices found by this search.
        model.clearScannedDevices();
        view.operateRadarAni(true);
        model.startScan(true);
    }

    public void startConfig(ScanDeviceBean bean) {
        view.loadStart();
        model.configDevice(bean);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1013:
                view.updateList(model.getScannedDevices());
                break;
            case 1015:
                view.loadFinish();
                view.updateList(model.getScannedDevices());
                break;
            case 1018:
                view.operateRadarAni(false);
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }
}

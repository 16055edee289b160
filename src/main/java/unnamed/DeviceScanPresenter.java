/*
 * Drives the device scan screen. startScan hands a UUID and token to DeviceScanModel, which
 * reports back as messages on the shared handler. handleMessage turns those messages into a toast
 * or a move to the success screen. Scan GPS events update the view, and a page-close event or a
 * qualifying activity result closes the hosting Activity, so the context must be an Activity. The
 * presenter registers on the SDK event bus in its constructor and unregisters in onDestroy.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tuyaconfig.base.model.IDeviceScanModel;
import com.tuya.smart.tuyaconfig.base.view.IDeviceScanView;
import com.syteno.stencil.bean.CommonDeviceBean;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.ScanGpsConfigEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.event.type.ScanGpsConfigEventModel;

public class DeviceScanPresenter
        extends BasePresenter
        implements PageCloseEvent, ScanGpsConfigEvent {

    private IDeviceScanView view;
    private IDeviceScanModel model;
    private Context context;

    public DeviceScanPresenter(Context context, IDeviceScanView view) {
        super(context);
        this.view = view;
        this.context = context;
        this.model = new DeviceScanModel(context, mHandler);
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    public void startScan(String uuid, String token) {
        model.bindDevice(uuid, token);
    }

    /**
     * Both handled codes hide the loading indicator and return true; any other code goes to
     * BasePresenter. For 103, msg.obj must be a Result whose error is toasted, and for 104 a
     * CommonDeviceBean whose device id opens the success screen. Otherwise the cast throws
     * ClassCastException.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch(msg.what) {
            case 103:
                Result result = (Result) msg.obj;
                ToastUtil.showToast(context, result.getError());
                this.view.hideLoading();
                break;
            case 104:
                CommonDeviceBean bean = (CommonDeviceBean) msg.obj;
                this.view.hideLoading();
                this.view.gotoSucc(bean.getDevId());
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    /**
     * Only request code 1101 with result 1012, 1013, 1015 or 1016 is forwarded: the same code and
     * data become this Activity's result and it finishes. Every other result is ignored and the
     * screen stays open.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1101) {
            switch(resultCode) {
                case 1012:
                case 1013:
                case 1015:
                case 1016:
                    ((Activity)context).setResult(resultCode, data);
                    ((Activity)context).finish();
                    break;
            }
        }
    }

    @Override
    public void onEvent(PageCloseEventModel eventModel) {
        ((Activity)context).finish();
    }

    /**
     * The view stores the new UUID first and then refreshes its confirm control.
     */
    @Override
    public void onEvent(ScanGpsConfigEventModel eventModel) {
        view.updateUUid(eventModel.getUuid());
        view.updateConfirm();
    }
}

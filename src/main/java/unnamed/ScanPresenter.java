package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.syteno.stencil.bean.CommonDeviceBean;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.type.ScanGpsConfigEventModel;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.activity.DeviceQRCodeConfigActivity;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;
import com.tuya.smart.tuyaconfig.base.scan.IScanView;

import java.util.HashMap;
import java.util.Map;

/**
 * The scanner's decoded text. Opened from the GPRS page, the text is the device's code and goes back to
 * that page; otherwise the cloud says what it is: a product (its pairing page), a device's own code (its QR
 * pairing), or else a web address or an app action (category, addDevice, addVirtualDev, browser).
 */
public class ScanPresenter extends BasePresenter {
    /** The extra_source_from of a scan for the GPRS page. */
    public static final String FROM_GPRS = "gprs";

    private final Activity activity;
    private final IScanView view;
    private final ScanResultModel model;

    public ScanPresenter(Context context, IScanView view) {
        super(context);
        this.activity = (Activity) context;
        this.view = view;
        this.model = new ScanResultModel(context, mHandler);
    }

    public void onDecodeResult(String content) {
        if (FROM_GPRS.equals(activity.getIntent().getStringExtra("extra_source_from"))) {
            view.releaseCamera();
            TuyaSdk.getEventBus().post(new ScanGpsConfigEventModel(content));
            activity.finish();
            return;
        }
        model.parseScan(content);
    }

    @Override
    public boolean handleMessage(Message msg) {
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case 1:
                view.releaseCamera();
                DeviceTypePresenter.startConfigActivity(activity, (DeviceTypeBeanWrapper) result.getObj());
                activity.finish();
                break;
            case 7:
                view.releaseCamera();
                Intent intent = new Intent(activity, DeviceQRCodeConfigActivity.class);
                intent.putExtra("extra_device_qrcode_uuid", (String) result.getObj());
                activity.startActivity(intent);
                activity.finish();
                break;
            case 2:
                ToastUtil.showToast(activity, activity.getString(R.string.ty_add_device_success, ((CommonDeviceBean) result.getObj()).getDevId()));
                EventSender.updateDeviceList();
                activity.finish();
                break;
            case 3:
                EventSender.updateDeviceList();
                activity.finish();
                break;
            case 6:
                onOtherCode((String) result.getObj());
                break;
            case 4:
            case 10000:
                ToastUtil.showToast(activity, result.getError());
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    /** A code that is no cloud code: a web address, or an app action with its data as query parameters. */
    private void onOtherCode(String content) {
        Uri uri = Uri.parse(content);
        Map<String, String> data = new HashMap<>();
        String action = uri.getHost();
        if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
            action = "browser";
            data.put("url", content);
        } else if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                data.put(name, uri.getQueryParameter(name));
            }
        }
        if (!model.handleAction(action, data)) {
            ToastUtil.showToast(activity, R.string.ty_qrcode_not_supported);
        } else if ("browser".equals(action)) {
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }
}

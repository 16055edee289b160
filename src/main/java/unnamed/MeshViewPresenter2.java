/*
 * Drives the search for nearby Bluetooth mesh devices. It checks Bluetooth, location permission
 * and GPS, starts MeshScanner, and turns the scanner's handler messages into view states and
 * dialogs. A broadcast receiver registered in the constructor watches the adapter state: turning
 * Bluetooth on re-runs the checks, and turning it off shows the closed state. onDestroy
 * unregisters that receiver and stops the scanner. After a scan, gotoAddDevicePage passes the scan
 * results to the add-device page.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Message;
import android.provider.Settings;

import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.activity.AddMeshDeviceActivity;
import com.tuya.smart.bluemesh.view.IMeshView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.utils.CheckPermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class MeshViewPresenter2 extends BasePresenter {
    private Context context;
    private IMeshView view;
    private MeshScanner scanner;
    private CheckPermissionUtils permissionChecker;

    public MeshViewPresenter2(Context context, IMeshView view1) {
        super(context);
        this.context = context;
        this.view = view1;
        // The scanner reports through this presenter's handler, which is how messages 16, 17, 18
        // and 21 reach handleMessage.
        scanner = new MeshScanner(context, mHandler);
        // The context must be an Activity; this cast and the dialog casts below depend on it.
        permissionChecker = new CheckPermissionUtils((Activity) context);
        registerBluetoothReceiver();
    }

    private BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // Defaults to 0 when the extra is missing, a value that matches neither case
                    // below.
                    int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    L.d("MeshViewPresenter alex", "bluetooth state change:" + bluetoothState);
                    switch (bluetoothState) {
                        case BluetoothAdapter.STATE_ON:
                            // Once the adapter reports on, the same checks run again and can start
                            // the scan.
                            checkAndOpenBluetooth();
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            view.updateView("bluetooth_closed");
                            break;
                    }
                    break;
            }
        }
    };

    private void registerBluetoothReceiver() {
        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(bluetoothStateReceiver, intentFilter);
    }

    @Override
    public boolean handleMessage(Message msg) {
        L.d("MeshViewPresenter alex", "msg what:" + msg.what);
        switch (msg.what) {
            case 18:
                view.toastMessage(context.getString(R.string.ty_mesh_ble_add_failure));
                break;
            case 16:
                L.d("MeshViewPresenter alex", "showFoundDeviceDialog");
                // Message 16 carries a Result whose obj is cast, unchecked, to the list of found
                // devices.
                Result result = (Result) msg.obj;
                view.showFoundDeviceDialog((ArrayList<SearchDeviceBean>) result.getObj());
                view.updateView("mesh_scanned");
                break;
            case 17:
                // Message 17 starts another scan.
                startScan();
                break;
            case 21:
                view.updateView("mesh_scan_not_found");
                break;
        }
        return super.handleMessage(msg);
    }

    public void checkBluetoothState() {
        // -1: no bluetooth on the device, 1: bluetooth on, 2: bluetooth off
        int stateCode = scanner.getBluetoothState();
        switch (stateCode) {
            case -1:
                view.updateView("bluetooth_not");
                break;
            case 1:
                // With Bluetooth on but GPS off, the page shows the same closed state as Bluetooth
                // off.
                if (isGpsEnabled()) {
                    checkAndOpenBluetooth();
                } else {
                    view.updateView("bluetooth_closed");
                }
                break;
            case 2:
                view.updateView("bluetooth_closed");
                break;
        }
    }

    public boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Returns true only when both Bluetooth permissions are declared, Bluetooth is not off, both
     * location permissions pass and GPS is on; in that case the scan has started. Every other path
     * returns false after a toast, the system enable prompt, the permission checks or the GPS
     * dialog.
     */
    public boolean checkAndOpenBluetooth() {
        if (!CheckPermissionUtils.checkIsRegistPer(context, Manifest.permission.BLUETOOTH_ADMIN) || !CheckPermissionUtils.checkIsRegistPer(context, Manifest.permission.BLUETOOTH)) {
            ToastUtil.showToast(context, "This version not support bluetooth");
            return false;
        }

        int stateCode = scanner.getBluetoothState();
        // State 2 asks the system to turn Bluetooth on, and the receiver's STATE_ON case later
        // calls this method again.
        if (stateCode == 2) {
            // 打开蓝牙
            L.d("MeshViewPresenter alex", "openBluetooth");
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            context.startActivity(enableBtIntent);
        } else {
            // 蓝牙已经打开，检查位置权限
            L.d("MeshViewPresenter alex", "check location permission");
            // Both checks pass request code 222. If either one returns false, the method returns
            // false and no scan starts from here.
            if (permissionChecker.checkSinglePermission(Manifest.permission.ACCESS_COARSE_LOCATION, 222)
                    && permissionChecker.checkSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION, 222)) {
                L.d("MeshViewPresenter alex", "check location gps");
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    startScan();
                    return true;
                } else {
                    FamilyDialogUtils.showConfirmDialog((Activity) context, context.getString(R.string.ty_simple_confirm_title), "Please Open GPS", context.getString(R.string.ty_confirm), context.getString(R.string.ty_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            // The settings result returns to the Activity under request code 223.
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            ((Activity) context).startActivityForResult(intent, 223);
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                    return false;
                }
            }
        }
        return false;
    }

    public void startScan() {
        L.d("MeshViewPresenter alex", "mModel.doScan()");
        // The view switches to the scanning state before the scan begins.
        view.updateView("mesh_scanning");
        scanner.doScan();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in the constructor.
        if (context != null && bluetoothStateReceiver != null) {
            context.unregisterReceiver(bluetoothStateReceiver);
        }
        scanner.onDestroy();
    }

    public void gotoAddDevicePage() {

        ArrayList<SearchDeviceBean> beans = new ArrayList<>();
        List<SearchDeviceBean> scanResultDevices = scanner.getScanResults();
        for (SearchDeviceBean bean: scanResultDevices){
            // The vendor id is rendered as upper-case hex; for example, 4104 gives "1008", which
            // ends with "08".
            String hex = Integer.toHexString(bean.getVendorId()).toUpperCase();
            L.e("MeshViewPresenter alex", "bean.getVendorId():"+ hex);
            // The first device whose hex ends with "08" is sent alone, with arguments 2 and 2, and
            // any devices collected before it are discarded. If no device matches, every scanned
            // device is sent with 1 and 2.
            if (hex.endsWith("08")){
                beans.clear();
                beans.add(bean);
                AddMeshDeviceActivity.gotoAddMeshDeviceActivity(context, beans, 2, 2, "");
                return;
            }else {
                beans.add(bean);
            }
        }
        AddMeshDeviceActivity.gotoAddMeshDeviceActivity(context, beans, 1, 2, "");
    }

    public void openBleScanPage() {
        // Routes to the "bleScan" target.
        UrlRouter.execute(UrlRouter.makeBuilder(context, "bleScan"));
    }
}

/*
 * Provides a scan header view for mesh devices. It decides whether the header can be shown,
 * inflates it, creates a MeshViewPresenter2 and updates its layouts from status strings passed to
 * updateView and from found-device dialog choices. A hint text cycles through four frames on a
 * Handler loop that reschedules itself until destroy clears it. createView must succeed before
 * updateView or the dialog callbacks run, because they use the views it binds.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.view.IMeshView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.mesh.IBlueMeshViewManager;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.utils.CheckPermissionUtils;

import java.util.ArrayList;

public class MeshScanView implements IMeshView, IBlueMeshViewManager {
    private Activity activity;
    private TextView scanButton;
    private TextView hintView;
    private RelativeLayout scanningLayout;
    private RelativeLayout scannedLayout;
    private View contentView;

    // 用来放提示语轮播的数据
    private String[] hintFrames = new String[4];

    /**
     * Created in startSearch and null until createView passes its checks, which is why destroy
     * tests it.
     */
    private MeshViewPresenter2 scanPresenter;

    /**
     * Index of the frame shown next; it wraps from 3 back to 0.
     */
    private int hintIndex = 0;

    /**
     * Bound to the looper of the thread that constructs this view and used only for the hint loop.
     */
    private Handler handler = new Handler();

    public MeshScanView(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Three gates in order: the resource flag, the two permission checks, then BLE support.
        // Any failure returns null and no header is shown.
        if (!activity.getResources().getBoolean(R.bool.is_need_blemesh_support)) {
            L.e("MeshViewManager", "mesh not support");
            return null;
        }

        if (CheckPermissionUtils.checkIsRegistPer(activity, Manifest.permission.BLUETOOTH_ADMIN)
                && CheckPermissionUtils.checkIsRegistPer(activity, Manifest.permission.BLUETOOTH)) {
            if (BluetoothUtils2.isBleSupported(activity)) {
                contentView = inflater.inflate(R.layout.bluemesh_include_mesh_scan_head_view, container, attachToRoot);
                // Order matters: initViews needs contentView, and checkBluetoothState needs the
                // presenter that startSearch creates.
                initViews();
                startSearch();
                scanPresenter.checkBluetoothState();
                return contentView;
            } else {
                L.e("MeshViewManager", "不支持 ble");
                return null;
            }
        } else {
            L.e("MeshViewManager", "权限未定义");
            return null;
        }
    }

    private void startSearch() {
        L.d("MeshViewManager", "stopSearch");
        // Any running client search is stopped before the presenter is created.
        TuyaHomeSdk.getTuyaBlueMeshClient().stopSearch();
        scanPresenter = new MeshViewPresenter2(activity, this);
    }

    private void initViews() {
        scanButton = contentView.findViewById(R.id.btn_mesh_scan);
        hintView = contentView.findViewById(R.id.tv_mash_hint2);
        scanningLayout = contentView.findViewById(R.id.rl_mesh_scaning);
        scannedLayout = contentView.findViewById(R.id.rl_mesh_scanned);

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // scanPresenter is assigned later in startSearch, within the same createView call,
                // so it is set before a click can arrive.
                scanPresenter.checkAndOpenBluetooth();
            }
        });
        // Measuring with UNSPECIFIED gives the natural width of the text the layout holds before
        // any frame is set. Fixing the layout width to it keeps the view the same width while
        // frames of different lengths cycle.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        hintView.measure(w, h);
        int height = hintView.getMeasuredWidth();
        ViewGroup.LayoutParams lp = hintView.getLayoutParams();
        lp.width = height;
        hintView.setLayoutParams(lp);
        startHintAnimation(activity.getString(R.string.ty_mesh_ble_scan_device));
    }

    @Override
    public void destroy() {
        // Removing every pending callback stops the hint loop, which otherwise keeps posting
        // itself.
        handler.removeCallbacksAndMessages(null);
        if (scanPresenter != null) {
            scanPresenter.onDestroy();
        }
    }

    @Override
    public void updateView(String status) {
        switch (status) {
            case "mesh_scanning":
                scanningLayout.setVisibility(View.VISIBLE);
                scannedLayout.setVisibility(View.GONE);
                break;
            // Both statuses show the scanned layout and reset the button text; mesh_scan_not_found
            // shows the same layout but keeps the text.
            case "bluetooth_closed":
            case "mesh_scanned":
                scanningLayout.setVisibility(View.GONE);
                scannedLayout.setVisibility(View.VISIBLE);
                scanButton.setText(R.string.ty_mesh_ble_scan);
                break;
            case "mesh_scan_not_found":
                scanningLayout.setVisibility(View.GONE);
                scannedLayout.setVisibility(View.VISIBLE);
                break;
            // Hides the whole header. Unknown statuses change nothing.
            case "bluetooth_not":
                contentView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void showFoundDeviceDialog(ArrayList<SearchDeviceBean> list) {
        FamilyDialogUtils.showConfirmDialog(activity, activity.getString(R.string.ty_simple_confirm_title),
                activity.getString(R.string.ty_mesh_ble_discover_device),
                activity.getString(R.string.ty_ec_find_add_device),
                activity.getString(R.string.action_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // Both buttons switch back to the scanned layout; only confirm opens the
                        // scan page.
                        updateView("bluetooth_closed");
                        scanPresenter.openBleScanPage();
                    }

                    @Override
                    public void onCancelClick() {
                        updateView("bluetooth_closed");
                    }
                });
    }

    @Override
    public void toastMessage(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    // 依次去掉末尾 3、2、1、0 个字符，作为轮播的各帧文字
    public void startHintAnimation(String hintArr) {
        // The hint needs at least three characters, or substring throws. For "Scan..." the frames
        // are "Scan", "Scan.", "Scan.." and "Scan...".
        hintFrames[0] = hintArr.substring(0, hintArr.length() - 3);
        hintFrames[1] = hintArr.substring(0, hintArr.length() - 2);
        hintFrames[2] = hintArr.substring(0, hintArr.length() - 1);
        hintFrames[3] = hintArr.substring(0, hintArr.length());
        showNextHint();
    }

    // 每秒切换一帧提示文字
    private void showNextHint() {
        // Each run posts the next one a second later, so the chain never stops by itself, and
        // hintIndex goes 0, 1, 2, 3, 0 and so on.
        hintView.setText(hintFrames[hintIndex]);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hintIndex++;
                if (hintIndex == hintFrames.length) {
                    hintIndex = 0;
                }
                showNextHint();
            }
        }, 1000);
    }

}

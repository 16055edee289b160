/*
 * Gatekeeper for the camera permission in front of ScanActivity. On creation it goes straight to
 * ScanActivity when CheckPermissionUtils reports the permission as held. Otherwise it shows the
 * capture layout with a permission tip. The tip is visible at once when Android asks for a
 * rationale, and otherwise stays hidden until onRequestPermissionsResult reports a denial. A grant
 * in that callback also opens ScanActivity.
 */
package com.tuya.smart.tuyaconfig.base.scan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.tuyaconfig.R;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.CheckPermissionUtils;

import unnamed.LanguageUtil;

public class ScanForCameraPermissionActivity extends BaseActivity {
    private static final String TAG = "ScanForCameraPermissionActivity";
    private View mVPermissionTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int shouldShowRationale;
        // When a rationale is due, no request is made here and the tip is left visible.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            shouldShowRationale = 1;
        } else {
            // Request code 13 must match the value checked in onRequestPermissionsResult, or the
            // answer is ignored.
            boolean hasPermission = CheckPermissionUtils.requestPermission(this, Manifest.permission.CAMERA, 13);
            if (hasPermission) {
                gotoScanActivity();
                // Returning early skips the layout entirely, because gotoScanActivity has already
                // finished this activity.
                return;
            } else {
                shouldShowRationale = 0;
            }
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_capture);
        initToolbar();
        setDisplayHomeAsUpEnabled();

        mVPermissionTip = findViewById(com.syteno.stencil.R.id.rl_permission_tip);
        if (shouldShowRationale == 0) {
            mVPermissionTip.setVisibility(View.GONE);
        }

        String cameraTip = getString(com.syteno.stencil.R.string.camera_permissions_access);
        // Inserts the app name, plus a trailing space, into the camera access text.
        cameraTip = LanguageUtil.formatText(cameraTip, getString(R.string.app_name) + " ");
        ((TextView)findViewById(com.syteno.stencil.R.id.tv_camera_permission_3)).setText(cameraTip);
        setTitle(getString(com.syteno.stencil.R.string.ty_profile_scan));

        // The acknowledge button only closes this screen; it does not repeat the permission
        // request.
        findViewById(R.id.bt_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void gotoScanActivity() {
        Intent intent = new Intent(this, ScanActivity.class);
        // Passes the caller's extra_source_from value on unchanged, which is null if the caller
        // did not set it.
        intent.putExtra("extra_source_from", getIntent().getStringExtra("extra_source_from"));
        startActivity(intent);
        // Finishing removes this screen from the back stack, so leaving the scanner does not
        // return here.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 13) {
            // 检测是否有摄像头权限
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                L.d(TAG, "EXTERNAL_CAMERA_REQ_CODE");
                // 获得摄像头权限
                gotoScanActivity();
                // Runs after gotoScanActivity, so the switch to the scanner happens with no
                // transition animation.
                overridePendingTransition(0, 0);
            } else {
                // 没有摄像头权限，引导提示解决权限主动获取
                if (mVPermissionTip != null) {
                    mVPermissionTip.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}

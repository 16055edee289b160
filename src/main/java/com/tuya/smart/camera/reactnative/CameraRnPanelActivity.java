package com.tuya.smart.camera.reactnative;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.tuya.smart.camera.reactnative.delegate.CameraBundlePanelDelegate;

import unnamed.IntentExtras;

/**
 * A camera's React Native panel (route "rn_camera_panel", extras as the device panel's: devId, uiPath, share...):
 * CameraBundlePanelDelegate, made once the page knows its camera, runs the panel's bundle with the camera's
 * native package.
 */
public class CameraRnPanelActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler {

    /** The component that the panels' bundles register. */
    static final String MAIN_COMPONENT = "main";

    private CameraBundlePanelDelegate mDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate = new CameraBundlePanelDelegate(this, MAIN_COMPONENT, IntentExtras.getDevId(this));
        mDelegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDelegate.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mDelegate.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDelegate.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (!mDelegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }
}

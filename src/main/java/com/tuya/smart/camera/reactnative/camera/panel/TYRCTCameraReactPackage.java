/*
 * Gives React Native no native modules and one view manager for camera video views. Creating the
 * native modules also creates the presenter for this device id, and each new view is handed to
 * that presenter. The package tracks live views so the hosting page can pause, resume and destroy
 * them together.
 */
package com.tuya.smart.camera.reactnative.camera.panel;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.tuya.smart.camera.camerasdk.view.TuyaCameraView;
import com.tuya.smart.camera.reactnative.presenter.TYRCTCameraPresnter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The camera's native part of a React Native camera panel: the video view "TYRCTCameraView", whose video the
 * panel's camera presenter draws; the views follow the page into the background and back.
 */
public class TYRCTCameraReactPackage implements ReactPackage {

    private final String mDevId;
    /**
     * Views currently shown: added on creation, removed when React Native drops them, and cleared
     * on destroy.
     */
    private final List<TuyaCameraView> mViews = new ArrayList<>();
    private TYRCTCameraPresnter mPresenter;

    public TYRCTCameraReactPackage(String devId) {
        mDevId = devId;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Called for this side effect only; the returned module list is empty.
        mPresenter = new TYRCTCameraPresnter(reactContext, mDevId);
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.<ViewManager>singletonList(new SimpleViewManager<TuyaCameraView>() {
            @Override
            public String getName() {
                return "TYRCTCameraView";
            }

            @Override
            protected TuyaCameraView createViewInstance(ThemedReactContext context) {
                TuyaCameraView view = new TuyaCameraView(context);
                mViews.add(view);
                // A view created while mPresenter is still null gets no monitor, and none is
                // attached later.
                if (mPresenter != null) {
                    mPresenter.generateMonitor(view);
                }
                return view;
            }

            @Override
            public void onDropViewInstance(TuyaCameraView view) {
                // Removed so later pause and resume calls skip a dropped view.
                mViews.remove(view);
                super.onDropViewInstance(view);
            }
        });
    }

    public void onPause() {
        for (TuyaCameraView view : mViews) {
            view.onPause();
        }
    }

    public void onResume() {
        for (TuyaCameraView view : mViews) {
            view.onResume();
        }
    }

    public void onDestroy() {
        // Views are forgotten, not paused, before the presenter is destroyed.
        mViews.clear();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}

/*
 * Exposes a map view to React Native under the name returned by getName, and drives each new view
 * through onCreate and onResume before returning it.
 */
package com.tuya.smart.panel.reactnative.viewmanager;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

import unnamed.TYRCTMapView;

public class TYRCTMapManager extends ViewGroupManager<TYRCTMapView> {
    private static final String TAG="TYRCTMap";
    /**
     * Holds only the most recently created view, because each createViewInstance call overwrites
     * it.
     */
    private TYRCTMapView mTYRCTMapView;

    @Override
    protected TYRCTMapView createViewInstance(ThemedReactContext themedReactContext) {
        mTYRCTMapView=new TYRCTMapView(themedReactContext);
        mTYRCTMapView.onCreate(null);
        mTYRCTMapView.onResume();
        return mTYRCTMapView;
    }

    @Override
    public String getName() {
        return TAG;
    }
}

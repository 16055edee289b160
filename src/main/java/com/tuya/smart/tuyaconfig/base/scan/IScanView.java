/*
 * Scan view contract; beyond IView it only requires a way to release the camera.
 */
package com.tuya.smart.tuyaconfig.base.scan;

import com.tuya.smart.android.mvp.view.IView;

public interface IScanView extends IView {
    void releaseCamera();
}

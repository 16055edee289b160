/*
 * Base for panel functions that builds and caches one ControlFuncBean from the subclass's icon and
 * name resource ids, using the icon id as the function id.
 */
package com.tuya.smart.camera.typlayer.func.panel;

import com.tuya.smart.camera.bean.ControlFuncBean;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;

import unnamed.AppContext;

public abstract class BasePanelFunc implements IPanelFunc {

    protected ITuyaSmartCamera mTuyaCamera;
    protected ControlFuncBean mControlFuncBean;

    public BasePanelFunc(ITuyaSmartCamera tuyaCamera) {
        mTuyaCamera = tuyaCamera;
    }

    @Override
    public ControlFuncBean getControlBean() {
        // Built on the first call and reused afterwards, so later changes to the resource ids are
        // not picked up.
        if (mControlFuncBean == null) {
            mControlFuncBean = new ControlFuncBean();
            mControlFuncBean.setId(getID());
            // A name id of zero or below leaves the bean's name unset.
            if (getNameResId() > 0) {
                mControlFuncBean.setName(AppContext.getApplication().getString(getNameResId()));
            }
            mControlFuncBean.setFuncRes(getIconResId());
        }
        return mControlFuncBean;
    }


    @Override
    public String getID() {
        // E.g. icon id 7 gives the id "7", so two functions sharing an icon share an id.
        return String.valueOf(getIconResId());
    }


    protected abstract int getIconResId();

    protected abstract int getNameResId();
}

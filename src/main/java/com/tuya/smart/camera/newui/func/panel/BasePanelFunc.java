/*
 * Builds the control-bar entry for a panel function. Each subclass supplies a name string id and
 * an icon id, and getControlBean turns them into a ControlFuncBean that is built once and cached;
 * its default id is the icon id as text.
 */
package com.tuya.smart.camera.newui.func.panel;

import com.tuya.smart.camera.bean.ControlFuncBean;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;

import unnamed.AppContext;

/**
 * 控制面板功能基础类
 */
public abstract class BasePanelFunc implements IPanelFunc {
    /**
     * 当前使用摄像头
     */
    protected ITuyaSmartCamera mTuyaCamera;
    /**
     * 控制栏功能项目
     */
    protected ControlFuncBean mControlFuncBean;

    public BasePanelFunc(ITuyaSmartCamera tuyaCamera){
        this.mTuyaCamera = tuyaCamera;
    }

    @Override
    public ControlFuncBean getControlBean() {
        // The bean is built on the first call and reused after that, so later changes to the name
        // or icon ids do not reach it.
        if(mControlFuncBean == null){
            mControlFuncBean = new ControlFuncBean();
            mControlFuncBean.setId(getID());
            // A resource id of 0 or less leaves the name unset instead of looking up a string.
            if(getNameResId()>0){
                mControlFuncBean.setName(AppContext.getContext().getString(getNameResId()));
            }
            mControlFuncBean.setFuncRes(getIconResId());
        }
        return mControlFuncBean;
    }

    @Override
    public String getID() {
        return String.valueOf(getIconResId());
    }

    /**
     * 获取功能名称id
     *
     * @return 名称的strings id
     */
    protected abstract int getNameResId();

    /**
     * 获取图标id
     *
     * @return 图标id
     */
    protected abstract int getIconResId();
}

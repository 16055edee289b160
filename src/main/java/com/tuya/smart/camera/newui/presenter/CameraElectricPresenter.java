package com.tuya.smart.camera.newui.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.newui.model.CameraElectricModel;
import com.tuya.smart.camera.newui.model.ICameraElectricModel;
import com.tuya.smart.camera.newui.view.ICameraElectricView;

/**
 * The battery page: the level, the power source and the low-battery alarm threshold, which is picked between the
 * schema's min and max and sent to the camera.
 */
public class CameraElectricPresenter extends BasePresenter {

    /** The model's message: the camera reported its low-battery alarm threshold. */
    private static final int MSG_LOW_POWER_TIP = 1;

    private final ICameraElectricView mView;
    private final ICameraElectricModel mModel;

    public CameraElectricPresenter(Context context, ICameraElectricView view, String devId) {
        super(context);
        mView = view;
        mModel = new CameraElectricModel(context, mHandler, devId);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_LOW_POWER_TIP) {
            mView.hideLowPowerDialog();
            mView.updateSettingList(mModel.getListShowData());
            return true;
        }
        return super.handleMessage(msg);
    }

    public int getMinElectricTip() {
        return mModel.getMinElectricTip();
    }

    public int getMaxElectricTip() {
        return mModel.getMaxElectricTip();
    }

    public int getElectricLowPowerLevelValue() {
        return mModel.getLowPowerLevelValue();
    }

    public void setElectricLowPowerLevelValue(int value) {
        mModel.setLowPowerLevelValue(value);
    }

    public void putElectricLowPowerLevelValue() {
        mModel.putElectricLowPowerLevelValue();
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}

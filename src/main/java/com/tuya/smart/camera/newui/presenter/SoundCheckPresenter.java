/*
 * Presents a settings list backed by SoundCheckModel, which is created on this presenter's
 * mHandler and whose list data is shown at once. Each click, switch or check shows the loader and
 * passes the item's bizId with an operate type to the model. The success and failure messages hide
 * the loader and show a toast, while the status-updated message redraws the list from the model.
 */
package com.tuya.smart.camera.newui.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.activity.PresenterListActivity;
import com.tuya.smart.camera.newui.func.ICameraFunc;
import com.tuya.smart.camera.newui.model.ISoundCheckModel;
import com.tuya.smart.camera.newui.model.SoundCheckModel;
import com.tuya.smart.camera.newui.view.IBaseListView;

import unnamed.ToastUtil;

public class SoundCheckPresenter extends BasePresenter implements PresenterListActivity.ListPresenter {
    private Context mContext;
    private IBaseListView mView;
    private ISoundCheckModel mModel;

    public SoundCheckPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new SoundCheckModel(context, mHandler, devId);
        // The list is filled from whatever the model holds at construction, before any device
        // update arrives.
        mView.updateSettingList(mModel.getListShowData());
    }

    public void onClick(String bizId) {
        mView.showLoading();
        // A click has no on/off state, so false is sent with the CLICK type.
        mModel.onOperate(bizId, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    public void onSwitched(String bizId, boolean switched) {
        mView.showLoading();
        mModel.onOperate(bizId, ICameraFunc.OPERATE_TYPE.SWITCH, switched);
    }

    public void onChecked(String bizId, boolean checked) {
        mView.showLoading();
        mModel.onOperate(bizId, ICameraFunc.OPERATE_TYPE.CHECK, checked);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Success and failure both hide the loader shown by the operate methods. The
        // status-updated branch only redraws and leaves the loader as it is.
        switch (msg.what) {
            // operation succeeded
            case 1679:
                ToastUtil.showToast(mContext, R.string.success);
                mView.hideLoading();
                break;
            // operation failed
            case 1680:
                mView.hideLoading();
                ToastUtil.showToast(mContext, R.string.fail);
                break;
            // function status updated
            case 1678:
                mView.updateSettingList(mModel.getListShowData());
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}

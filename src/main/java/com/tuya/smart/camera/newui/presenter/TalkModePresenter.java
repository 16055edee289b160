/*
 * Backs a talk mode settings list. Construction builds a TalkModeModel on this presenter's
 * mHandler and shows its list data right away. Clicks, switches and checks show the loader and
 * pass the item's bizId with an operate type to the model. Incoming messages either hide the
 * loader with a toast, store a device-reported duplex value in the model before redrawing, or only
 * redraw the list.
 */
package com.tuya.smart.camera.newui.presenter;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.activity.PresenterListActivity;
import com.tuya.smart.camera.newui.func.ICameraFunc;
import com.tuya.smart.camera.newui.model.ITalkModeModel;
import com.tuya.smart.camera.newui.model.TalkModeModel;
import com.tuya.smart.camera.newui.view.IBaseListView;

import unnamed.ToastUtil;

/**
 * 通话模式Presenter
 */

public class TalkModePresenter extends BasePresenter implements PresenterListActivity.ListPresenter {
    private Context mContext;
    private IBaseListView mView;
    private ITalkModeModel mModel;

    public TalkModePresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new TalkModeModel(context, mHandler, devId);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // talk mode reported by the device
            case 11111:
                Log.e("ccc", "MSG_FUN_TALK_UPDATE");
                mView.hideLoading();
                // obj must be an Integer. It is written into the model before the list is rebuilt,
                // so the redrawn list shows the reported value.
                mModel.updateDuplex((Integer) msg.obj);
                mView.updateSettingList(mModel.getListShowData());
                break;
            // 3002 and 3001 end an operation by hiding the loader with a success or failure toast.
            // 3003 redraws without touching the loader.
            case 3002:
                ToastUtil.showToast(mContext, R.string.success);
                mView.hideLoading();
                break;
            case 3001:
                Log.e("ccc", "TalkModeModel.MSG_TALK_MODE1 ");
                mView.hideLoading();
                ToastUtil.showToast(mContext, R.string.fail);
                break;
            case 3003:
                Log.e("ccc", "TalkModeModel.MSG_UPDATE_LIST_TALK ");
                mView.updateSettingList(mModel.getListShowData());
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * A click has no on/off state, so false is sent with the CLICK type.
     */
    public void onClick(String bizId) {
        mView.showLoading();
        mModel.onOperate(bizId, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    public void onSwitched(String bizId, boolean switched) {
        mView.showLoading();
        mModel.onOperate(bizId, ICameraFunc.OPERATE_TYPE.SWITCH, switched);
    }

    public void onChecked(String bizId, boolean checked) {
        Log.e("aaa", "onChecked: ");
        mView.showLoading();
        mModel.onOperate(bizId, ICameraFunc.OPERATE_TYPE.CHECK, checked);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}

/*
 * Backs a camera settings list. Clicks and switch toggles are looked up by id in a CameraFuncModel
 * and passed to the matching ICameraFunc, which reports back through mHandler. handleMessage then
 * refreshes the list, hides loading, shows success or failure toasts, opens TalkModeActivity, or
 * opens a night-mode action sheet. The sheet maps a chosen menu id to a NightStatusMode and hands
 * it to the model.
 */
package com.tuya.smart.camera.newui.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.mode.NightStatusMode;
import com.tuya.smart.camera.newui.activity.TalkModeActivity;
import com.tuya.smart.camera.newui.func.ICameraFunc;
import com.tuya.smart.camera.newui.model.CameraFuncModel;
import com.tuya.smart.camera.newui.model.ICameraFuncModel;
import com.tuya.smart.camera.newui.view.IBaseListView;
import com.tuya.smart.camera.utils.WidgetUtil;
import com.syteno.stencil.adapter.ActionSheetAdapter;
import com.syteno.stencil.bean.PanelMenuBean;

import java.util.ArrayList;

import unnamed.DialogCreator;
import unnamed.ToastUtil;

public class CameraFunctionPresenter extends BasePresenter {

    private ICameraFuncModel mModel;
    private IBaseListView mView;
    private Context mContext;

    public CameraFunctionPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new CameraFuncModel(context, mHandler, devId);

    }

    /**
     * An id with no matching function is ignored. Loading is shown only for clicks; onSwitched
     * shows none.
     */
    public void onClick(String id) {
        ICameraFunc func = mModel.getCameraFuncById(id);
        if (func != null) {
            mView.showLoading();
            // A click carries no checked state, so false is passed.
            func.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
        }
    }

    public void onSwitched(String id, boolean isChecked) {
        ICameraFunc func = mModel.getCameraFuncById(id);
        if (func != null) {
            func.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isChecked, mHandler);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The listed cases return true without calling super. Codes 110 and 122 are consumed with
        // no action, and any other code goes to super.handleMessage.
        switch (msg.what) {
            case 109:
                mView.hideLoading();
                // mContext is cast to Activity, so this path needs the presenter to be built with
                // an Activity context.
                chooseNightMode((Activity) mContext);
                break;
            case 110:
                break;
            case 112:
                mView.updateSettingList(mModel.getListShowData());
                mView.hideLoading();
                break;
            case 120:
                ToastUtil.showToast(mContext, R.string.success);
                mView.updateSettingList(mModel.getListShowData());
                mView.hideLoading();
                break;
            case 119:
                ToastUtil.showToast(mContext, R.string.fail);
                mView.updateSettingList(mModel.getListShowData());
                mView.hideLoading();
                break;
            case 121:
                mView.gotoActivity(TalkModeActivity.getGotoTalkModeActivityIntent(mModel.getDevId(), mContext));
                mView.hideLoading();
                break;
            case 122:
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    public void updateSettingList() {
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }

    private void chooseNightMode(final Activity context) {
        final ArrayList<PanelMenuBean> dataList = WidgetUtil.getCameraSetNightModeMenu();
        LinearLayout view = (LinearLayout) context.getLayoutInflater().inflate(R.layout.dialog_action_sheet, null);
        ListView mListView = (ListView) view.findViewById(R.id.dialog_action_sheet);
        final TextView mCancel = (TextView) view.findViewById(R.id.dialog_action_sheet_cancel);
        final ActionSheetAdapter adapter = new ActionSheetAdapter(dataList, context);
        mListView.setAdapter(adapter);
        // The inflated sheet becomes a dialog styled with Theme_BottomDialog.
        final Dialog dialog = DialogCreator.create(mContext, view, R.style.Theme_BottomDialog);

        // Holds the selection logic separately; the list listener below runs it and then dismisses
        // the dialog.
        final AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PanelMenuBean bean = adapter.getItem(position);
                // The bean's id, not the list position, picks the mode: 0 gives AUTO, 2 gives
                // CLOSE and 4 gives OPEN. For example, an item with id 2 requests CLOSE. Any other
                // id leaves status null, so the model is not called.
                int menuPosition = bean.getId();
                NightStatusMode status = null;
                mView.showLoading();

                switch (menuPosition) {
                    case 0:
                        status = NightStatusMode.AUTO;
                        break;
                    case 2:
                        status = NightStatusMode.CLOSE;
                        break;
                    case 4:
                        status = NightStatusMode.OPEN;
                        break;
                    default:
                        break;
                }
                if (status != null) {
                    mModel.chooseNightMode(status);
                }

            }
        };

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is handled before the dialog is dismissed.
                itemClick.onItemClick(parent, view, position, id);
                dialog.dismiss();
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

}

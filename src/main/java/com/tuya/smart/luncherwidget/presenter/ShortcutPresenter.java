/*
 * Connects the widget's view to ShortcutModel: requestData and operateSwitch go straight to the
 * model, and the model answers by posting Messages to the inherited handler. handleMessage maps
 * each message code to one view call, reading the home name or toast text from the Result in
 * msg.obj and the grid from the model's cache. onDestroy tears down the base presenter and then
 * the model.
 */
package com.tuya.smart.luncherwidget.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.luncherwidget.bean.ShortcutCommandBean;
import com.tuya.smart.luncherwidget.model.IShortcutModel;
import com.tuya.smart.luncherwidget.model.ShortcutModel;
import com.tuya.smart.luncherwidget.view.IShortcutView;

/**
 * The widget's presenter: hands requests and commands to the model and its results to the view.
 */
public class ShortcutPresenter extends BasePresenter {

    private final IShortcutView mView;
    private final IShortcutModel mModel;

    public ShortcutPresenter(Context context, IShortcutView view) {
        super(context);
        mView = view;
        // The model gets the inherited mHandler, so its results come back to handleMessage below.
        mModel = new ShortcutModel(context, mHandler);
    }

    public void requestData() {
        mModel.requestData();
    }

    public void operateSwitch(ShortcutCommandBean command) {
        mModel.operate(command);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case ShortcutModel.MSG_NONE_FAMILY:
                mView.updateNoneContentTip();
                break;
            case ShortcutModel.MSG_UPDATE_FAMILY_NAME:
                // msg.obj must be a Result whose obj is the home name string, or the casts throw
                // ClassCastException.
                mView.updateTitle((String) ((Result) msg.obj).obj);
                break;
            case ShortcutModel.MSG_UPDATE_FAMILY_DEVICE:
                // The message carries no list; the grid is read from the model's cache at handling
                // time.
                mView.updateGridView(mModel.getWidgetItemDataCache());
                break;
            case ShortcutModel.MSG_SHOW_TOAST:
                mView.showToastTip((String) ((Result) msg.obj).obj);
                break;
            default:
                // Unknown codes go to the base presenter, whose answer is returned unchanged.
                return super.handleMessage(msg);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is destroyed after the base presenter so its listeners are released too.
        mModel.onDestroy();
    }
}

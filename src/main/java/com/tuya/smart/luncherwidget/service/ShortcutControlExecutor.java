/*
 * Runs widget update and click intents on a background HandlerThread and turns the presenter's
 * results into broadcasts to ShortcutControlWidgetProvider. onStartIntent queues an intent. The
 * handler thread then asks ShortcutPresenter either to reload data or to operate a device from a
 * JSON command. Acting as that presenter's view, each update callback first stores the new title,
 * tip or item list in IconDataManager and then broadcasts a key naming the part to redraw.
 */
package com.tuya.smart.luncherwidget.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.luncherwidget.R;
import com.tuya.smart.luncherwidget.bean.ShortcutCommandBean;
import com.tuya.smart.luncherwidget.bean.WidgetItemBean;
import com.tuya.smart.luncherwidget.presenter.ShortcutPresenter;
import com.tuya.smart.luncherwidget.provider.ShortcutControlWidgetProvider;
import com.tuya.smart.luncherwidget.utils.Constant;
import com.tuya.smart.luncherwidget.utils.IconDataManager;
import com.tuya.smart.luncherwidget.utils.WidgetHelper;
import com.tuya.smart.luncherwidget.view.IShortcutView;

import java.util.List;

/**
 * Description 控制小部件executor
 */
public class ShortcutControlExecutor implements IShortcutView {

    /**
     * Shared instance created lazily by newInstance; it is volatile so the double-checked lock
     * sees a fully built object.
     */
    private static volatile ShortcutControlExecutor instance;
    private static final String TAG = "ShortcutControlExecutor";
    private volatile ServiceHandler mServiceHandler;
    private Context mContext;
    private ShortcutPresenter mPresenter;


    /**
     * onCreate runs inside the constructor, so the presenter and handler exist before
     * onStartIntent can be called.
     */
    public ShortcutControlExecutor(Context context) {
        this.mContext = context;
        onCreate();
    }

    /**
     * Only the first call's context is kept; later calls return the existing instance and ignore
     * their argument.
     */
    public static ShortcutControlExecutor newInstance(Context context) {
        if (instance == null) {
            synchronized (ShortcutControlExecutor.class) {
                if (instance == null) {
                    instance = new ShortcutControlExecutor(context);
                }
            }
        }
        return instance;
    }

    /**
     * Runs on the handler thread. An intent is dropped when it is null or when WidgetHelper lists
     * no widgets, and any operate value other than update or click is ignored.
     */
    private void onHandleIntent(@Nullable Intent intent) {
        List widgetIdList = WidgetHelper.getWidgetIdList();
        L.i(TAG, "onStartCommand: intent = " + intent + ", size = " + widgetIdList);
        if (null == intent || null == widgetIdList || widgetIdList.size() == 0) {
            L.i(TAG, "onStartCommand: stopSelf()");
            return;
        }
        String operate = intent.getStringExtra(Constant.WIDGET_OPERATE_KEY);
        if (TextUtils.equals(operate, Constant.WIDGET_OPERATE_UPDATE)) {
            mPresenter.requestData();
        } else if (TextUtils.equals(operate, Constant.WIDGET_OPERATE_CLICK)) {
            operateDeal(intent);
        }
    }

    public void onStartIntent(@Nullable Intent intent) {
        // Passes the intent to the background looper, so the work leaves the caller's thread and
        // intents are handled one at a time in arrival order.
        Message msg = mServiceHandler.obtainMessage();
        msg.arg1 = 0;
        msg.obj = intent;
        mServiceHandler.sendMessage(msg);
    }

    private void onCreate() {
        mPresenter = new ShortcutPresenter(mContext, this);
        // Initializes Fresco only when it has not been initialized yet.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(mContext);
        }
        L.d(TAG, "onCreate getPackageName " + mContext.getPackageName());
        // The thread must be started before its looper is read, because getLooper needs a running
        // thread.
        HandlerThread thread = new HandlerThread("IntentService[]");
        thread.start();
        mServiceHandler = new ServiceHandler(thread.getLooper());
    }

    private void operateDeal(Intent intent) {
        // The click data is a ShortcutCommandBean encoded as JSON; an empty extra or a null parse
        // result is logged and dropped.
        String data = intent.getStringExtra(Constant.WIDGET_OPERATE_CLICK_DATA);
        if (TextUtils.isEmpty(data)) {
            Log.e(TAG, "none command.");
            return;
        }
        ShortcutCommandBean commandBean = JSONObject.parseObject(data, ShortcutCommandBean.class);
        Log.d(TAG, "operateDeal: bean = " + commandBean);
        if (null != commandBean) {
            mPresenter.operateSwitch(commandBean);
        } else {
            Log.e(TAG, "can not found ShortcutCommandBean.");
        }
    }

    @Override
    public void updateTitle(String title) {
        L.d(TAG, "updateTitle ." + title);
        // The title is stored before the broadcast, and the broadcast itself carries only the
        // update key, not the title.
        IconDataManager.getInstance().updateWidgetTitle(title);
        sendUpdateWidgetUI(Constant.WIDGET_UI_UPDATE_NAME);
    }

    @Override
    public void showToastTip(String tip) {

    }

    @Override
    public void updateNoneContentTip() {
        L.d(TAG, "updateNoneContentTip: ");
        // The no-home tip text comes from resources and is stored the same way as the title before
        // the broadcast.
        IconDataManager.getInstance().updateWidgetTip(mContext.getString(R.string.widget_device_no_home));
        sendUpdateWidgetUI(Constant.WIDGET_UI_UPDATE_TIP);
    }

    @Override
    public void updateGridView(List<WidgetItemBean> list) {
        L.d(TAG, "updateGridView ." + list.size());
        // The list is stored in IconDataManager, and the broadcast carries only the grid key.
        IconDataManager.getInstance().updateData(list);
        sendUpdateWidgetUI(Constant.WIDGET_UI_UPDATE_GRID);
    }

    private void sendUpdateWidgetUI(String key) {
        // Explicit broadcast addressed to ShortcutControlWidgetProvider, with the key saying which
        // part of the widget changed.
        Intent intent = new Intent(Constant.WIDGET_ACTION_UI_UPDATE);
        intent.putExtra(Constant.WIDGET_UI_UPDATE_KEY, key);
        intent.setClass(mContext, ShortcutControlWidgetProvider.class);
        mContext.sendBroadcast(intent);
    }

    final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            onHandleIntent((Intent) msg.obj);
        }
    }
}

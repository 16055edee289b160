/*
 * Draws the launcher widget from the IconDataManager singleton and hands work to
 * ShortcutControlExecutor. onUpdate draws the cached state at once and asks the executor to
 * refresh. onReceive handles three broadcasts: UI updates redraw, grid clicks pass the tapped
 * item's command to the executor, and start-app opens the app's launch activity. render rebuilds
 * the whole RemoteViews tree each time and pushes it to all of the app's widget ids, so every
 * widget shows the same content. Each grid item carries a PendingIntent whose command asks for the
 * item's opposite switch state.
 */
package com.tuya.smart.luncherwidget.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.luncherwidget.R;
import com.tuya.smart.luncherwidget.bean.ShortcutCommandBean;
import com.tuya.smart.luncherwidget.bean.WidgetItemBean;
import com.tuya.smart.luncherwidget.service.ShortcutControlExecutor;
import com.tuya.smart.luncherwidget.utils.Constant;
import com.tuya.smart.luncherwidget.utils.IconDataManager;
import com.tuya.smart.luncherwidget.utils.WidgetHelper;

import java.util.List;

/**
 * The launcher widget: the current home's name and a grid of its Wi-Fi devices and groups with their
 * on/off state, or a tip when there is no home. A tap on an item asks the executor to switch it; the
 * executor broadcasts {@link Constant#WIDGET_ACTION_UI_UPDATE} when there is something new to show.
 */
public class ShortcutControlWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        render(context);
        // The executor is created on the application context, which outlives this receiver call.
        start(context, new Intent().putExtra(Constant.WIDGET_OPERATE_KEY, Constant.WIDGET_OPERATE_UPDATE));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class dispatches the standard widget broadcasts, such as APPWIDGET_UPDATE to
        // onUpdate.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (TextUtils.equals(action, Constant.WIDGET_ACTION_UI_UPDATE)) {
            String key = intent.getStringExtra(Constant.WIDGET_UI_UPDATE_KEY);
            // Only name or grid news resets the tip to null before drawing; other keys redraw with
            // whatever tip is set.
            if (TextUtils.equals(key, Constant.WIDGET_UI_UPDATE_NAME) || TextUtils.equals(key, Constant.WIDGET_UI_UPDATE_GRID)) {
                IconDataManager.getInstance().updateWidgetTip(null);
            }
            render(context);
        } else if (TextUtils.equals(action, Constant.WIDGET_ACTION_GRID_CLICK)) {
            // The tapped item's command JSON is passed to the executor unchanged.
            start(context, new Intent().putExtra(Constant.WIDGET_OPERATE_KEY, Constant.WIDGET_OPERATE_CLICK)
                    .putExtra(Constant.WIDGET_OPERATE_CLICK_DATA, intent.getStringExtra(Constant.WIDGET_OPERATE_CLICK_DATA)));
        } else if (TextUtils.equals(action, Constant.WIDGET_ACTION_START_APP)) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // The package may have no launch activity, in which case the tap does nothing.
            if (launch != null) {
                // A receiver's context is not an activity, so the activity has to start in a new
                // task.
                context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    private static void start(Context context, Intent operate) {
        ShortcutControlExecutor.newInstance(context.getApplicationContext()).onStartIntent(operate);
    }

    /** Shows the tip while there is one, else the home's items, on every widget of the app. */
    private static void render(Context context) {
        IconDataManager data = IconDataManager.getInstance();
        boolean tip = !TextUtils.isEmpty(data.getWidgetTip());
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_shortcut_control);
        // A tap on the widget body opens the app; it uses request code 0, which no grid item gets.
        views.setOnClickPendingIntent(R.id.ll_widget_root, broadcast(context, 0, new Intent(Constant.WIDGET_ACTION_START_APP)));
        views.setViewVisibility(R.id.tv_widget_title, tip ? View.GONE : View.VISIBLE);
        views.setTextViewText(R.id.tv_widget_title, data.getWidgetTitle());
        views.setViewVisibility(R.id.tv_widget_tip, tip ? View.VISIBLE : View.GONE);
        views.setTextViewText(R.id.tv_widget_tip, data.getWidgetTip());
        // The grid is emptied before items are added so repeated renders do not pile items up.
        views.removeAllViews(R.id.gl_widget_grid);
        List<WidgetItemBean> items = data.getData();
        // The loop condition skips the whole grid while a tip is shown.
        for (int i = 0; !tip && i < items.size(); i++) {
            // Request codes start at 1 so each item keeps its own PendingIntent: with three items
            // they get 1, 2 and 3, while one shared code would let FLAG_UPDATE_CURRENT overwrite
            // every item's command with the last one.
            views.addView(R.id.gl_widget_grid, item(context, items.get(i), i + 1));
        }
        AppWidgetManager.getInstance(context).updateAppWidget(WidgetHelper.getWidgetIds(context), views);
    }

    private static RemoteViews item(Context context, WidgetItemBean bean, int requestCode) {
        RemoteViews item = new RemoteViews(context.getPackageName(), R.layout.widget_shortcut_item);
        item.setTextViewText(R.id.tv_widget_item_name, bean.getName());
        item.setImageViewResource(R.id.iv_widget_item_switch, bean.isSwitchOn() ? R.drawable.widget_switch_on : R.drawable.widget_switch_off);
        // With no icon URL, or no bitmap back, the layout's default image stays.
        Bitmap icon = TextUtils.isEmpty(bean.getIconUrl()) ? null : IconDataManager.getInstance().getBitmap(bean.getId(), bean.getIconUrl());
        if (icon != null) {
            item.setImageViewBitmap(R.id.iv_widget_item_icon, icon);
        }
        // Offline items are drawn at half opacity.
        item.setFloat(R.id.ll_widget_item, "setAlpha", bean.isOnline() ? 1f : 0.5f);
        // The command asks for the opposite of the shown state: an item drawn on sends a command
        // to switch off.
        String command = JSON.toJSONString(new ShortcutCommandBean(bean.getId(), !bean.isSwitchOn()));
        item.setOnClickPendingIntent(R.id.ll_widget_item, broadcast(context, requestCode,
                new Intent(Constant.WIDGET_ACTION_GRID_CLICK).putExtra(Constant.WIDGET_OPERATE_CLICK_DATA, command)));
        return item;
    }

    private static PendingIntent broadcast(Context context, int requestCode, Intent intent) {
        // The explicit class makes the broadcast reach only this provider.
        intent.setClass(context, ShortcutControlWidgetProvider.class);
        // FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent but replaces its extras
        // with the new command.
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}

/*
 * Builds a bottom-sheet dialog for a device shortcut from a subclass layout, operate bean and
 * title. The constructor inflates the layout, binds tv_title and tv_confirm, and creates the
 * dialog. updateDevice rebuilds the bean and refreshes the same dialog. Clicks on any view using
 * clickListener go to onViewClicked; the base version only dismisses on confirm.
 */
package com.tuya.smart.homepage.shortcut;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.homepage.bean.operate.DpOperateBean;
import com.syteno.stencil.R;

import unnamed.DialogUtil;

public abstract class BaseShortcutManager {

    View contentView;
    final Dialog dialog;
    protected TextView titleView;
    protected View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onViewClicked(v.getId());
        }
    };

    protected abstract DpOperateBean buildOperateBean(String dpOperateStr);

    protected abstract String getTitle();

    protected abstract void bindViews(View contentView);

    protected abstract void refreshView();

    protected abstract int getLayoutId();

    protected abstract String getSubtitle();

    /**
     * Calls the abstract methods before the subclass's own field initializers run, so
     * buildOperateBean, getLayoutId, bindViews, getTitle and refreshView must not rely on subclass
     * fields. The layout must contain tv_title and tv_confirm.
     */
    public BaseShortcutManager(Activity mContext, String devId, String dpOperateStr, OnShortcutConfirmListener listener) {
        this.confirmListener = listener;
        this.operateBean = buildOperateBean(dpOperateStr);
        this.devId = devId;
        this.contentView = mContext.getLayoutInflater().inflate(getLayoutId(), null);
        titleView = contentView.findViewById(R.id.tv_title);
        bindViews(contentView);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(clickListener);
        dialog = DialogUtil.createDialog(mContext, contentView, R.style.Theme_BottomDialog);
        titleView.setText(getTitle());
        refreshView();
    }

    protected void onViewClicked(int id) {
        // Subclasses override this to act on other views; the base confirm handler only dismisses
        // and does not call confirmListener.
        if (id == R.id.tv_confirm) {
            dialog.dismiss();
        }
    }

    public void updateDevice(String devId, String dpOperate) {
        this.devId = devId;
        this.operateBean = buildOperateBean(dpOperate);
        titleView.setText(getTitle());
        refreshView();
    }

    public void showDialog() {
        dialog.show();
    }

    public interface OnShortcutConfirmListener {
        void onConfirm(String devId, String actionCode, String param, long configGroupId);
    }

    /**
     * Reads the id from operateBean, not the devId field, and returns an empty string when there
     * is no bean.
     */
    public String getDevId() {
        return operateBean == null ? "" : operateBean.getDevId();
    }

    public long getGroupId() {
        // Returns -1 when there is no operate bean.
        return operateBean == null ? -1 : operateBean.getGroupId();
    }

    public String devId;

    public DpOperateBean operateBean;

    public OnShortcutConfirmListener confirmListener;
}

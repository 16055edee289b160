/*
 * Delegates view binding to a ViewConvertListener set through its chained setter; with no listener
 * the inflated layout is shown unbound.
 */
package com.tuya.smart.camera.widget.dialog;

/**
 * A dialog whose views are bound by the given listener.
 */
public class NormalDialog extends BaseDialog {

    private ViewConvertListener mViewConvertListener;

    public NormalDialog setmViewConvertListener(ViewConvertListener listener) {
        mViewConvertListener = listener;
        return this;
    }

    @Override
    protected void convertView(ViewHolder holder, BaseDialog dialog) {
        if (mViewConvertListener != null) {
            mViewConvertListener.convertView(holder, dialog);
        }
    }
}

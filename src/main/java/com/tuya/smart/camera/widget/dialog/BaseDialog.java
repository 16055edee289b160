/*
 * Inflates the layout given to setLayoutId when the fragment builds its view, then hands a
 * ViewHolder over it to the subclass's convertView before returning it. setLayoutId must therefore
 * be called before the dialog is shown. The outside-touch flag defaults to true and is applied in
 * onStart, once the dialog exists.
 */
package com.tuya.smart.camera.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A dialog made of a layout: the layout is inflated and its views are bound by convertView.
 */
public abstract class BaseDialog extends DialogFragment {

    private int mLayoutId;
    private boolean mOutCancel = true;

    public BaseDialog setLayoutId(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public BaseDialog setOutCancel(boolean outCancel) {
        mOutCancel = outCancel;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mLayoutId, container, false);
        convertView(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(mOutCancel);
        }
    }

    protected abstract void convertView(ViewHolder holder, BaseDialog dialog);
}

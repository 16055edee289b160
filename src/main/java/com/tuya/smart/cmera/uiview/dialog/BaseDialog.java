package com.tuya.smart.cmera.uiview.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.ViewHolder2;

/**
 * A dialog of a camera panel built from a layout: once the layout is made, convertView fills its views (for
 * a PanelDialog, the page's ViewConvertListener does).
 */
public abstract class BaseDialog extends DialogFragment {

    /** Fills the views of a dialog's layout. */
    public interface ViewConvertListener {
        void convertView(ViewHolder2 holder, BaseDialog dialog);
    }

    protected ViewConvertListener mViewConvertListener;
    private int mLayoutId;

    public BaseDialog setLayoutId(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public BaseDialog setViewConvertListener(ViewConvertListener listener) {
        mViewConvertListener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(mLayoutId, container, false);
        convertView(new ViewHolder2(view), this);
        return view;
    }

    public abstract void convertView(ViewHolder2 holder, BaseDialog dialog);
}

package com.tuya.smart.camera.widget.dialog;

/**
 * Binds a dialog's views when the dialog is shown.
 */
public abstract class ViewConvertListener {

    protected abstract void convertView(ViewHolder holder, BaseDialog dialog);
}

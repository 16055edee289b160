/*
 * Dialog that leaves its content setup wholly to mViewConvertListener: convertView passes the
 * holder and this dialog on when a listener is set and does nothing otherwise.
 */
package com.tuya.smart.cmera.uiview.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;

import unnamed.ViewHolder2;

public class PanelDialog extends BaseDialog {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void convertView(ViewHolder2 holder, BaseDialog dialog) {
        if (mViewConvertListener != null) {
            mViewConvertListener.convertView(holder, dialog);
        }
    }
}

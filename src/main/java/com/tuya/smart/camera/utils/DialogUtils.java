package com.tuya.smart.camera.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.tuya.smart.camera.R;
import com.tuya.smart.utils.DialogUtil;

/** The camera screens' dialogs. */
public class DialogUtils {

    /** A message with confirm and cancel buttons; not shown yet. */
    public static AlertDialog simple2SyteNoDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        return DialogUtil.createAlertDialog(context, null, message, context.getString(R.string.ty_confirm), context.getString(R.string.ty_cancel), null, listener);
    }
}

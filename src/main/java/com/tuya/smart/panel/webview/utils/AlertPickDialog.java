/*
 * Shows a single-choice AlertDialog built from an AlertPickBean and reports the result through the
 * callback. A choice calls onSelect with the position, and backing out calls onCancel. When no
 * dialog can be shown, onCancel is called at once instead.
 */
package com.tuya.smart.panel.webview.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.syteno.stencil.bean.AlertPickBean;

/** The single-choice picker an H5 panel asks for; tells the chosen index, or that it was cancelled. */
public class AlertPickDialog {

    public interface AlertPickCallBack {
        /**
         * The chosen position arrives as a decimal string; for example, the third entry gives "2".
         */
        void onSelect(String index);

        void onCancel();
    }

    public static void show(Activity activity, AlertPickBean bean, final AlertPickCallBack callBack) {
        // A missing or finishing activity, a null bean or a null data source skips the dialog and
        // cancels at once. callBack itself must not be null.
        if (activity == null || activity.isFinishing() || bean == null || bean.getDataSource() == null) {
            callBack.onCancel();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(bean.getTitle())
                .setSingleChoiceItems(bean.getDataSource().toArray(new String[0]), bean.getSelected(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Dismissing rather than cancelling keeps the cancel listener from
                                // firing after a choice, so each choice reports once.
                                dialog.dismiss();
                                callBack.onSelect(String.valueOf(which));
                            }
                        })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Runs when the user cancels the dialog, for example with the back key,
                        // but not after the dismiss above.
                        callBack.onCancel();
                    }
                })
                .show();
    }
}

/*
 * Turns a dialog into a bottom sheet. The panel is set as content at the screen's pixel width, the
 * window is pinned to the bottom and stretched to full width, and the dialog is shown so that it
 * closes on an outside touch.
 */
package com.syteno.stencil.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * Dialog helpers.
 */
public class DialogUtil {

    /** Shows {@code panel} in the dialog as a full-width sheet at the bottom of the screen. */
    public static void customBottomDialog(Dialog dialog, LinearLayout panel, Context context) {
        dialog.setContentView(panel, new ViewGroup.LayoutParams(context.getResources().getDisplayMetrics().widthPixels,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // Without a window the dialog is still shown, only without the bottom placement and full
        // width.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}

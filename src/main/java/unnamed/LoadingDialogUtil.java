/*
 * Builds and tracks a single spinner dialog, held in a static field. Every show variant goes
 * through showCancelableLoading, which closes the current dialog, builds a new one with
 * createProgressDialog and keeps it. Every dismiss variant goes through dismiss, which closes the
 * dialog and clears the field. Both are synchronized on the class, so the field only changes under
 * that lock.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The app's one "please wait" dialog: a spinner with an optional message. Showing it again
 * replaces the one on screen; the dismiss calls under their several names close it.
 */
public class LoadingDialogUtil {

    /**
     * The dialog currently on screen. It is null after dismiss, or when the last show call found
     * its activity finishing.
     */
    private static Dialog dialog;

    /**
     * Builds the dialog but does not show it: a horizontal row with a spinner, plus a text only
     * for a non-empty message. A null listener makes the dialog non-cancelable, so Back does not
     * close it.
     */
    public static Dialog createProgressDialog(Context context, String message, DialogInterface.OnCancelListener cancelListener) {
        Dialog progress = new Dialog(context);
        progress.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 20 dp converted to pixels, used as the padding on every side and as the gap between the
        // spinner and the text.
        int padding = DensityUtil3.dip2px(context, 20);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setText(message);
            text.setPadding(padding, 0, 0, 0);
            layout.addView(text);
        }
        progress.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progress.setCancelable(cancelListener != null);
        // Even a cancelable dialog ignores touches outside its window, so only Back cancels it.
        progress.setCanceledOnTouchOutside(false);
        progress.setOnCancelListener(cancelListener);
        return progress;
    }

    public static synchronized void showCancelableLoading(Context context, String message, DialogInterface.OnCancelListener cancelListener) {
        // Closing the old dialog first keeps one dialog in the field. Otherwise the old one would
        // stay on screen with nothing left to dismiss it.
        dismiss();
        // A finishing activity gets no dialog, so the field stays null after the dismiss above.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = createProgressDialog(context, message, cancelListener);
        dialog.show();
    }

    public static void show(Context context, String message) {
        showCancelableLoading(context, message, null);
    }

    /**
     * The string is resolved with the given context. The result is never cancelable, because show
     * passes no listener.
     */
    public static void show(Context context, int messageRes) {
        show(context, context.getString(messageRes));
    }

    public static void showLoading(Context context, String message) {
        show(context, message);
    }

    public static void showLoading(Context context, int messageRes) {
        show(context, messageRes);
    }

    /** The title is not shown: the dialog has only the message. */
    public static void showLoading(Context context, String title, String message) {
        show(context, message);
    }

    public static void showLoadingText(Context context, String message) {
        show(context, message);
    }

    public static void showProgress(Context context, String message) {
        show(context, message);
    }

    public static synchronized boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static synchronized void dismiss() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                // the window of its page is already gone
            }
            // The field is cleared even when dismiss threw, so a dialog whose window failed is not
            // kept.
            dialog = null;
        }
    }

    public static void dismissLoading() {
        dismiss();
    }

    public static void hideLoading() {
        dismiss();
    }

    public static void dismissProgress() {
        dismiss();
    }
}

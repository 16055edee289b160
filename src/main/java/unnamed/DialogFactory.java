/*
 * Creates AlertDialog builders themed with the Dialog_Alert or Dialog_Alert_NoTitle style, so
 * every caller's dialogs share the same styling.
 */
package unnamed;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.tuya.smart.base.R;

public class DialogFactory {
    public static AlertDialog.Builder createAlertDialogBuilder(Context context) {
        return new AlertDialog.Builder(context, R.style.Dialog_Alert);
    }

    public static AlertDialog.Builder createNoTitleDialogBuilder(Context context) {
        return new AlertDialog.Builder(context, R.style.Dialog_Alert_NoTitle);
    }
}

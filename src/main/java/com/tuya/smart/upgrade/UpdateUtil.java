/*
 * Shows the update dialog for a newer app version in two forms, both built by
 * DialogUtil.createAlertDialog with the version in the title and the bean's description as the
 * message. The download form opens the bean's URL on confirm and reports confirm or cancel to its
 * listener. The install form opens the same URL on confirm unless the caller passes its own click
 * listener, which then handles every button instead.
 */
package com.tuya.smart.upgrade;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.syteno.stencil.R;
import com.tuya.smart.upgrade.bean.UpdateBean;
import com.tuya.smart.utils.DialogUtil;

/** The dialogs of an app update: download a newer version, install a downloaded one. */
public class UpdateUtil {

    public interface UpdateDownloadDialogListener {
        void onCancel();

        void onSubmit(UpdateBean updateBean);
    }

    /**
     * The listener is called directly in both branches, so it must not be null. Any button other
     * than the positive one, Cancel included, ends in onCancel.
     */
    public static void showDonwloadDialog(final Context context, final UpdateBean bean, final UpdateDownloadDialogListener listener) {
        DialogUtil.createAlertDialog(context, context.getString(R.string.has_update, bean.getVersion()), bean.getDesc(),
                context.getString(R.string.ty_confirm), context.getString(R.string.cancel), null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // The URL is opened before onSubmit is called. If no installed app can
                            // view the URL, startActivity throws and onSubmit is never reached.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getUrl())));
                            listener.onSubmit(bean);
                        } else {
                            listener.onCancel();
                        }
                    }
                }).show();
    }

    /**
     * A caller's listener replaces the default one entirely, so it must open the URL itself if it
     * wants that. A null listener gets the default, which reacts only to the positive button.
     */
    public static void showInstallDialog(final Context context, final UpdateBean bean, DialogInterface.OnClickListener listener) {
        DialogUtil.createAlertDialog(context, context.getString(R.string.has_update, bean.getVersion()), bean.getDesc(),
                context.getString(R.string.ty_confirm), context.getString(R.string.cancel), null,
                listener != null ? listener : new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getUrl())));
                        }
                    }
                }).show();
    }
}

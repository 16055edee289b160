package com.tuya.smart.upgrade;

import android.app.Activity;
import android.content.Context;

import com.tuya.panelcaller.R;
import com.tuya.smart.utils.DialogUtil;

/**
 * A panel that this app's panel engine cannot run (or a device whose firmware is older than the
 * panels support) needs a newer app: check tells the user so.
 */
public class TYRCTUpdateUtil {

    private final Context context;

    private TYRCTUpdateUtil(Context context) {
        this.context = context;
    }

    public static TYRCTUpdateUtil getInstance(Context context) {
        return new TYRCTUpdateUtil(context);
    }

    public void check() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        DialogUtil.showMessageDialog(context, R.string.panel_app_update_tip, null);
    }
}

/*
 * Shows a non-cancelable launch dialog over an activity and later dismisses it, running both steps
 * on that activity's UI thread. The static dialog reference and a weak reference to the last
 * activity passed to the show call are shared, so hide can run without an activity argument.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.KeyEvent;

import com.tuya.smart.panel.R;

import java.lang.ref.WeakReference;

public class SplashScreenHelper {

    /**
     * Shared between show and hide: set on show, and cleared by hide once it finds a showing
     * dialog.
     */
    private static Dialog splashDialog;

    /**
     * Weak, so the stored activity can still be garbage-collected; hide falls back to it when
     * called with null.
     */
    private static WeakReference<Activity> activityRef;

    public static void showSplashScreen(final Activity activity) {
        if (activity == null) return;

        activityRef = new WeakReference<>(activity);
        activity.runOnUiThread(new Runnable() {
            public void run() {

                // Create and show the dialog
                if (!activity.isFinishing()) {
                    splashDialog = new Dialog(activity, R.style.SplashScreen_SplashTheme);
                    splashDialog.setContentView(R.layout.panel_launch_screen);
                    splashDialog.setCancelable(false);
                    splashDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Acting only on ACTION_UP finishes the activity once per back press,
                            // instead of on both key-down and key-up.
                            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                                activity.finish();
                            }
                            return false;
                        }
                    });
                    if (!splashDialog.isShowing()) {
                        splashDialog.show();
                    }
                }

            }
        });
    }

    public static void hideSplashScreen(Activity activity) {
        if (activity == null) {
            if (activityRef == null) {
                return;
            } else {
                activity = activityRef.get();
            }
        }
        if (activity == null) {
            return;
        }

        final Activity currentActivity = activity;
        activity.runOnUiThread(new Runnable() {
            public void run() {

                if (splashDialog != null && splashDialog.isShowing()) {
                    boolean isDestroyed = false;

                    // isDestroyed needs API 17; on older devices the activity always counts as not
                    // destroyed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        isDestroyed = currentActivity.isDestroyed();
                    }

                    if (!currentActivity.isFinishing() && !isDestroyed) {
                        splashDialog.dismiss();
                    }
                    // Cleared even when the activity is finishing or destroyed, so a second hide
                    // call does nothing.
                    splashDialog = null;
                }
            }
        });
    }
}

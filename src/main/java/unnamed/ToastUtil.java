/*
 * Shows toasts through lazily created static instances, one per style, which are reused so that a
 * new message replaces the text of the toast already showing instead of stacking another. Every
 * entry point first checks whether notifications are enabled and, if they are not, uses the
 * matching ToastCompat instance instead. All methods are synchronized on the class, so the shared
 * fields are only touched under one lock, and cancelAll hides whichever of the six instances
 * exist.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.tuya.smart.base.R;
import com.tuya.smart.utils.ToastCompat;

/**
 * ToastUtil 单例模式的toast显示，解决了重复创建toast的问题
 */
public class ToastUtil {

    /**
     * Created from the application context, so the cached instance does not keep an Activity
     * alive.
     */
    private static Toast toast;

    private static Toast shortToast;

    private static Toast centerToast;

    private static ToastCompat compatToast;
    private static ToastCompat compatShortToast;
    private static ToastCompat compatCenterToast;

    /**
     * 显示Toast
     *
     * @param context 上下文
     * @param strId   显示内容id
     */
    public static synchronized void showToast(Context context, int strId) {
        showToast(context, context.getString(strId));
    }

    /**
     * 显示Toast
     *
     * @param context 上下文
     * @param msg     显示内容
     */
    public static synchronized void showToast(Context context, String msg) {
        // Failures on the ToastCompat path are printed and swallowed, so the call returns without
        // showing anything.
        if (!ContextUtils.areNotificationsEnabled(context)) {
            // 通知权限关闭时使用ToastCompat显示
            try {
                if (compatToast == null) {
                    compatToast = ToastCompat.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
                }
                compatToast.setText(msg);
                compatToast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Only the first call creates the toast; the empty initial text is replaced straight away,
        // and later calls reuse the same instance.
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
        }
        toast.setText(msg);
        toast.show();
    }

    public static synchronized void showShortToast(Context context, String msg) {
        if (!ContextUtils.areNotificationsEnabled(context)) {
            // 通知权限关闭时使用ToastCompat显示
            try {
                if (compatShortToast == null) {
                    compatShortToast = ToastCompat.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
                }
                compatShortToast.setText(msg);
                compatShortToast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        if (shortToast == null) {
            shortToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
        shortToast.setText(msg);
        shortToast.show();
    }

    public static synchronized void showShortToast(Context context, int strId) {
        showShortToast(context, context.getString(strId));
    }


    /**
     * Instances never created are skipped; the fields stay set, so later calls reuse the cancelled
     * toasts.
     */
    public static synchronized void cancelAll() {
        if (shortToast != null) {
            shortToast.cancel();
        }
        if (toast != null) {
            toast.cancel();
        }
        if (centerToast != null) {
            centerToast.cancel();
        }
        if (compatToast != null) {
            compatToast.cancel();
        }
        if (compatShortToast != null) {
            compatShortToast.cancel();
        }
        if (compatCenterToast != null) {
            compatCenterToast.cancel();
        }
    }

    public static synchronized void showCenterToast(Context context, int strId) {
        if (!ContextUtils.areNotificationsEnabled(context)) {
            // 通知权限关闭时使用ToastCompat显示
            try {
                if (compatCenterToast == null) {
                    compatCenterToast = ToastCompat.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
                }
                compatCenterToast.setText(context.getString(strId));
                compatCenterToast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // A fresh view is inflated on every call and set on the reused toast; this inflation uses
        // the passed context, not the application one.
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.view_scene_toast, null);
        TextView tv_suc = (TextView) toastRoot.findViewById(R.id.tv_suc);
        tv_suc.setText(strId);
        if (centerToast == null) {
            centerToast = new Toast(context.getApplicationContext());
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager nothing is shown, although the view has already been inflated.
        if (windowManager != null) {
            @SuppressWarnings("deprecation")
            int height = windowManager.getDefaultDisplay().getHeight();
            // With TOP gravity the y offset is half the screen height less 120 dp: on a 1920 px
            // display at density 3 that is 960 - 360 = 600 px from the top.
            centerToast.setGravity(Gravity.TOP, 0, height / 2 - DensityUtil3.dpToPx(context, 120.0F));
            centerToast.setDuration(Toast.LENGTH_LONG);
            centerToast.setView(toastRoot);
            centerToast.show();
        }
    }

    // The same toasts under the other names that callers use.

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }

    public static void show(Context context, int strId) {
        showToast(context, strId);
    }

    public static void showMessage(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showMessage(Context context, int strId) {
        showToast(context, strId);
    }

    public static void showToastText(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showToastRes(Context context, int strId) {
        showToast(context, strId);
    }

    public static void showTipToast(Context context, int strId) {
        showToast(context, strId);
    }

    public static void showResourceToast(Context context, int strId) {
        showToast(context, strId);
    }

    public static void showLongToast(Context context, int strId) {
        showToast(context, strId);
    }

    public static void showErrorToast(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showError(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showNotice(Context context, String msg) {
        showToast(context, msg);
    }

    public static void shortToast(Context context, String msg) {
        showShortToast(context, msg);
    }

    public static void cancel() {
        cancelAll();
    }

    public static void cancelToast() {
        cancelAll();
    }
}

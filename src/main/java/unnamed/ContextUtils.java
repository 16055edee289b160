/*
 * Context helpers: the network country code, dp-to-pixel conversion, a notification-permission
 * check that picks its method by API level, and a file Uri that becomes a FileProvider content Uri
 * on API 24 and above.
 */
package unnamed;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ContextUtils {
    public static String getCountryCode(Context context, String defCode) {
        String countryCode = defCode;
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            //手机网络类型
            int type = mTelephonyManager.getPhoneType();
            // CDMA phones keep defCode, and any exception, including a missing telephony service,
            // also returns defCode.
            if (type != TelephonyManager.PHONE_TYPE_CDMA) {
                String iso = mTelephonyManager.getNetworkCountryIso();
                if (!iso.isEmpty()) {
                    countryCode = iso.toUpperCase();
                }
            }
        } catch (Exception e) {
        }
        return countryCode;

    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, so 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 判断是否开启通知栏权限
     */
    public static boolean areNotificationsEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationManager notificationManager = (NotificationManager) context.getApplicationContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // A null NotificationManager counts as disabled, while below API 19 notifications
            // always count as enabled.
            return notificationManager != null && notificationManager.areNotificationsEnabled();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return checkPostNotificationOp(context);
        } else {
            return true;
        }
    }

    /**
     * 适配低版本
     * AppOpsManager checkOpNoThrow反射
     */
    private static boolean checkPostNotificationOp(Context context) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String packageName = context.getApplicationContext().getPackageName();
        int uid = applicationInfo.uid;
        Class appOpsClass = null;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return true;
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            // The hidden OP_POST_NOTIFICATION constant and checkOpNoThrow are reached by
            // reflection; only MODE_ALLOWED counts as enabled, and any reflection failure is
            // printed and treated as enabled.
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow",
                    Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            int value = (Integer) opPostNotificationValue.get(Integer.class);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return true;
            return ((Integer) checkOpNoThrowMethod.invoke(appOpsManager, value, uid,
                    packageName)) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public static Uri getFileUri(Context context,File file){
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".provider", which has to match a
            // FileProvider declared for the app, or the call throws.
            uri = FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        // The path is logged only for a non-null file.
        if (file != null) {
            Log.d("Uri", file.getAbsolutePath());
        }
        return uri;
    }
}

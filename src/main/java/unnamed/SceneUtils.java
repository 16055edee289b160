/*
 * Static helpers for the scene screens: localised labels for comparison operators and repeat
 * patterns, manifest meta-data lookup, the current home id, navigation-bar detection, task
 * property checks and schema parsing. The screen-size fields are shared state. hasNavigationBar
 * writes them and hasBottomInset reads realHeight, so hasBottomInset reports false until
 * hasNavigationBar has run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.R;
import com.syteno.stencil.bean.SchemaExt;
import com.syteno.stencil.manager.FamilyManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneUtils {



    /**
     * These five fields start at zero and are overwritten by each hasNavigationBar call.
     */
    private static int screenWidth = 0; //当前窗口虚拟宽度
    private static int screenHeight = 0; //当前窗口虚拟高度
    private static int realWidth = 0; //当前窗口真实宽度
    private static int realHeight = 0; //当前窗口真实高度
    private static float density = 0;

    /**
     * Maps "==", ">" and "<" to localised labels and returns any other operator unchanged. A null
     * op throws, as any switch on a null String does.
     */
    public static String getCompareOperatorName(String op) {
        switch (op) {
            case "==":
                return TuyaSdk.getApplication().getString(R.string.ty_smart_scene_edit_equal);
            case ">":
                return TuyaSdk.getApplication().getString(R.string.ty_smart_scene_edit_morethan);
            case "<":
                return TuyaSdk.getApplication().getString(R.string.ty_smart_scene_edit_lessthan);
            default:
                return op;
        }
    }

    /**
     * Keeps input order. Example: ["<", ">="] gives [localised less-than label, ">="].
     */
    public static String[] getCompareOperatorNames(List<String> ops) {
        String[] opNames = new String[ops.size()];
        for (int i = 0; i < ops.size(); i++) {
            opNames[i] = getCompareOperatorName(ops.get(i));
        }
        return opNames;
    }

    /**
     * Returns the manifest meta-data value for key, or null when the key is absent. Any failure,
     * including a missing meta-data bundle, is logged and falls through to return str.
     */
    public static String getMetaDataString(String key, Context context) {
        String str = "";
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return applicationInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static long getCurrentHomeId() {
        return FamilyManager.getInstance().getCurrentHomeId();
    }


    /**
     * repeat is a seven-character string of day flags. Four fixed patterns map to localised labels
     * for weekdays, weekends, every day and once; any other pattern is described by
     * LanguageUtil.getRepeatText. By the weekday and weekend patterns, the first and last
     * characters are the two weekend days.
     */
    public static String getRepeatDescription(String repeat) {
        Context context = TuyaSdk.getApplication().getApplicationContext();
        if (TextUtils.equals(repeat, "0111110")) {
            return context.getString(com.tuya.smart.scene.R.string.weekday);
        } else if (TextUtils.equals(repeat, "1000001")) {
            return context.getString(com.tuya.smart.scene.R.string.weekend);
        } else if (TextUtils.equals(repeat, "1111111")) {
            return context.getString(com.tuya.smart.scene.R.string.everyday);
        } else if (TextUtils.equals(repeat, "0000000")) {
            return context.getString(com.tuya.smart.scene.R.string.clock_timer_once);
        } else {
            return LanguageUtil.getRepeatText(context, repeat);
        }


    }


    /**
     * 获取屏幕虚拟宽高，并获取真实宽高，判断是否存在导航栏。
     */
    public static boolean hasNavigationBar(Activity activity) {
        boolean hasNavigationBar = false;

        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        Display localDisplay = activity.getWindowManager().getDefaultDisplay();
        localDisplay.getMetrics(localDisplayMetrics);
        // getMetrics gives the size available to the app, which can leave out system decorations
        // such as a navigation bar, unlike the real metrics read next.
        screenWidth = localDisplayMetrics.widthPixels;
        screenHeight = localDisplayMetrics.heightPixels;
        density = localDisplayMetrics.density;


        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        // The public getRealMetrics exists from API 17. Older versions reach it through reflection
        // and fall back to default metrics if that fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            localDisplay.getRealMetrics(realDisplayMetrics);
        } else {
            try {
                Class<?> displayClass = Class.forName("android.view.Display");
                Method method = displayClass.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(localDisplay, realDisplayMetrics);
            } catch (Exception e) {
                realDisplayMetrics.setToDefaults();
                e.printStackTrace();
            }
        }
        realHeight = realDisplayMetrics.heightPixels;
        realWidth = realDisplayMetrics.widthPixels;

        Resources resources = activity.getResources();
        // An id of 0 means the framework has no such resource, and the flag stays false.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean showNavigationBar = false;
        if (id > 0) {
            showNavigationBar = resources.getBoolean(id);
        }
        // 系统属性 qemu.hw.mainkeys 可覆盖资源配置；读取失败时视为无导航栏
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // "1" forces false and "0" forces true. Any other value keeps the resource flag.
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            } else {
                hasNavigationBar = showNavigationBar;
            }
        } catch (Exception e) {
        }
        return hasNavigationBar;
    }

    /**
     * 用 hasNavigationBar 记录的真实高度与当前显示高度比较，判断是否有底部导航栏。
     */
    public static boolean hasBottomInset(WindowManager windowManager, Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        int sdkInt = Build.VERSION.SDK_INT;
        display.getMetrics(dm);
        int displayWidth = dm.widthPixels;
        int displayHeight = dm.heightPixels;
        // Example: real height 2340 from hasNavigationBar and current height 2210 give 130 > 0, so
        // true. Equal heights give false.
        return realHeight - displayHeight > 0;
    }


    /**
     * True only when the task's extra properties hold non-empty gid, gwId and sid. A null task or
     * map gives false, and a non-String value under any of these keys throws ClassCastException.
     */
    public static boolean hasRequiredExtraProperties(SceneTask bean) {
        if (bean != null) {
            Map<String, Object> extraProperty = bean.getExtraProperty();
            if (extraProperty != null) {
                String gid = (String) extraProperty.get("gid");
                String gwId = (String) extraProperty.get("gwId");
                String sid = (String) extraProperty.get("sid");
                if (!TextUtils.isEmpty(gid) && !TextUtils.isEmpty(gwId) && !TextUtils.isEmpty(sid)) {
                    return true;
                }
            }
        }
        return false;
    }



    /**
     * Parses the device's schema-extension JSON array into a map keyed by each entry's id as text;
     * for example, id 101 becomes key "101". A later entry with the same id replaces an earlier
     * one.
     */
    public static Map<String, SchemaExt> buildSchemaMap(DeviceBean dev) {
        if (dev != null && !TextUtils.isEmpty(dev.getSchemaExt())) {
            Map<String, SchemaExt> schemaMap = new HashMap<>();
            try {
                List<SchemaExt> schemaExtList = JSONArray.parseArray(dev.getSchemaExt(), SchemaExt.class);
                if (schemaExtList != null) {
                    for (SchemaExt schemaExt : schemaExtList) {
                        schemaMap.put(String.valueOf(schemaExt.getId()), schemaExt);
                    }
                }
                // A parse that yields no list still returns an empty map. A null device, empty
                // schema text or parse failure returns null, so callers must handle both results.
                return schemaMap;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

}

/*
 * Registers the tab configuration: each tab key gets a title string and a pair of drawables, and
 * then the normal and selected text colours are set. The selected colour can come from an optional
 * string resource named tab_selected_color in the app's own package, looked up by name at run
 * time; if that resource is missing, empty or not parseable by Color.parseColor, the
 * navbar_font_color resource is used instead.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.tuya.ota.R;

import java.util.HashMap;
import java.util.Map;

public class TabResourceConfig {

    public static void configureTabs(Context context) {
        Map<String, Integer> keyMap = new HashMap<>(5);
        Map<String, Pair<Integer, Integer>> descMap = new HashMap<>(5);

        // Three of the six keys share the ty_home_nav_me title.
        keyMap.put("home", R.string.ty_home_nav_family);
        keyMap.put("lesheng_panel", R.string.ty_home_nav_me);
        keyMap.put("lesheng_activity", R.string.ty_home_nav_me);
        keyMap.put("scene", R.string.ty_home_nav_scene);
        keyMap.put("mall", R.string.ty_home_nav_mall);
        keyMap.put("profile", R.string.ty_home_nav_me);

        // Each pair holds the drawable named for the selected state first and the normal one
        // second.
        descMap.put("home",
                new Pair<>(com.conga.smart.R.drawable.home_control_blue, com.conga.smart.R.drawable.home_control));
        descMap.put("lesheng_panel",
                new Pair<>(com.conga.smart.R.drawable.icon_schedule_blue, com.conga.smart.R.drawable.icon_schedule));
        descMap.put("lesheng_activity",
                new Pair<>(com.conga.smart.R.drawable.icon_activity_blue, com.conga.smart.R.drawable.icon_activity_gray));
        descMap.put("scene",
                new Pair<>(com.conga.smart.R.drawable.tabconfig_ty_nav_scene_selected, com.conga.smart.R.drawable.tabconfig_ty_nav_scene_normal));
        descMap.put("mall",
                new Pair<>(com.conga.smart.R.drawable.tabconfig_ty_nav_mall_selected, com.conga.smart.R.drawable.tabconfig_ty_nav_mall_normal));
        descMap.put("profile",
                new Pair<>(com.conga.smart.R.drawable.icon_profile_blue, com.conga.smart.R.drawable.icon_profile));

        TabConfig2.getInstance().setConfig(descMap, keyMap);
        Integer selectedColor = null;
        try {
            // getIdentifier returns 0 for an unknown name, which the resId > 0 test turns into a
            // null colour string.
            int resId = context.getResources().getIdentifier(context.getPackageName() + ":string/tab_selected_color", null, null);
            String color = resId > 0 ? context.getResources().getString(resId) : null;
            if (!TextUtils.isEmpty(color)) {
                selectedColor = Color.parseColor(color);
                AppLog.log("TabResourceConfig", "tab selected color: " + color);
            }
        } catch (Exception e) {
            AppLog.log("TabResourceConfig", "get tab selectedColor error", e);
        }
        // parseColor throws on unparseable text, which lands in the catch and leaves selectedColor
        // null, so this fallback applies.
        if (selectedColor == null) {
            selectedColor = ColorUtils2.getColor(context, R.color.navbar_font_color);
        }

        int normalColor = ColorUtils2.getColor(context, R.color.ty_tab_item_normal);
        TabConfig2.getInstance().setTabTextColor(normalColor, selectedColor);
    }
}

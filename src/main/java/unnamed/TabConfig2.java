/*
 * Process-wide holder for tab appearance, keyed by tab id: icon resource pairs, default title
 * resources, item size and text colors. Setters store the values and getters return them.
 * getDrawable turns an icon pair into a StateListDrawable that switches on the selected state, and
 * getDefaultTitle resolves a string resource. Size and colors read as zero until they are set.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.util.Pair;
import android.support.v7.content.res.AppCompatResources;

import java.util.Map;

public class TabConfig2 {
    /**
     * 配置文件名称
     */
    private String configFileName = "tab_config.json";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile TabConfig2 sInstance;

    /**
     * 要显示的图标资源
     */
    private Map<String, Pair<Integer, Integer>> customDrawables;

    /**
     * 默认标题
     */
    private Map<String, Integer> defaultTitles;

    /**
     * Item宽高
     */
    private int tabWidth;
    private int tabHeight;

    /**
     * 文字颜色
     */
    private int normalTextColor;
    private int selectedTextColor;

    public static TabConfig2 getInstance() {
        if (sInstance == null) {
            synchronized (TabConfig2.class) {
                if (sInstance == null) sInstance = new TabConfig2();
            }
        }
        return sInstance;
    }

    private TabConfig2() {
    }

    /**
     * Replaces both maps at once. One maps a tab id to an icon pair (first for the selected state,
     * second for normal), the other to a title string resource.
     */
    public void setConfig(Map<String, Pair<Integer, Integer>> customDrawables, Map<String, Integer> defaultTitles) {
        this.customDrawables = customDrawables;
        this.defaultTitles = defaultTitles;
    }

    /**
     * 设置Item宽高
     */
    public void setTabSize(int tabWidth, int tabHeight) {
        this.tabWidth = tabWidth;
        this.tabHeight = tabHeight;
    }

    public void setTabTextColor(int normalTextColor, int selectedTextColor) {
        this.normalTextColor = normalTextColor;
        this.selectedTextColor = selectedTextColor;
    }

    public int getNormalTextColor() {
        return normalTextColor;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public Drawable getDrawable(Context context, String id) {
        // A missing map or id logs a message and returns null, so the caller gets no icon rather
        // than an exception.
        if (customDrawables != null && customDrawables.get(id) != null) {
            return buildStateDrawable(context, customDrawables.get(id));
        } else {
            AppLog.debug("TabConfig", "no cuntom drawable found: " + id);
        }
        return null;
    }

    public int getTabWidth(Context context) {
        return tabWidth;
    }

    public int getTabHeight(Context context) {
        return tabHeight;
    }

    /**
     * 默认的Title
     */
    public String getDefaultTitle(Context context, String id) {
        if (defaultTitles != null && defaultTitles.get(id) != null) {
            // Resolves the stored resource id through the context; with no entry the method
            // returns an empty string.
            return context.getString(defaultTitles.get(id));
        } else {
            AppLog.info("TabConfig", "no default title found: " + id);
        }
        return "";
    }

    /**
     * 配置文件名称
     */
    public String getConfigFileName() {
        return configFileName;
    }

    private StateListDrawable buildStateDrawable(Context context, Pair<Integer, Integer> drawableResId) {
        // If either resource id is null, the result is also null.
        if (drawableResId == null || drawableResId.first == null || drawableResId.second == null) {
            AppLog.debug("TabConfig", "id invalid: " + drawableResId);
            return null;
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The selected state goes first because StateListDrawable uses the first entry that
        // matches. The empty state set matches everything, so if it were added earlier it would
        // hide the selected icon.
        stateListDrawable.addState(new int[]{android.R.attr.state_selected},
                AppCompatResources.getDrawable(context, drawableResId.first));
        stateListDrawable.addState(new int[]{},
                AppCompatResources.getDrawable(context, drawableResId.second));
        return stateListDrawable;
    }
}

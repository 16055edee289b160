package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Fills an empty-state view (iv_none_data, tv_none_content, tv_empty_func) through ViewUtils.
 */
public class EmptyTipUtil {

    public static void setupEmptyTip(Context context, View emptyView, int iconAttr, String text) {
        ViewUtils.showEmptyView(context, emptyView, iconAttr, text);
    }
}

/*
 * View helpers for filling an empty-state layout from theme attributes, reading screen metrics,
 * showing a bottom-anchored dialog, and sizing a ListView to the full height of its rows. Every
 * empty-state overload ends in the seven-argument showEmptyView, which expects the parent view to
 * contain the tv_empty_func, iv_none_data and tv_none_content views.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.smart.base.R;

public class ViewUtils {
    public static void showEmptyView(Context context, View parentView, String emptyText) {
        showEmptyView(context, parentView, -1, emptyText, false, -1, -1);
    }

    public static void showEmptyView(Context context, View parentView, int resIds, String emptyText, int funcTextColorAttr, int funcTextResId) {
        showEmptyView(context, parentView, resIds, emptyText, false, funcTextColorAttr, funcTextResId);
    }

    /**
     * resIds and funcTextColorAttr are theme attribute ids resolved together with
     * icon_none_content against the context's theme. The image from resIds wins when it resolves;
     * otherwise the icon_none_content image is used. The function button is shown only when
     * funcTextResId is given and the funcTextColorAttr attribute resolves to true, or when force
     * is set; in every other case it is hidden.
     */
    public static void showEmptyView(Context context, View parentView, int resIds, String emptyText, boolean force, int funcTextColorAttr, int funcTextResId) {
        TypedArray array = context.obtainStyledAttributes(new int[]{
                resIds,
                R.attr.icon_none_content,
                funcTextColorAttr
        });
        int icanresIds = -1;
        if (resIds != -1) {
            icanresIds = array.getResourceId(0, -1);
        }
        int iconNoneRes = array.getResourceId(1, -1);
        if (icanresIds != -1) {
            setEmptyContent(context, parentView, icanresIds, emptyText);
        } else {
            setEmptyContent(context, parentView, iconNoneRes, emptyText);
        }

        final TextView btnEmpty = (TextView) parentView.findViewById(R.id.tv_empty_func);

        if (funcTextResId == -1 && !force) {
            btnEmpty.setVisibility(View.GONE);
        } else {
            if (array.getBoolean(2, false) || force) {
                if (funcTextResId != -1) {
                    btnEmpty.setText(funcTextResId);
                }
                btnEmpty.setVisibility(View.VISIBLE);
            } else {
                btnEmpty.setVisibility(View.GONE);
            }
        }
        // The TypedArray has to be recycled once reading is done, and nothing reads it after this.
        array.recycle();
    }

    public static void showEmptyView(Context context, View shortVideoEmptyView, int emptyImageResId, String emptyMsg) {
        showEmptyView(context, shortVideoEmptyView, emptyImageResId, emptyMsg, -1, -1);
    }

    /**
     * When imageId is set but the layout has no iv_none_data view, the method returns early and
     * the text is not set either.
     */
    private static void setEmptyContent(Context context, View view, int imageId, String emptyText) {
        if (imageId != -1) {
            ImageView imNoneImage = (ImageView) view.findViewById(R.id.iv_none_data);
            if (imNoneImage == null) {
                return;
            }
            Drawable imgDrawable = context.getResources().getDrawable(imageId);
            imNoneImage.setImageDrawable(imgDrawable);
        }
        if (!TextUtils.isEmpty(emptyText)) {
            TextView tvNoneContent = (TextView) view.findViewById(R.id.tv_none_content);
            tvNoneContent.setText(emptyText);
        }
    }


    /**
     * Returns null for a null context.
     */
    public static final DisplayMetrics getDisplayMetrics(Context context) {
        if (context == null) {
            return null;
        } else {
            Resources ctxRes = context.getResources();
            return ctxRes.getDisplayMetrics();
        }
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * The dialog is always returned, but it is shown only when the context is an Activity that is
     * not finishing; for any other context, or when there is no window to configure, the caller
     * has to show it. The later setCanceledOnTouchOutside(true) overrides the false set just
     * before it.
     */
    public static Dialog showBottomDialog(Context context, View view, int themeId) {
        Dialog dialog = new Dialog(context, themeId);
        Window window = dialog.getWindow();
        if (window == null) {
            return dialog;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dialog.onWindowAttributesChanged(params);
        int padding = ContextUtils.dpToPx(context, 8);
        int paddingBottom = ContextUtils.dpToPx(context, 16);
        window.getDecorView().setPadding(padding, 0, padding, paddingBottom);
        // The minimum width is the full screen width in pixels, so the content asks for all the
        // width left inside the decor padding.
        view.setMinimumWidth(getDisplayMetrics(context).widthPixels);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }

        return dialog;

    }

    /**
     * Each row is built with no recycled view and measured unconstrained, so every row is created
     * anew on each call. A null list, a missing or empty adapter, or missing layout params leave
     * the height unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView == null) return;

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null || listAdapter.getCount() <= 0) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            if (listItem != null) {
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) return;

        // Dividers sit only between rows: 3 rows of 100 px with a 2 px divider give 300 + 2 * 2 =
        // 304 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        //listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}

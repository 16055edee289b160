/*
 * Pages the home page's scenes in a ViewPager, PAGE_SIZE to a page, each scene a centred name
 * sharing the page's width. resetData swaps the list, and getItemPosition makes the pager rebuild
 * every page, so the new scenes appear at once. A tap hands the tapped scene to the listener.
 */
package com.tuya.smart.scene.house.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.scene.house.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's strip of scenes: pages of {@link #PAGE_SIZE} scenes side by side; a tap on one
 * tells the listener.
 */
public class HomeScenePagerAdapter extends PagerAdapter {
    /**
     * Also sets the page count: with 2 per page, 5 scenes make 3 pages.
     */
    public static final int PAGE_SIZE = 2;

    public interface GridItemClickListener {
        void onGridItemClick(SmartSceneBean smartSceneBean);
    }

    private final Context context;
    private final List<SmartSceneBean> data = new ArrayList<>();
    private GridItemClickListener listener;

    public HomeScenePagerAdapter(Context context) {
        this.context = context;
    }

    public void resetData(List<SmartSceneBean> scenes) {
        data.clear();
        // The list must not be null. The old scenes are dropped before the new ones are copied in.
        data.addAll(scenes);
        notifyDataSetChanged();
    }

    public void setGridItemClickListener(GridItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Rounds up: (5 + 2 - 1) / 2 = 3 pages. An empty list gives 0 pages.
        return (data.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page's own LinearLayout is the key returned by instantiateItem, so identity is the
        // match.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed, so after notifyDataSetChanged the pager destroys and
        // recreates the pages it shows instead of keeping stale ones.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(context);
        // Page 2 of 5 scenes covers i = 4 up to min(5, 6) = 5, so it holds only scene 4.
        for (int i = position * PAGE_SIZE; i < Math.min(data.size(), (position + 1) * PAGE_SIZE); i++) {
            final SmartSceneBean bean = data.get(i);
            TextView item = new TextView(context);
            item.setGravity(Gravity.CENTER);
            item.setText(bean.getName());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onGridItemClick(bean);
                    }
                }
            });
            // Zero width with weight 1 shares the page equally. A lone scene on the last page
            // fills the whole width.
            page.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page added in instantiateItem, so pages the pager discards don't stay in the
        // container.
        container.removeView((View) object);
    }
}

/*
 * Base for screens built from a layout holding a scrolling view pager and a sliding tab strip.
 * Subclasses give the layout and view ids; the constructor inflates, wires a scroll manager into
 * the pager and styles the strip. bindAdapter then attaches pages, links the strip and returns to
 * page 0.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import com.tuya.smart.homepage.adapter.BaseRoomDevAdapter;
import com.tuya.smart.uispecs.component.IScrollManager;
import com.tuya.smart.uispecs.component.PagerSlidingTabStrip;
import com.tuya.smart.uispecs.component.ScrollViewPager;

import java.lang.ref.WeakReference;

public abstract class TabbedPageView {

    /**
     * Held weakly, and read only during construction.
     */
    private WeakReference<Activity> activityRef;
    protected View rootView;
    private ScrollViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private IScrollManager scrollManager;
    private int tabOffset;

    public TabbedPageView(Activity activity) {
        activityRef = new WeakReference<>(activity);
        // getLayoutRes and the id getters run here, inside the base constructor, before any
        // subclass field is initialised.
        rootView = LayoutInflater.from(activityRef.get()).inflate(getLayoutRes(), null);
        viewPager = (ScrollViewPager) rootView.findViewById(getPagerId());

        scrollManager = new ScrollManagerImpl(viewPager);
        viewPager.setIScrollManager(scrollManager);

        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(getTabStripId());
        tabStrip.setAllCaps(false);
        tabStrip.setTabIndicatorWidthFollowText(true);
        tabStrip.setSelectedBold(true);
        tabStrip.setTextSize(13);
        tabStrip.setTabSelectedTextSize(15);

        tabOffset = DensityUtil3.dip2px(activity, 24.0F);
        tabStrip.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Rerun on every layout pass so the offset follows the strip's width: for a 1080
                // px strip and a 72 px tabOffset, the offset is 540 + 72 = 612.
                tabStrip.setScrollOffset(tabStrip.getWidth() / 2 + tabOffset);
            }
        });
        tabStrip.setLineWidth(80);
    }

    public View getRootView() {
        return rootView;
    }

    protected abstract int getLayoutRes();

    protected abstract int getPagerId();

    protected abstract int getTabStripId();

    public void bindAdapter(BaseRoomDevAdapter adapter) {
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
        resetToFirstPage();
    }

    public void clearPages() {
        viewPager.removeAllViews();
    }

    public void refreshTabs() {
        tabStrip.notifyDataSetChanged();
    }


    public int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

    public void resetToFirstPage() {
        viewPager.setCurrentItem(0);
    }

}

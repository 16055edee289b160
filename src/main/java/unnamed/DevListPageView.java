/*
 * Inflates a layout with a view pager and a sliding tab strip, wires the strip to the pager, and
 * exposes the root view to its host. The activity is held only through a weak reference and is
 * used during construction to inflate the layout. setAdapter binds the strip and jumps to the
 * first page; notifyDataSetChanged afterwards refreshes the tab titles. Subclasses can swap the
 * layout and view ids by overriding the three getters.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.scene.R;
import com.tuya.smart.uispecs.component.IScrollManager;
import com.tuya.smart.uispecs.component.PagerSlidingTabStrip;
import com.tuya.smart.uispecs.component.ScrollViewPager;
import com.syteno.stencil.adapter.BaseRoomDevAdapter;

import java.lang.ref.WeakReference;

public class DevListPageView {


    protected View rootView;
    private ScrollViewPager viewPager;
    private IScrollManager scrollManager;
    private PagerSlidingTabStrip tabStrip;
    private WeakReference<Activity> activityRef;

    /**
     * The id getters are called from this constructor, so subclass overrides run before the
     * subclass's own fields are initialised and must not depend on them.
     */
    public DevListPageView(Activity activity) {
        activityRef = new WeakReference<>(activity);
        rootView = LayoutInflater.from(activityRef.get()).inflate(getLayoutResId(), (ViewGroup) null);
        viewPager = (ScrollViewPager) rootView.findViewById(getViewPagerId());
        // Keeps up to four pages on each side of the current one alive, so switching between
        // nearby tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(4);
        scrollManager = new ScrollManagerImpl(viewPager);
        viewPager.setIScrollManager(scrollManager);
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(getTabStripId());
        tabStrip.setAllCaps(false);
        tabStrip.setTabIndicatorWidthFollowText(true);
        tabStrip.setAllTabTextBold(true);
    }

    /**
     * Drops only the activity reference; the inflated views and adapter remain attached.
     */
    public void release() {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    public View getView() {
        return rootView;
    }



    /**
     * The strip reads its tabs from the pager, so the adapter must be set on the pager before the
     * strip is bound to it.
     */
    public void setAdapter(BaseRoomDevAdapter adapter) {
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
        selectFirstPage();
    }

    public void notifyDataSetChanged() {
        tabStrip.notifyDataSetChanged();
    }


    public void selectFirstPage() {
        viewPager.setCurrentItem(0);
    }

    protected int getViewPagerId() {
        return R.id.viewpager;
    }

    protected int getTabStripId() {
        return R.id.pager_sliding_tab;
    }

    protected int getLayoutResId() {
        return R.layout.scene_activity_family_dev_list;
    }
}

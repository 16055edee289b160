package unnamed;

import com.tuya.smart.uispecs.component.IScrollManager;
import com.tuya.smart.uispecs.component.ScrollViewPager;

/**
 * Lets a ScrollViewPager be swiped only when it has more than one page.
 */
public class ScrollManagerImpl implements IScrollManager {

    private final ScrollViewPager viewPager;

    public ScrollManagerImpl(ScrollViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public boolean canScroll() {
        return viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 1;
    }
}

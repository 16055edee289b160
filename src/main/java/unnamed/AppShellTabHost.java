/*
 * Fills the tab bar with the presenter's tab views and shows one fragment at a time in fl_main.
 * Clicks and selectTab both hand the position to the presenter, with true for a click and false
 * otherwise. showTab hides the previous fragment, adds or shows the new one, moves the selected
 * state between tab views and records the index in current.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.tuya.smart.appshell.R;
import com.tuya.smart.appshell.view.IAppShellView;

import java.util.List;

/**
 * The tab host with a tab bar: a click on a tab view shows that tab's page, the other pages stay
 * hidden.
 */
public class AppShellTabHost extends AppShellBaseView implements IAppShellView {

    private final AppShellPresenter presenter;
    /**
     * -1 means no tab has been shown yet, so the first showTab hides nothing.
     */
    private int current = -1;

    public AppShellTabHost(FragmentActivity activity, TabManager tabManager, int stateBarHeight) {
        super(activity, tabManager, stateBarHeight);
        presenter = new AppShellPresenter(this, tabManager);
        LinearLayout tabBar = activity.findViewById(R.id.appshell_tab_bar);
        tabBar.setVisibility(View.VISIBLE);
        List<View> tabViews = presenter.getContentViews();
        for (int i = 0; i < tabViews.size(); i++) {
            // The final copy gives each listener its own index, so the view at i selects position
            // i.
            final int position = i;
            View tabView = tabViews.get(i);
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.selectTab(position, true);
                }
            });
            // Width 0 with weight 1 splits the bar evenly; for example, four tabs get a quarter
            // each.
            tabBar.addView(tabView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void selectTab(int position) {
        presenter.selectTab(position, false);
    }

    @Override
    public void showTab(int position, boolean afterTabClick) {
        List<Fragment> fragments = presenter.getFragments();
        // Showing the tab that is already shown does nothing, so repeated clicks commit no
        // transaction.
        if (fragments.isEmpty() || position == current) {
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments.get(current));
            presenter.getContentViews().get(current).setSelected(false);
        }
        Fragment fragment = fragments.get(position);
        // Each fragment is added once, tagged by its toString, and later only hidden or shown, so
        // it keeps its state across tab switches.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_main, fragment, fragment.toString());
        }
        // This allows a commit after the state is saved, for example a selection made from
        // onNewIntent. Such a change may be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
        presenter.getContentViews().get(position).setSelected(true);
        current = position;
    }

    @Override
    public List<Fragment> getFragments() {
        return presenter.getFragments();
    }

    @Override
    public Fragment getCurrentFragment() {
        // Returns null until some tab has been shown.
        return current < 0 ? null : presenter.getFragments().get(current);
    }
}

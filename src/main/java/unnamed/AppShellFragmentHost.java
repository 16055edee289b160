/*
 * Hosts a single fragment with no tabs. On construction it builds an AppShellPresenter over the
 * given TabManager, takes the first fragment the presenter reports and adds it to the fl_main
 * container. After that, the same fragment is reported both as the current fragment and as the
 * only entry of the fragment list.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.tuya.smart.appshell.R;
import com.tuya.smart.appshell.view.IAppShellView;

import java.util.ArrayList;
import java.util.List;

/**
 * 只显示一个fragment，不显示tab
 */
public class AppShellFragmentHost extends AppShellBaseView implements IAppShellView {

    private Fragment fragment;
    private AppShellPresenter presenter;

    public AppShellFragmentHost(FragmentActivity activity, TabManager tabManager, int stateBarHeight) {
        super(activity, tabManager, stateBarHeight);
        initFragment(tabManager);
    }

    private void initFragment(TabManager tabManager) {
        presenter = new AppShellPresenter(this, tabManager);

        // Requires the TabManager to have produced at least one fragment; an empty list makes
        // get(0) throw IndexOutOfBoundsException.
        fragment = presenter.getFragments().get(0);

        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, though the transaction can then be lost on restore.
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_main, fragment, fragment.toString())
                .commitAllowingStateLoss();
    }

    @Override
    public void showTab(int position, boolean animation) {

    }

    @Override
    public List<Fragment> getFragments() {
        // Each call builds a new one-element list, so callers changing it do not affect the host.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(fragment);
        return fragments;
    }

    @Override
    public Fragment getCurrentFragment() {
        return fragment;
    }

}

/*
 * Thin presenter between an IAppShellView and a TabManager. It forwards the manager's fragment,
 * tab view and content view lists, and clamps a tab position before asking the view to show it.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;

import com.tuya.smart.appshell.view.IAppShellView;

import java.util.List;

public class AppShellPresenter {

    private final IAppShellView view;
    private TabManager tabManager;

    public AppShellPresenter(IAppShellView view, TabManager tabManager) {
        this.view = view;
        this.tabManager = tabManager;
    }

    public void selectTab(final int position, final boolean afterTabClick) {
        //防止crash
        int currentTab = position;
        // An out-of-range position falls back to tab 0, so 5 with three content views, or -1,
        // shows tab 0. With no content views at all, 0 is still passed on.
        if (position < 0 || position >= tabManager.getContentViews().size()) {
            currentTab = 0;
        }

        view.showTab(currentTab, afterTabClick);
    }

    public List<Fragment> getFragments() {
        return tabManager.getFragments();
    }

    public List<View> getTabViews() {
        return tabManager.getTabViews();
    }

    public List<View> getContentViews() {
        return tabManager.getContentViews();
    }

}

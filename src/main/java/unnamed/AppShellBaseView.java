package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.tuya.smart.appshell.R;

/**
 * The tab host's page: the content area fl_main and, below it, the tab bar; the content starts
 * below the status bar.
 */
public class AppShellBaseView {

    protected final FragmentActivity activity;
    protected final TabManager tabManager;

    public AppShellBaseView(FragmentActivity activity, TabManager tabManager, int stateBarHeight) {
        this.activity = activity;
        this.tabManager = tabManager;
        activity.setContentView(R.layout.appshell_activity_multi_page);
        View root = activity.findViewById(R.id.appshell_root);
        root.setPadding(0, stateBarHeight, 0, 0);
    }
}

/*
 * Places a dashboard view, supplied by a service found at runtime, inside the home page header.
 * The constructor finds and initialises the service, inflateView builds the header and embeds the
 * service's view if one is returned, and loadData and destroy pass straight through to the
 * service.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tuya.smart.dashboardapi.AbsDashboardService;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.view.IHomeHeadView;

public class DashboardHeadView implements IHomeHeadView {

    private final Activity activity;
    private LinearLayout headContainer;
    private View headView;
    private AbsDashboardService dashboardService;

    public DashboardHeadView(Activity activity) {
        this.activity = activity;
        // The cast expects the lookup to yield an AbsDashboardService; init runs once here, before
        // any view or data request reaches the service.
        dashboardService = (AbsDashboardService) MicroServiceManager.getInstance().findServiceByInterface(AbsDashboardService.class.getName());
        dashboardService.init(activity);
    }

    public View inflateView(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        headView = inflater.inflate(R.layout.homepage_layout_head_view, parent, attachToRoot);
        headContainer = (LinearLayout) headView.findViewById(R.id.ll_home_head_view);
        View dashboardView = dashboardService.getView(inflater, parent, false);
        if (null != dashboardView)
            headContainer.addView(dashboardView);
        return headView;
    }

    public void loadData(long ownerId) {
        dashboardService.getData(ownerId);
    }

    public void destroy() {
        dashboardService.onDestroy();
    }
}

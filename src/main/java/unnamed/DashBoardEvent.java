/*
 * Event-bus message pairing a type code with a dashboard list; type 1003 carries a newly saved
 * order to the dashboard presenter.
 */
package unnamed;

import com.tuya.smart.dashboard.bean.DashBoardBean;

import java.util.ArrayList;

public class DashBoardEvent {
    private int type;

    private ArrayList<DashBoardBean> dashboardBeans;

    public DashBoardEvent(int what, ArrayList<DashBoardBean> beans) {
        type = what;
        dashboardBeans = beans;
    }

    public int getType() {
        return type;
    }

    public ArrayList<DashBoardBean> getDashboardBeans() {
        return dashboardBeans;
    }
}

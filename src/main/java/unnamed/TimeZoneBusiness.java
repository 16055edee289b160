/*
 * Fetches the selectable time zones through the network Business base class and parses the reply
 * into TimezoneeBean objects.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.personal.base.bean.TimezoneeBean;

import java.util.ArrayList;

/** The time zones the user can choose (tuya.m.timezone.list). */
public class TimeZoneBusiness extends Business {

    public void getTimezoneList(ResultListener<ArrayList<TimezoneeBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.timezone.list", "1.0");
        // The request needs a logged-in session.
        apiParams.setSessionRequire(true);
        // Runs asynchronously: the listener receives the result later, not on return.
        asyncArrayList(apiParams, TimezoneeBean.class, listener);
    }
}

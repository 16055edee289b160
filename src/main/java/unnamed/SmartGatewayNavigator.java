/*
 * Routes to the smart_gateway page, passing the device id under the devid key.
 */
package unnamed;

import android.app.Activity;

public class SmartGatewayNavigator {

    public void openSmartGateway(Activity activity,String devId) {
        UrlRouter.route(UrlRouter.makeBuilder(activity, "smart_gateway").putString("devid", devId));
    }
}

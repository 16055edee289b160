/*
 * Sends UrlRouter a FamilyLocationRoute for "home" with the killOther parameter set to true.
 */
package unnamed;

import android.content.Context;

public class HomeProviderStarter {

    private static String TAG = "HomeProvider";

    public void requestKillOther(Context context) {
        UrlRouter.execute(new FamilyLocationRoute(context, "home").addParam("killOther", "true"));
    }
}

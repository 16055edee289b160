/*
 * Wraps two startup actions: routing to home with a killOther flag, and initializing push.
 */
package unnamed;

import android.content.Context;

import com.syteno.stencil.utils.UmengHelper;

public class MistInitializer {
    public void setKillOtherOnHome(Context context) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "home").putString("killOther", "true"));
    }

    public void initConfig() {
        initPush();
    }

    public void start(Context context) {
        setKillOtherOnHome(context);
    }

    public void initPush() {
        UmengHelper.initPush();
    }
}

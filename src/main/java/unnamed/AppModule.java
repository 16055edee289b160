package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * A module of the app: opens the pages of the route keys that ModuleConfig assigns to it, and
 * receives the events of the topics it is registered for.
 */
public abstract class AppModule {

    public abstract void route(Context context, String route, Bundle bundle, int requestCode);

    public void invokeEvent(String event, Bundle bundle) {
    }

    /**
     * Opens a page with the route's extras; for a result when the request code is above 0.
     */
    protected static void startActivity(Context context, Class<? extends Activity> page, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, page);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }
}

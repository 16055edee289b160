/*
 * Opens AppShell for any route, passing the route's extras and request code to
 * AppModule.startActivity.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * Opens the main page (route "home").
 */
public class AppShellModule extends AppModule {

    @Override
    public void route(Context context, String route, Bundle bundle, int requestCode) {
        startActivity(context, AppShell.class, bundle, requestCode);
    }
}

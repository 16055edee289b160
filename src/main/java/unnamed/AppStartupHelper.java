/*
 * Builds a fresh MistInitializer on each call, runs initConfig, then start with the given context.
 */
package unnamed;

import android.content.Context;

public final class AppStartupHelper {

    public static void startup(Context ctx) {
        MistInitializer initializer = new MistInitializer();
        initializer.initConfig();
        initializer.start(ctx);
    }
}

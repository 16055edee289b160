/*
 * Holds one Mist Env for the process, created on the first getInstance call and tagged with the
 * package name of TuyaSmartSdk's application.
 */
package unnamed;

import com.tuya.android.mist.api.Env;
import com.tuya.smart.android.base.TuyaSmartSdk;

public class MistEnvHolder {
    private Env env = new Env();

    private static MistEnvHolder instance;

    private MistEnvHolder() {
        // TuyaSmartSdk.getApplication() must be non-null by the first getInstance call.
        env.packageName = TuyaSmartSdk.getApplication().getPackageName();
    }

    public Env getEnv() {
        return env;
    }

    public static MistEnvHolder getInstance() {
        if (instance == null) {
            synchronized (MistEnvHolder.class) {
                instance = new MistEnvHolder();
            }
        }
        return instance;
    }
}

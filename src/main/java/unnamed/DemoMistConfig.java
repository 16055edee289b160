/*
 * Mist Config subclass that always reports debug mode and fills its inherited provider fields with
 * demo providers, a no-op monitor and no logger.
 */
package unnamed;

import com.tuya.android.mist.api.Config;
import com.tuya.smart.mistbase.config.DemoClientInfoProvider;
import com.tuya.smart.mistbase.config.DemoEncryptProvider;
import com.tuya.smart.mistbase.config.DemoResProvider;

public class DemoMistConfig extends Config {
    @Override
    public boolean isDebug() {
        return true;
    }

    /**
     * The fields keep their inherited values until this is called.
     */
    public void configure() {
        clientInfoProvider = new DemoClientInfoProvider();
        resProvider = new DemoResProvider();
        encryptProvider = new DemoEncryptProvider();
        monitor = new EmptyMistMonitor();
        logger = null;
    }
}

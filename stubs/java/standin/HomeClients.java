// Stand-in for the vendor SDK's home and device handles; their members come with the home/device areas.
package standin;

import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.sdk.api.ITuyaDevice;

/** The objects TuyaHomeSdk hands out for homes and devices; each reads and writes {@link Homes}. */
public final class HomeClients {
    private HomeClients() {
    }

    public static class HomeManager implements ITuyaHomeManager {
    }

    public static class DataManager implements ITuyaHomeDataManager {
    }

    public static class Home implements ITuyaHome {
        protected final long homeId;

        public Home(long homeId) {
            this.homeId = homeId;
        }
    }

    public static class Device implements ITuyaDevice {
        protected final String devId;

        public Device(String devId) {
            this.devId = devId;
        }
    }
}

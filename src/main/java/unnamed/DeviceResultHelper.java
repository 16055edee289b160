package unnamed;

import android.content.Intent;

/** Hands on a gateway that a pairing page reports: the page's intent keeps its id and the gateway's page opens. */
public class DeviceResultHelper {

    public static void handleDeviceResult(Intent intent, String gwId) {
        intent.putExtra("extra_device_id", gwId);
        ConfigEventSender.sendStringEvent(gwId);
    }
}

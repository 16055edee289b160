// Stand-in for the vendor SDK's Wi-Fi helpers: the phone's current network and forgetting a network.
package com.tuya.smart.android.device.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.List;

public final class WiFiUtil {
    private static final String UNKNOWN_SSID = "<unknown ssid>";

    private WiFiUtil() {
    }

    /** The name of the Wi-Fi network the phone is on, without quotes; "" when none. */
    public static String getCurrentSSID(Context context) {
        WifiManager wifi = manager(context);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String ssid = info == null ? null : unquote(info.getSSID());
        return ssid == null || UNKNOWN_SSID.equals(ssid) ? "" : ssid;
    }

    /** Makes the phone forget the saved network {@code ssid} (e.g. a device's own access point). */
    @SuppressWarnings("deprecation")
    public static void removeNetwork(Context context, String ssid) {
        WifiManager wifi = manager(context);
        if (wifi == null || TextUtils.isEmpty(ssid)) {
            return;
        }
        List<WifiConfiguration> networks;
        try {
            networks = wifi.getConfiguredNetworks();
        } catch (SecurityException e) {
            return;
        }
        if (networks == null) {
            return;
        }
        for (WifiConfiguration network : networks) {
            if (ssid.equals(unquote(network.SSID))) {
                wifi.removeNetwork(network.networkId);
            }
        }
    }

    private static WifiManager manager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static String unquote(String ssid) {
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}

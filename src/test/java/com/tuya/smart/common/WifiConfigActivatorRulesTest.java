/*
 * Runs WifiConfigActivator.startConfig for one mesh gateway that the Radios state advertises and
 * records what its WifiConfigCallback reports. An empty SSID must fail and leave the gateway
 * advertising. The other case first gets a real activator token for the home. It then expects
 * three things: success with that token, a device in that home carrying the SSID, and the gateway
 * gone from the advertisements.
 */
package com.tuya.smart.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.conga.smart.Screens;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.Cloud;
import standin.Homes;
import standin.Meshes;
import standin.Radios;

/** The outcomes of a mesh gateway's Wi-Fi configuration over the mesh link (WifiConfigActivator). */
@RunWith(RobolectricTestRunner.class)
public class WifiConfigActivatorRulesTest {
    private static final String MAC = "DC:23:4D:00:00:41";

    /**
     * Slots filled by the callback: 0 holds the reported MAC for either outcome, 1 the token on
     * success, and 2 the error code on failure.
     */
    private final String[] outcome = new String[3];
    private final WifiConfigActivator activator = new WifiConfigActivator(new WifiConfigCallback() {
        @Override
        public void onSuccess(SearchDeviceBean deviceBean, String token) {
            outcome[0] = deviceBean.getMacAdress();
            outcome[1] = token;
        }

        @Override
        public void onFailure(SearchDeviceBean deviceBean, String code, String error) {
            outcome[0] = deviceBean.getMacAdress();
            outcome[2] = code;
        }
    });
    private SearchDeviceBean gateway;
    private Homes.Home flat;

    @Before
    public void aMeshGatewayNearby() throws Exception {
        String uid = Screens.signIn("ana@example.com", "secret1").uid;
        flat = Cloud.get().state(Homes.class).addHome(uid, "Flat", 0, 0, "", Arrays.asList("Living room"));
        // The advertised gateway and the bean passed to startConfig share the MAC and the vendor
        // id 0x0108.
        Cloud.get().state(Radios.class).advertising.add(new Meshes.Unpaired(MAC, "Mesh gateway", 0x0108, "meshgw01", 0));
        gateway = new SearchDeviceBean();
        gateway.setMacAdress(MAC);
        gateway.setVendorId(0x0108);
    }

    @Test
    public void anEmptySsidFailsWith20027AndTheGatewayStaysUnpaired() {
        activator.startConfig(gateway, "", "wifi-secret", "token");
        // Runs the callback work that the activator posted to the main looper before outcome is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MAC, outcome[0]);
        assertEquals("20027", outcome[2]);
        // The gateway is still advertised, so it was not paired.
        assertNotNull(Radios.find(MAC));
    }

    @Test
    public void theGatewayJoinsTheWifiAndActivatesInTheTokensHome() {
        final String[] token = new String[1];
        // The token is asked for flat's id. The main looper is idled so that onSuccess has stored
        // the token before startConfig uses it.
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(flat.id, new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String t) {
                token[0] = t;
            }

            @Override
            public void onFailure(String code, String message) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        activator.startConfig(gateway, "Home-2G", "wifi-secret", token[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(token[0], outcome[1]);
        assertNull(outcome[2]);
        // The gateway is the only device added in this test, so the first device in the map is the
        // one it activated.
        Homes.Device device = Cloud.get().state(Homes.class).devices.values().iterator().next();
        assertEquals(flat.id, device.homeId);
        assertEquals("Home-2G", device.ssid);
        assertNull(Radios.find(MAC));
    }
}

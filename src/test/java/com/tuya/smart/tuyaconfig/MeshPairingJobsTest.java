package com.tuya.smart.tuyaconfig;

import static com.tuya.smart.tuyaconfig.PairingJobsTest.advance;
import static com.tuya.smart.tuyaconfig.PairingJobsTest.next;
import static com.tuya.smart.tuyaconfig.PairingJobsTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.conga.smart.Screens;
import com.inuker.bluetooth.library.search.SearchResult;
import com.tuya.smart.bleconfig.bean.ScanDeviceBean;
import com.tuya.smart.bluemesh.activity.AddMeshDeviceActivity;
import com.tuya.smart.common.MeshStatusListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.BlueMeshBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import standin.Cloud;
import standin.Homes;
import standin.Meshes;
import standin.Radios;
import unnamed.BleScanHelper;

/** Adding BLE-mesh devices: a BLE search hears a mesh gateway, meshConfig adds it through Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class MeshPairingJobsTest {

    private Homes homes;
    private Homes.Home flat;

    @Before
    public void signedInWithAHomeAndAMeshGatewayNearby() throws Exception {
        String uid = Screens.signIn("ana@example.com", "secret1").uid;
        homes = Cloud.get().state(Homes.class);
        flat = homes.addHome(uid, "Flat", 0, 0, "", Arrays.asList("Living room"));
        Cloud.get().state(Radios.class).advertising.add(new Meshes.Unpaired("DC:23:4D:00:00:21", "Mesh gateway", 0x0108, "meshgw01", 0));
    }

    /** A mesh device that the BLE search hears goes to meshConfig when tapped. */
    @Test
    public void meshGatewayHeardByTheSearchJoinsANewMeshThroughWifi() throws Exception {
        Activity home = Screens.launch();
        ScanDeviceBean found = heard("DC:23:4D:00:00:21");
        assertEquals("MeshProvider", found.getProviderName());
        new BleScanHelper().startConfig(found, found.getData(), home, "", 1);
        Activity add = next(home);
        assertTrue(add instanceof AddMeshDeviceActivity);
        List<BlueMeshBean> meshes = TuyaHomeSdk.newHomeInstance(flat.id).getHomeBean().getMeshList();
        assertEquals(1, meshes.size());
        ((EditText) add.findViewById(R.id.et_wifi_ssid)).setText("Home-2G");
        ((EditText) add.findViewById(R.id.et_wifi_password)).setText("wifi-secret");
        add.findViewById(R.id.tv_wifi_next).performClick();
        advance(3000);
        assertTrue(Screens.texts(add).contains("Mesh gateway"));
        Homes.Device gateway = homes.devices.values().iterator().next();
        assertEquals(meshes.get(0).getMeshId(), gateway.meshId);
        assertEquals("01", gateway.nodeId);
        assertNull(Radios.find("DC:23:4D:00:00:21"));
        tapText(add, "Done");
        assertTrue(add.isFinishing());
    }

    /** A gateway that went out of reach: the run fails, and "Try again" goes back to the Wi-Fi choice. */
    @Test
    public void gatewayOutOfReachFailsAndTheWifiChoiceComesBack() throws Exception {
        Activity home = Screens.launch();
        ScanDeviceBean found = heard("DC:23:4D:00:00:21");
        Cloud.get().state(Radios.class).advertising.clear();
        new BleScanHelper().startConfig(found, found.getData(), home, "", 1);
        Activity add = next(home);
        ((EditText) add.findViewById(R.id.et_wifi_ssid)).setText("Home-2G");
        add.findViewById(R.id.tv_wifi_next).performClick();
        advance(3000);
        assertTrue(homes.devices.isEmpty());
        assertTrue(Screens.texts(add).contains("Adding failed"));
        tapText(add, "Try again");
        assertTrue(Screens.texts(add).contains("Choose the Wi-Fi network of the device"));
        assertFalse(Screens.texts(add).contains("Try again"));
    }

    /** Devices other than gateways join over Bluetooth and the phone links to the mesh; one out of reach fails. */
    @Test
    public void meshLightsJoinOverBluetoothAndOneOutOfReachFails() throws Exception {
        List<Radios.Advertisement> nearby = Cloud.get().state(Radios.class).advertising;
        nearby.add(new Meshes.Unpaired("DC:23:4D:00:00:31", "Lamp A", 0x0101, "meshlt01", 0));
        nearby.add(new Meshes.Unpaired("DC:23:4D:00:00:32", "Lamp B", 0x0101, "meshlt01", 0));
        Activity home = Screens.launch();
        ScanDeviceBean lampA = heard("DC:23:4D:00:00:31");
        ScanDeviceBean lampB = heard("DC:23:4D:00:00:32");
        nearby.remove(Radios.find("DC:23:4D:00:00:32"));
        new BleScanHelper().startConfig(lampA, JSON.toJSONString(Arrays.asList(lampA.getData(), lampB.getData())), home, "", 1);
        Activity add = next(home);
        advance(3000);
        assertTrue(Screens.texts(add).containsAll(Arrays.asList("Lamp A", "1 devices could not be added")));
        Homes.Device lamp = homes.devices.values().iterator().next();
        assertEquals("Lamp A", lamp.name);
        assertEquals(TuyaHomeSdk.newHomeInstance(flat.id).getHomeBean().getMeshList().get(0).getMeshId(), lamp.meshId);
        tapText(add, "Done");
        advance(5000);
        assertTrue(add.isFinishing());
        assertTrue(MeshStatusListener.getInstance().getMeshDeviceLocalStatus(lamp.meshId, lamp.devId));
    }

    private static ScanDeviceBean heard(String address) {
        Radios.Advertisement ad = Radios.find(address);
        return new BleScanHelper().convertScanResult(new SearchResult(ad.address, ad.name, ad.record(), ad.rssi));
    }
}

/*
 * Drives a bound Bluetooth single device from its home-page card through its panel, all under
 * Robolectric. The setup signs in, then builds a home with one room, a product and a thermometer
 * with three data points. It also writes the panel's main file, grants coarse location and turns
 * the Bluetooth adapter on. Each test starts with linkedPanel, which taps the card and waits for
 * the panel intent, and then controls the device, updates its firmware or reads its log. All
 * waiting goes through settle, which advances the main looper's clock.
 */
package com.tuya.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.conga.smart.Screens;
import com.tuya.smart.ble.api.DataChannelListener;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.panel.base.activity.BasePanelReactActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Cloud;
import standin.Homes;
import standin.Ota;
import standin.Radios;
import standin.Users;
import unnamed.BLEManager;
import unnamed.DevicePanelPresenter;
import unnamed.DevicePanelPresenter2;

/**
 * The runtime of a bound single-BLE device: its card links it and opens its panel, the panel
 * controls it over Bluetooth, its firmware is updated, and its MCU's log comes over the data channel.
 */
@RunWith(RobolectricTestRunner.class)
public class BleRuntimeJobsTest {
    /**
     * Three data points: id 1 is a boolean switch, id 2 a value from -40 to 80, and id 3 an enum
     * of auto or eco. The 80 ceiling is what makes the publish of 500 below fail.
     */
    static final String SCHEMA = "[{\"id\":\"1\",\"code\":\"switch\",\"name\":\"Switch\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}},"
            + "{\"id\":\"2\",\"code\":\"temp\",\"name\":\"Temperature\",\"mode\":\"rw\",\"property\":{\"type\":\"value\",\"min\":-40,\"max\":80}},"
            + "{\"id\":\"3\",\"code\":\"mode\",\"name\":\"Mode\",\"mode\":\"rw\",\"property\":{\"type\":\"enum\",\"range\":[\"auto\",\"eco\"]}}]";

    private Homes.Device thermometer;
    private Activity home;

    /**
     * Order matters: the device must be placed in a room and its panel file written before any
     * test taps its card.
     */
    @Before
    public void boundThermometer() throws Exception {
        Users.Account ana = Screens.signIn("ana@example.com", "secret1");
        Homes homes = Cloud.get().state(Homes.class);
        Homes.Home flat = homes.addHome(ana.uid, "Flat", 0, 0, "", Arrays.asList("Living room"));
        Homes.Product product = homes.product("therm01");
        product.capability = 1024;
        product.category = "wsdcg";
        product.ui = "000ble_1.0.0";
        product.uiType = "RN";
        Map<String, Object> dps = new HashMap<>();
        dps.put("1", false);
        dps.put("2", 21);
        dps.put("3", "eco");
        thermometer = homes.addDevice(flat.id, "Thermometer", "therm01", SCHEMA, dps);
        // The uuid is set equal to the devId, so the log test's publish through BLEManager
        // addresses the same device.
        thermometer.uuid = thermometer.devId;
        thermometer.mac = "DC:23:4D:00:00:09";
        thermometer.localKey = "0123456789abcdef";
        thermometer.ability = 5;
        homes.placeDevice(thermometer.devId, flat.rooms.get(0));
        // Writes the main file for ui "000ble" version 1.0.0, the same pair set in product.ui, so
        // the card leads to the React panel page.
        PanelJobsTest.write(com.syteno.stencil.utils.TYRCTFileUtil.RNUIMainPath(
                com.syteno.stencil.utils.TYRCTFileUtil.generateRNFileDirName("000ble", "1.0.0", null)));
        // Location permission and an enabled adapter are both set up before any test taps the
        // card.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @Test
    public void theCardLinksTheDeviceAndItsPanelControlsItOverBluetooth() throws Exception {
        Intent intent = linkedPanel();
        assertEquals(BasePanelReactActivity.class.getName(), intent.getComponent().getClassName());
        Activity panel = Robolectric.buildActivity(Activity.class, intent).create().get();
        // The launch options come from a second presenter built for the same devId. The dp values
        // match the setup, so dp 3 still reads eco.
        Bundle devInfo = new DevicePanelPresenter2(panel, thermometer.devId).getLaunchOptions().getBundle("devInfo");
        assertTrue(devInfo.getBoolean("isOnline"));
        assertEquals("eco", devInfo.getBundle("dps").getString("3"));
        // The versions are read back from a global preference keyed by "ble_v" plus the devId.
        assertEquals("the versions the device told are recorded", "1.0.0|2.2",
                com.syteno.stencil.utils.PreferencesGlobalUtil.getString("ble_v" + thermometer.devId));

        DevicePanelPresenter presenter = new DevicePanelPresenter(panel, thermometer.devId);
        List<String> answers = new ArrayList<>();
        // Both commands are sent before any settling, so the two answers are collected together
        // after settle(500).
        presenter.publishDps("{\"1\":true,\"2\":25}", PanelJobsTest.recorder(answers));
        presenter.publishDps("{\"2\":500}", PanelJobsTest.recorder(answers));
        settle(500);
        assertEquals("ok", answers.get(0));
        // 500 exceeds the schema's maximum of 80 for dp 2, so the second answer must start with
        // "error".
        assertTrue("a value out of range is refused by the device", answers.get(1).startsWith("error"));
        // Only the accepted first command changed the device's dps: dp 1 became true and dp 2
        // became 25.
        assertEquals("the app reports what the device answered", true, thermometer.dps.get("1"));
        assertEquals(25, ((Number) thermometer.dps.get("2")).intValue());
        presenter.onDestroy();
    }

    @Test
    public void theFirmwareIsOfferedDownloadedAndSentToTheDevice() throws Exception {
        Cloud.get().state(Ota.class).offer("therm01", 0, "2.0.0", "Faster readings");
        Intent intent = linkedPanel();
        Activity panel = Robolectric.buildActivity(Activity.class, intent).create().get();
        DevicePanelPresenter presenter = new DevicePanelPresenter(panel, thermometer.devId);
        // The presenter is destroyed right after opening the menu; the "more" page is taken from
        // the panel's started activities afterwards.
        presenter.openMoreMenu();
        presenter.onDestroy();
        Activity more = PanelJobsTest.next(panel, PanelMoreActivity.class);
        PanelJobsTest.tapRow(more, "Firmware update");
        settle(500);
        // The offer made at the top of this test must show up as the dialog's version and notes.
        assertTrue(PanelJobsTest.dialogTexts().containsAll(Arrays.asList("New firmware 2.0.0", "Faster readings")));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls in 10 ms looper steps, for at most 300 steps or about 3 s of looper time, until
        // the device reports 2.0.0.
        for (int i = 0; i < 300 && !"2.0.0".equals(thermometer.verSw); i++) {
            settle(10);
        }
        assertEquals("2.0.0", thermometer.verSw);
        assertEquals("The firmware was updated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMcuLogComesOverTheDataChannelAndReachesTheCloud() throws Exception {
        linkedPanel();
        final List<String> heard = new ArrayList<>();
        DataChannelListener listener = new DataChannelListener() {
            @Override
            public void onFail(int code, String error) {
                heard.add(error);
            }

            @Override
            public void onResult(String result) {
                heard.add(result);
            }
        };
        // First sets dp 2 to 30 over Bluetooth and lets it settle.
        BLEManager.getInstance().publishDps(thermometer.devId, "{\"2\":30}", thermometer.uuid, PanelJobsTest.recorder(new ArrayList<String>()));
        settle(500);
        // Resets dp 2 locally, so the final 30 can only come back through the log read over the
        // data channel.
        thermometer.dps.put("2", 0);
        // The listener is registered on channel "1". onResult and onFail both append to heard.
        BLEManager.getInstance().setDataChannelListener(thermometer.devId, "1", listener);
        // Waits up to 300 steps of 10 ms for the "true" result.
        for (int i = 0; i < 300 && !heard.contains("true"); i++) {
            settle(10);
        }
        // The exact list checks both order and count: an empty string first, then "true", with
        // nothing else.
        assertEquals(Arrays.asList("", "true"), heard);
        assertEquals("the last record of the log", 30, ((Number) thermometer.dps.get("2")).intValue());
    }

    /** Taps the device's card: the device is heard, linked, and its panel asked for. */
    private Intent linkedPanel() throws Exception {
        // Launches the home page again each time, so the shared home field always holds the page
        // that was tapped.
        home = Screens.launch();
        PanelJobsTest.tapTag(home.getWindow().getDecorView(), "card");
        // No activity is started at the moment of the tap; the panel intent appears only after the
        // link is made.
        assertNull("the panel waits for the link", shadowOf(home).peekNextStartedActivity());
        // 4 s of looper time is given for the device to be heard and linked.
        settle(4000);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertNotNull(intent);
        // Exactly one activity must have been started by the tap.
        assertFalse(shadowOf(home).peekNextStartedActivity() != null);
        return intent;
    }

    private static void settle(long ms) throws InterruptedException {
        // A short real sleep comes first so that work on other threads can post to the main
        // looper. Then the looper's clock is advanced by ms and everything due runs.
        Thread.sleep(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}

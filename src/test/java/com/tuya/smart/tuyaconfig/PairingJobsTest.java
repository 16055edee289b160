/*
 * Drives the app's pairing screens end to end under Robolectric. Each test signs in, launches the
 * home page and taps views by id or visible text, then moves the main looper's clock so posted
 * pairing work runs. It checks the screen texts and the cloud's Homes and Activators state. The
 * helper next turns the latest Intent a page started into a built, resumed activity, so a test has
 * to take intents in the order the pages start them. The homes and flat fields are set again
 * before each test and shared by its steps.
 */
package com.tuya.smart.tuyaconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.conga.smart.Screens;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syteno.stencil.base.activity.BrowserActivity;
import com.syteno.stencil.utils.PreferencesUtil;
import com.syteno.stencil.utils.StorageUtil;
import com.syteno.stencil.utils.TYRCTFileUtil;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.bleconfig.activity.BLEDeviceConfigActivity;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.panel.PanelGroupsTest;
import com.tuya.smart.panel.PanelJobsTest;
import com.tuya.smart.panel.base.activity.BasePanelReactActivity;
import com.tuya.smart.panel.webview.activity.SmartDevicePanelActivity;
import com.tuya.smart.tuyaconfig.base.activity.zigbee.SmartGatewayActivity;
import com.tuya.smart.tuyaconfig.base.activity.LeshengConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceApConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceQRCodeConfigActivity;
import com.tuya.smart.tuyaconfig.base.scan.ScanActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceAllTypeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.Activators;
import standin.Cloud;
import standin.CloudException;
import standin.Homes;
import standin.Meshes;
import standin.Radios;
import standin.Request;
import standin.Users;
import unnamed.AppShell;
import unnamed.IntentExtras;
import unnamed.LoadingDialogUtil;

/** Pairing jobs from the home page's "+" (route addDevice), a gateway's page and the home page's mesh banner. */
@RunWith(RobolectricTestRunner.class)
public class PairingJobsTest {

    /**
     * Cloud state for homes and devices; the tests read its devices map directly to check what
     * pairing stored.
     */
    private Homes homes;
    /**
     * The one home made before each test; every paired device must end up with this home's id as
     * its homeId.
     */
    private Homes.Home flat;

    @Before
    public void signedInWithAHome() throws Exception {
        // Each test starts signed in with a fresh home named Flat whose rooms come in list order,
        // so "Living room" is room 0, which the EZ test relies on.
        Users.Account ana = Screens.signIn("ana@example.com", "secret1");
        homes = Cloud.get().state(Homes.class);
        flat = homes.addHome(ana.uid, "Flat", 0, 0, "", Arrays.asList("Living room", "Bedroom"));
    }

    @Test
    public void addALightInEzMode() throws Exception {
        Activity types = typeList();
        assertTrue(Screens.texts(types).containsAll(Arrays.asList("Smart plug", "Light", "Heater", "Camera")));
        tapText(types, "Light");
        Activity ez = next(types);
        assertTrue(Screens.texts(ez).contains("Indicator blinks quickly"));
        ez.findViewById(R.id.status_light_option).performClick();
        // Tapping the indicator option only shows the Wi-Fi step; idle runs the posted layout work
        // before the SSID field is used.
        idle();
        ((EditText) ez.findViewById(R.id.et_wifi_ssid)).setText("");
        ez.findViewById(R.id.tv_wifi_next).performClick();
        assertEquals("Connect the phone to a Wi-Fi network first", ShadowToast.getTextOfLatestToast());
        ((EditText) ez.findViewById(R.id.et_wifi_ssid)).setText("Home-2G");
        ((EditText) ez.findViewById(R.id.et_wifi_password)).setText("wifi-secret");
        ez.findViewById(R.id.tv_wifi_next).performClick();
        // Pairing runs on the looper clock: 4 s in, the "found" step is selected, and at 7 s in
        // all the result page is shown.
        advance(4000);
        assertTrue(ez.findViewById(R.id.tv_bind_step_found).isSelected());
        advance(3000);
        assertTrue(Screens.texts(ez).containsAll(Arrays.asList("Devices added", "Light", "Living room")));
        // Only one device exists at this point, so the first value of the map is the light.
        Homes.Device light = homes.devices.values().iterator().next();
        assertEquals("Home-2G", light.ssid);
        assertEquals(flat.id, light.homeId);
        tapText(ez, "Living room");
        tapText(ez, "Done");
        // Tapping "Living room" and then Done files the device in room 0, the first room named in
        // the setup, and closes the page.
        assertTrue(flat.rooms.get(0).devIds.contains(light.devId));
        assertTrue(ez.isFinishing());
    }

    @Test
    public void addAHeaterInApMode() throws Exception {
        Activity types = typeList();
        tapText(types, "Heater");
        Activity ap = next(types);
        // The heater's type opens the AP-mode page instead of the EZ page the light gets, and it
        // asks for a slowly blinking indicator.
        assertTrue(ap instanceof DeviceApConfigActivity);
        assertTrue(Screens.texts(ap).contains("Indicator blinks slowly"));
        enterWifi(ap, "Home-2G", "wifi-secret");
        // After the Wi-Fi step, AP mode waits for the user to confirm joining the device's own
        // network before pairing starts.
        assertTrue(Screens.texts(ap).contains("I joined the device's network"));
        ap.findViewById(R.id.tv_ap_next).performClick();
        advance(7000);
        assertTrue(Screens.texts(ap).containsAll(Arrays.asList("Devices added", "Heater")));
        assertEquals("standin_heater", homes.devices.values().iterator().next().productId);
    }

    @Test
    public void cameraReadsTheQrCodeOfTheNetwork() throws Exception {
        Activity types = typeList();
        tapText(types, "Camera");
        Activity qc = next(types);
        assertTrue(qc instanceof DeviceQRCodeConfigActivity);
        enterWifi(qc, "Home-2G", "wifi-secret");
        Activity help = next(qc);
        help.findViewById(R.id.btn_next).performClick();
        Activity code = next(help);
        // The QR image is read back from the ImageView's bitmap into one ARGB int per pixel, row
        // by row, for ZXing to decode.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The PURE_BARCODE hint lets the reader take the image as holding only the code, with no
        // search for it in a larger picture.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // The code's text is JSON: s carries the SSID and p the password, and only the length of t
        // is checked, which must be 8 characters.
        JSONObject json = JSON.parseObject(text);
        assertEquals("Home-2G", json.getString("s"));
        assertEquals("wifi-secret", json.getString("p"));
        assertEquals(8, json.getString("t").length());

        code.findViewById(R.id.btn_confirm).performClick();
        advance(7000);
        // The result appears on the first pairing page, not on the QR page the confirm button was
        // on.
        assertTrue(Screens.texts(qc).containsAll(Arrays.asList("Devices added", "Camera")));
    }

    @Test
    public void scannerRoutesTheCodesAndAddsAVirtualDevice() throws Exception {
        // The scanner needs the camera permission before it is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity types = typeList();
        ScanActivity scan = scanner(types);
        // Text that matches no route gives a toast, while an https address starts BrowserActivity
        // from the scanner.
        scan.decode("hello");
        idle();
        assertEquals("This code is not supported", ShadowToast.getTextOfLatestToast());
        scan.decode("https://smartapp.example/offer");
        idle();
        assertEquals(BrowserActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());

        // A fresh scanner is opened from the type list before each further code.
        scan = scanner(types);
        // A bare product id routes to that product's pairing page, here the AP page, as the heater
        // does in the type list.
        scan.decode("standin_heater");
        assertTrue(next(scan) instanceof DeviceApConfigActivity);

        scan = scanner(types);
        // This scheme link adds a virtual device of the named product and closes the scanner with
        // no pairing page; being the home's first device, it is devIds 0.
        scan.decode("smartapp://addVirtualDev?productId=standin_plug");
        idle();
        assertTrue(scan.isFinishing());
        Homes.Device plug = homes.devices.get(flat.devIds.get(0));
        assertTrue(plug.virtual);
        assertEquals("Smart plug", plug.name);

        // The uuid of a device already waiting in the cloud opens QR pairing, and the paired
        // device is stored under that uuid as its id.
        String uuid = Cloud.get().state(Activators.class).waiting.get(0).uuid;
        scan = scanner(types);
        scan.decode(uuid);
        Activity qr = next(scan);
        assertTrue(qr instanceof DeviceQRCodeConfigActivity);
        advance(7000);
        assertTrue(Screens.texts(qr).containsAll(Arrays.asList("Devices added", "Smart device")));
        assertEquals(flat.id, homes.devices.get(uuid).homeId);
    }

    @Test
    public void gprsDeviceBoundByItsCode() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Adds a waiting device of the CLOUD kind under a code; scanning that code is the only way
        // the GPRS page gets it.
        Cloud.get().state(Activators.class).waiting.add(new Activators.Waiting("860000000001", Activators.CLOUD, "standin_tracker"));
        Activity types = typeList();
        tapText(types, "GPS tracker");
        Activity gprs = next(types);
        // Confirm stays disabled until a code is filled in.
        assertFalse(gprs.findViewById(R.id.tv_gprs_confirm).isEnabled());
        gprs.findViewById(R.id.tv_gprs_scan).performClick();
        // The scan button's target is the second page started, so next is called twice to reach
        // the scanner.
        ScanActivity scan = (ScanActivity) next(next(gprs));
        scan.decode("860000000001");
        idle();
        // The scanned code comes back to the GPRS page; confirm then binds the device with the
        // code as its id and the type's name, and closes the page.
        assertTrue(Screens.texts(gprs).contains("860000000001"));
        gprs.findViewById(R.id.tv_gprs_confirm).performClick();
        idle();
        assertEquals(flat.id, homes.devices.get("860000000001").homeId);
        assertEquals("GPS tracker", homes.devices.get("860000000001").name);
        assertTrue(gprs.isFinishing());
    }

    @Test
    public void severalDevicesInOneRunListedAndRenamed() throws Exception {
        // A second waiting EZ device makes one run find two devices, the plug picked here and a
        // light.
        Cloud.get().state(Activators.class).waiting.add(new Activators.Waiting("second0000000001", Activators.EZ, "standin_light"));
        Activity types = typeList();
        tapText(types, "Smart plug");
        Activity ez = next(types);
        ez.findViewById(R.id.status_light_option).performClick();
        idle();
        ((EditText) ez.findViewById(R.id.et_wifi_ssid)).setText("Home-2G");
        // The multi button moves pairing to its own page, which lists every device found in the
        // run.
        ez.findViewById(R.id.tv_wifi_multi).performClick();
        Activity multi = next(ez);
        advance(8000);
        assertTrue(Screens.texts(multi).containsAll(Arrays.asList("2 devices added", "Smart device", "Light")));
        assertEquals(2, flat.devIds.size());
        List<View> renames = new ArrayList<>();
        // collect gathers rename buttons in layout order; the second one belongs to the extra
        // light, which the rename check below finds by its id.
        collect(multi.findViewById(R.id.recycler_devs), R.id.tv_rename_dev, renames);
        renames.get(1).performClick();
        idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(com.syteno.stencil.R.id.et_name)).setText("Desk light");
        ShadowDialog.getLatestDialog().findViewById(com.syteno.stencil.R.id.tv_confirm).performClick();
        idle();
        assertEquals("Desk light", homes.devices.get("second0000000001").name);
        assertTrue(Screens.texts(multi).contains("Desk light"));
    }

    @Test
    public void robotPairedFromTheRobotTab() throws Exception {
        // The password page shows the SSID the phone is connected to, so a connection is faked
        // first.
        connectPhoneTo("Home-2G");
        Activity landing = robotLanding();
        landing.findViewById(R.id.lesheng_tv_add_robot).performClick();
        Activity reset = next(landing);
        assertTrue(Screens.texts(reset).contains("Press and hold the Wi-Fi button for 3 seconds until the indicator blinks quickly."));
        reset.findViewById(R.id.lesheng_tv_add_robot).performClick();
        Activity password = next(reset);
        assertTrue(Screens.texts(password).contains("Home-2G"));
        // With the password still empty, next shows a prompt and stays on the page.
        password.findViewById(R.id.lesheng_tv_next_add_robot).performClick();
        assertTrue(Screens.texts(password).contains("Enter the Wi-Fi password"));
        ((EditText) password.findViewById(R.id.lesheng_config_edit_password)).setText("wifi-secret");
        password.findViewById(R.id.lesheng_tv_next_add_robot).performClick();
        Activity connecting = next(password);
        // Four seconds after the connecting page opens, the robot is bound, its id is kept in
        // preferences under the key as spelled, and the app shell is started.
        advance(4000);
        Homes.Device robot = homes.devices.values().iterator().next();
        assertEquals("j6wUila5MykirOYY", robot.productId);
        assertEquals("Robot vacuum", robot.name);
        assertEquals(robot.devId, PreferencesUtil.getString("current_robot_deivice_id"));
        assertEquals(AppShell.class.getName(), shadowOf(connecting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void robotTimeoutThenManualMode() throws Exception {
        connectPhoneTo("Home-2G");
        // With no waiting devices nothing answers, so EZ pairing of the robot can only time out.
        Cloud.get().state(Activators.class).waiting.clear();
        Activity landing = robotLanding();
        landing.findViewById(R.id.lesheng_tv_add_robot).performClick();
        Activity reset = next(landing);
        reset.findViewById(R.id.lesheng_tv_add_robot).performClick();
        Activity password = next(reset);
        ((EditText) password.findViewById(R.id.lesheng_config_edit_password)).setText("wifi-secret");
        password.findViewById(R.id.lesheng_tv_next_add_robot).performClick();
        // The stored password string is read right after the first try, so it can be compared with
        // the one the manual try stores.
        String kept = StorageHelper.getStringValue("TY_WIFI_PASSWD" + "Home-2G", null);
        Activity connecting = next(password);
        // No page is started after 95 s, but one is after 101 s, which places the EZ timeout
        // between the two.
        advance(95000);
        assertNull(shadowOf(connecting).getNextStartedActivity());
        advance(6000);
        Activity error = next(connecting);
        assertTrue(Screens.texts(error).containsAll(Arrays.asList("Try again", "Connect manually")));

        error.findViewById(R.id.lesheng_tv_error_bottom_again).performClick();
        Activity manualReset = next(error);
        // This error button leads to the reset page for the slowly blinking, manual mode.
        assertTrue(Screens.texts(manualReset).contains("Press and hold the Wi-Fi button for 3 seconds until the indicator blinks slowly."));
        manualReset.findViewById(R.id.lesheng_tv_add_robot).performClick();
        Activity manualPassword = next(manualReset);
        // The manual password field is filled from what the first try stored.
        assertEquals("wifi-secret", ((EditText) manualPassword.findViewById(R.id.lesheng_config_edit_password)).getText().toString());
        manualPassword.findViewById(R.id.lesheng_tv_next_add_robot).performClick();
        assertNotNull(kept);
        // Storing the same password again gives a different stored string, which the message puts
        // down to a new salt and IV.
        assertNotEquals("the same password is kept under another salt and IV", kept,
                StorageHelper.getStringValue("TY_WIFI_PASSWD" + "Home-2G", null));
        Activity hotspot = next(manualPassword);
        // A device waiting in AP mode, with no product id, answers once the phone is on the
        // device's network.
        Cloud.get().state(Activators.class).waiting.add(new Activators.Waiting("robot00000000001", Activators.AP, null));
        connectPhoneTo("SmartDevice-1A2B");
        // connectPhoneTo only sets the connection info, so the CONNECTED broadcast is sent by hand
        // for the hotspot page to see the switch.
        Intent joined = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        joined.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(joined);
        Activity apConnecting = next(hotspot);
        advance(4000);
        assertEquals("robot00000000001", PreferencesUtil.getString("current_robot_deivice_id"));
        assertEquals(flat.id, homes.devices.get("robot00000000001").homeId);
    }

    @Test
    public void aFailedLogoutFromTheRobotTabLeavesThePageUsable() throws Exception {
        Activity landing = robotLanding();
        // Every logout call now fails with SERVICE_DOWN; the toolbar's left button asks for
        // logout.
        Cloud.get().register("tuya.m.user.logout", new Cloud.Api() {
            @Override
            public Object call(Request request) throws CloudException {
                throw new CloudException("SERVICE_DOWN", "down");
            }
        });
        landing.findViewById(R.id.toolbar_left).performClick();
        idle();
        // After the failure the loading dialog is gone and the user is still signed in.
        assertFalse("the loading dialog stays up", LoadingDialogUtil.isShowing());
        assertNotNull(Cloud.get().users().current());
    }

    @Test
    public void stopConfirmationAndRenameOnTheResultPage() throws Exception {
        Activity types = typeList();
        tapText(types, "Light");
        Activity ez = next(types);
        enterWifi(ez, "Home-2G", "wifi-secret");
        // Back during pairing asks for confirmation instead of leaving the page.
        ez.onBackPressed();
        idle();
        assertTrue(Screens.texts(ez).contains("Stop adding the device?"));
        ez.findViewById(R.id.tv_confirm).performClick();
        idle();
        // Confirming hides the pairing background, and 10 s later no device exists, so that run
        // was stopped.
        assertEquals(View.GONE, ez.findViewById(R.id.rl_bg).getVisibility());
        advance(10000);
        assertTrue(homes.devices.isEmpty());

        // The same page can start a new run after the stop, which then pairs within 7 s.
        enterWifi(ez, "Home-2G", "wifi-secret");
        advance(7000);
        tapText(ez, "Rename");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(com.syteno.stencil.R.id.et_name)).setText("Desk light");
        ShadowDialog.getLatestDialog().findViewById(com.syteno.stencil.R.id.tv_confirm).performClick();
        idle();
        assertEquals("Desk light", homes.devices.values().iterator().next().name);
        assertTrue(Screens.texts(ez).contains("Desk light"));
    }

    @Test
    public void gatewayFoundOnTheLanConnectedAndOpened() throws Exception {
        Activity types = typeList();
        tapText(types, "Zigbee gateway");
        Activity intro = next(types);
        intro.findViewById(R.id.status_light_option).performClick();
        Activity search = next(intro);
        // The search page opens the result list after some delay, so started steps the clock until
        // it does.
        Activity list = started(search);
        advance(1000);
        tapText(list, "Connect");
        advance(6000);
        assertTrue(Screens.texts(list).containsAll(Arrays.asList("Devices added", "Zigbee gateway")));
        // The success text shows once, with no second copy from a repeated result.
        assertEquals(1, Collections.frequency(Screens.texts(list), "Devices added"));
        Homes.Device gateway = homes.devices.values().iterator().next();
        assertEquals(flat.id, gateway.homeId);
        tapText(list, "Done");
        Activity page = next(list);
        assertTrue(page instanceof SmartGatewayActivity);
        // Done starts exactly one gateway page.
        assertNull("one gateway page", shadowOf(list).getNextStartedActivity());
        assertTrue(Screens.texts(page).contains("Zigbee gateway"));
    }

    @Test
    public void sensorAddedThroughAGatewayOfTheHome() throws Exception {
        // The home holds a gateway named Hub before the sensor's type is picked, and the Zigbee
        // page lists it.
        Homes.Device hub = gateway();
        Activity types = typeList();
        tapText(types, "Zigbee sensor");
        Activity zigbee = next(types);
        assertTrue(Screens.texts(zigbee).contains("Zigbee gateway"));
        tapText(zigbee, "Zigbee sensor");
        Activity choose = next(zigbee);
        tapText(choose, "Hub");
        Activity config = next(choose);
        config.findViewById(R.id.status_light_option).performClick();
        advance(7000);
        assertTrue(Screens.texts(config).containsAll(Arrays.asList("Devices added", "Zigbee sensor")));
        for (Homes.Device device : homes.devices.values()) {
            // Each device other than the hub has the hub's id as its meshId, and the hub itself
            // has none.
            assertEquals(device == hub ? null : hub.devId, device.meshId);
        }
        assertEquals(2, homes.devices.size());
    }

    @Test
    public void twoSensorsOfOneModelAreBothListed() throws Exception {
        gateway();
        // A second waiting sensor of the same product, so one run pairs two devices that share a
        // name.
        Cloud.get().state(Activators.class).waiting.add(new Activators.Waiting(Activators.newUuid(), Activators.ZIGBEE, "standin_zigbee_sensor"));
        Activity types = typeList();
        tapText(types, "Zigbee sensor");
        Activity zigbee = next(types);
        tapText(zigbee, "Zigbee sensor");
        Activity choose = next(zigbee);
        tapText(choose, "Hub");
        Activity config = next(choose);
        config.findViewById(R.id.status_light_option).performClick();
        advance(9000);
        // Three devices: the hub and two sensors.
        assertEquals(3, homes.devices.size());
        List<View> lists = new ArrayList<>();
        collect(config.getWindow().getDecorView(), R.id.ll_config_devices, lists);
        // The last ll_config_devices found in the tree must hold one row per sensor, even though
        // both rows carry the same name.
        assertEquals("both sensors, named alike, are listed", 2, ((ViewGroup) lists.get(lists.size() - 1)).getChildCount());
    }

    @Test
    public void gatewayPageListsOpensItsSubDevicesAndItsMenu() throws Exception {
        Homes.Device hub = gateway();
        Homes.Product product = homes.product("standin_zigbee_sensor");
        product.uiType = "H5";
        product.ui = "00h5_1.0";
        // Creates the index page file under the cache path named by the product's ui;
        // createNewFile gives false when the file is already there, hence the or.
        File panelPage = new File(StorageUtil.getTuyaDeletableCacheDirectory() + "/h5/00h5_1.0/index.html");
        panelPage.getParentFile().mkdirs();
        assertTrue(panelPage.createNewFile() || panelPage.exists());
        Homes.Device sensor = homes.addDevice(flat.id, "Door sensor", "standin_zigbee_sensor", null, null);
        homes.attachToGateway(sensor.devId, hub.devId, "1");
        Activity home = Screens.launch();
        // The text view itself is not clickable, so the walk goes up to the ancestor tagged card
        // and clicks that.
        View card = find(home.getWindow().getDecorView(), "Hub");
        while (!"card".equals(card.getTag())) {
            card = (View) card.getParent();
        }
        card.performClick();
        Activity page = next(home);
        assertTrue(page instanceof SmartGatewayActivity);
        assertTrue(Screens.texts(page).containsAll(Arrays.asList("Hub", "Door sensor")));
        tapText(page, "Door sensor");
        // Polls for up to 300 rounds of 10 ms real sleep, idling the looper each round, until the
        // home page starts an activity.
        for (int i = 0; i < 300 && shadowOf(home).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        Intent panel = shadowOf(home).getNextStartedActivity();
        assertEquals(SmartDevicePanelActivity.class.getName(), panel.getComponent().getClassName());
        ((Toolbar) page.findViewById(com.syteno.stencil.R.id.toolbar_top_view)).getMenu().performIdentifierAction(R.id.action_gateway_more, 0);
        Activity more = next(page);
        assertTrue(more instanceof PanelMoreActivity);
        assertEquals(hub.devId, more.getIntent().getStringExtra("extra_panel_dev_id"));
        assertEquals(9, more.getIntent().getIntExtra("extra_panel_more_type", 0));
        assertTrue(Screens.texts(more).containsAll(Arrays.asList("Hub", "Device name", "Remove device")));
    }

    /** The home page's mesh search banner hears a mesh lamp; its "Add" opens the BLE search, which lists the thermometer too. */
    @Test
    public void bannerOfTheHomePageLeadsToBleAndMeshDevices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The location permissions, the BLE feature and an enabled adapter are set before launch,
        // so the home page's mesh search can run.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // An unpaired mesh device that advertises as Lamp A.
        Cloud.get().state(Radios.class).advertising.add(new Meshes.Unpaired("DC:23:4D:00:00:31", "Lamp A", 0x0101, "meshlt01", 0));
        Homes.Product product = homes.product(Radios.BLE_PRODUCT);
        product.ui = "000ble_1.0.0";
        product.uiType = "RN";
        // Writes the React Native bundle for the BLE product's ui, for the panel opened at the
        // end.
        PanelJobsTest.write(TYRCTFileUtil.RNUIMainPath(TYRCTFileUtil.generateRNFileDirName("000ble", "1.0.0", null)));
        Activity home = Screens.launch();
        assertTrue(Screens.texts(home).contains("Searching for mesh devices"));
        // After 20 s the banner's search has heard the lamp, shown a dialog and offered "Search
        // again"; the dialog's positive button opens the BLE search.
        advance(20000);
        AlertDialog found = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(home).contains("Search again"));
        found.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity search = next(home);
        assertTrue(search instanceof BLEDeviceConfigActivity);
        advance(1000);
        View list = search.getWindow().getDecorView();
        // Both names may show late, so the test polls up to 300 rounds of 10 ms real sleep with
        // looper idles until both are visible.
        for (int i = 0; i < 300 && (find(list, "Lamp A") == null || find(list, "BLE thermometer") == null); i++) {
            Thread.sleep(10);
            idle();
        }
        tapText(search, "BLE thermometer");
        advance(2000);
        // The thermometer is the only device so far, so the first value of the map is it.
        Homes.Device added = homes.devices.values().iterator().next();
        assertEquals("BLE thermometer", added.name);
        assertEquals(flat.id, added.homeId);

        tapText(search, "Lamp A");
        Activity mesh = next(search);
        advance(3000);
        assertTrue(Screens.texts(mesh).contains("Lamp A"));
        assertEquals(2, flat.devIds.size());
        // After the lamp is paired, it is the home's second device and Radios.inRange() is empty.
        assertTrue(Radios.inRange().isEmpty());

        // its card links it and opens its React Native panel
        home = Screens.launch();
        PanelGroupsTest.tapCard(home, "BLE thermometer");
        advance(4000);
        BasePanelReactActivity panel = PanelJobsTest.panelPage(shadowOf(home).getNextStartedActivity());
        assertEquals(added.devId, IntentExtras.getDevId(panel));
    }

    private Homes.Device gateway() throws Exception {
        // Sets the gateway product's capability before adding a device named Hub to flat; the
        // tests find it by that name.
        homes.product("standin_gateway").capability = 4097;
        return homes.addDevice(flat.id, "Hub", "standin_gateway", null, null);
    }

    /**
     * Opens the type list through the home page's add button and checks that the page is
     * DeviceAllTypeActivity.
     */
    private Activity typeList() throws Exception {
        Activity home = Screens.launch();
        home.findViewById(com.tuya.smart.homepage.R.id.action_add_device).performClick();
        Activity types = next(home);
        assertTrue(types instanceof DeviceAllTypeActivity);
        return types;
    }

    /** Advances the clock until the page opens another one (at most a minute). */
    private static Activity started(Activity from) throws Exception {
        // At most 600 steps of 100 ms, one minute of looper clock; next then fails if still
        // nothing was started.
        for (int i = 0; i < 600 && shadowOf(from).peekNextStartedActivity() == null; i++) {
            advance(100);
        }
        return next(from);
    }

    /** Opens the Wi-Fi step of the pairing page, enters the network and goes on. */
    private static void enterWifi(Activity page, String ssid, String password) {
        // The caller must be on the intro step: the indicator option is tapped first, which shows
        // the Wi-Fi fields.
        page.findViewById(R.id.status_light_option).performClick();
        idle();
        ((EditText) page.findViewById(R.id.et_wifi_ssid)).setText(ssid);
        ((EditText) page.findViewById(R.id.et_wifi_password)).setText(password);
        page.findViewById(R.id.tv_wifi_next).performClick();
        idle();
    }

    /** The robot tab of a home without robot opens the robot's pairing. */
    private static Activity robotLanding() throws Exception {
        Activity shell = Screens.launch();
        ((ViewGroup) shell.findViewById(com.tuya.smart.appshell.R.id.appshell_tab_bar)).getChildAt(1).performClick();
        idle();
        // The tab may start several activities; intents are taken in order until
        // LeshengConfigActivity's is reached, and the ones before it are dropped.
        Intent started = shadowOf(shell).getNextStartedActivity();
        while (!started.getComponent().getClassName().equals(LeshengConfigActivity.class.getName())) {
            started = shadowOf(shell).getNextStartedActivity();
        }
        Activity landing = Robolectric.buildActivity(LeshengConfigActivity.class, started).setup().get();
        idle();
        return landing;
    }

    private static void connectPhoneTo(String ssid) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Sets only the Wi-Fi connection info that later reads see; no broadcast is sent.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** Opens the scanner from the type list's menu. */
    private static ScanActivity scanner(Activity types) throws Exception {
        ((Toolbar) types.findViewById(com.syteno.stencil.R.id.toolbar_top_view)).getMenu().performIdentifierAction(R.id.action_scan, 0);
        // The scanner is the second page started from the menu action, so next runs twice.
        return (ScanActivity) next(next(types));
    }

    /**
     * Depth-first and in child order, so views come out in layout order; unlike find, hidden views
     * are included.
     */
    private static void collect(View view, int id, List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    /**
     * Idles first so that pending start calls have run, then fails if none did; the intent is
     * taken off the queue and its class built with it.
     */
    static Activity next(Activity from) throws Exception {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        Activity page = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idle();
        return page;
    }

    static void idle() {
        // Runs the tasks already due without moving the clock; advance moves the clock by ms and
        // runs each task that falls due.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void tapText(Activity page, String text) {
        View hit = find(page.getWindow().getDecorView(), text);
        assertNotNull(text, hit);
        // Climbs to the nearest clickable ancestor; if none is found, the topmost view reached is
        // clicked.
        while (!hit.isClickable() && hit.getParent() instanceof View) {
            hit = (View) hit.getParent();
        }
        hit.performClick();
        idle();
    }

    static View find(View view, String text) {
        // Invisible or gone subtrees are skipped, so only text on screen matches.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match exactly.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched last to first, so of two matches the later child wins, e.g. a
            // row added after another with the same text.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }
}

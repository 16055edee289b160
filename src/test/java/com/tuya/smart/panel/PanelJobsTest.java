/*
 * Robolectric tests that open a robot's device panel from its card on the home page and follow the
 * pages it leads to: the React Native or H5 panel, the panel presenters, the "more" menu and the
 * pages behind its rows. Each test starts from the state set up before it: a signed-in account, a
 * home with two rooms, a robot with a two-datapoint schema placed in the first room, and a panel
 * main file written under the panel's UI directory. Pages are built with Robolectric from the
 * intents that the previous page recorded, so navigation is checked one intent at a time. After
 * every tap the main looper is idled so that posted work and callbacks finish before the
 * assertions run.
 */
package com.tuya.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.conga.smart.Screens;
import com.syteno.stencil.component.webview.jsbridge.CallBackContext;
import com.syteno.stencil.component.webview.jsbridge.PluginManager;
import com.syteno.stencil.component.webview.webview.TuyaWebView;
import com.syteno.stencil.utils.StorageUtil;
import com.syteno.stencil.utils.TYRCTFileUtil;
import com.tuya.smart.panel.base.activity.BasePanelReactActivity;
import com.tuya.smart.panel.base.activity.ConfigPositionActivity;
import com.tuya.smart.panel.base.activity.DevInfoActivity;
import com.tuya.smart.panel.base.activity.NetworkCheckActivity;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.panel.firmware.base.activity.OtaUpdateProgressActivity;
import com.tuya.smart.panel.webview.activity.SmartDevicePanelActivity;
import com.tuya.smart.sdk.api.IResultCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.Cloud;
import standin.Homes;
import standin.Ota;
import standin.ReceivedShares;
import standin.Users;
import unnamed.DevicePanelPresenter;
import unnamed.DevicePanelPresenter2;

/**
 * Device panel jobs from a device card of the home page: the robot's
 * React Native panel is on the phone (as after its download), its bundle is not run.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelJobsTest {

    /**
     * Two datapoints: id 1 is a boolean power switch and id 2 an enum limited to "auto" and
     * "spot". That range is why publishing "mop" is refused in the presenter test.
     */
    static final String SCHEMA = "[{\"id\":\"1\",\"code\":\"power\",\"name\":\"Power\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}},"
            + "{\"id\":\"2\",\"code\":\"mode\",\"name\":\"Mode\",\"mode\":\"rw\",\"property\":{\"type\":\"enum\",\"range\":[\"auto\",\"spot\"]}}]";
    /**
     * Its two parts, "000abc" and "1.0.2", are passed separately to generateRNFileDirName.
     * "000abc" also comes back as the uiId in the launch options.
     */
    static final String UI = "000abc_1.0.2";

    /**
     * These fields are set again before each test, and JUnit builds a new instance for every test
     * method.
     */
    private Homes homes;
    private Homes.Home flat;
    private Homes.Device robot;

    @Before
    public void robotWithItsPanel() throws Exception {
        // The home created next belongs to this account, so the admin rows and the isAdmin flag
        // are expected to be present for it.
        Users.Account ana = Screens.signIn("ana@example.com", "secret1");
        homes = Cloud.get().state(Homes.class);
        // Room 0, "Living room", receives the robot. Room 1, "Bedroom", is the target of the move
        // test.
        flat = homes.addHome(ana.uid, "Flat", 0, 0, "", Arrays.asList("Living room", "Bedroom"));
        Homes.Product product = homes.product("robot01");
        product.name = "Sweeper";
        product.category = "sd";
        product.ui = UI;
        // "RN" makes the card start BasePanelReactActivity. The H5 test changes this value and
        // gets SmartDevicePanelActivity instead.
        product.uiType = "RN";
        // The initial values are power off and mode "auto". The presenter test reads "auto" back
        // before changing it.
        Map<String, Object> dps = new HashMap<>();
        dps.put("1", false);
        dps.put("2", "auto");
        robot = homes.addDevice(flat.id, "Robot", "robot01", SCHEMA, dps);
        // These network fields are the values the device information page is expected to list.
        robot.ssid = "home-net";
        robot.ip = "192.168.1.20";
        robot.mac = "aa:bb:cc:dd:ee:ff";
        robot.timezoneId = "Europe/Madrid";
        homes.placeDevice(robot.devId, flat.rooms.get(0));
        // Places the panel's main file where a downloaded panel would be. The null third argument
        // matches the call used to build the expected uiPath in cardOpensTheReactNativePanel.
        write(TYRCTFileUtil.RNUIMainPath(TYRCTFileUtil.generateRNFileDirName("000abc", "1.0.2", null)));
    }

    /**
     * Creates the parent directories first, because FileWriter fails when they are missing, then
     * writes a one-line placeholder.
     */
    public static void write(String path) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            out.write("// panel");
        }
    }

    @Test
    public void cardOpensTheReactNativePanel() throws Exception {
        Intent panel = openPanel();
        assertEquals(BasePanelReactActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals(robot.devId, panel.getStringExtra("devId"));
        assertEquals(TYRCTFileUtil.generateRNFileDirName("000abc", "1.0.2", null), panel.getStringExtra("uiPath"));
        // The default here is true, so a missing extra fails the assertion instead of passing by
        // default.
        assertFalse(panel.getBooleanExtra("share", true));
    }

    @Test
    public void panelPresentersGiveTheDeviceAndControlIt() throws Exception {
        Intent intent = openPanel();
        // the panel page's own intent; its React Native bundle is not run on this host
        Activity panel = Robolectric.buildActivity(Activity.class, intent).create().get();
        // The launch options nest a devInfo bundle, and inside it the datapoints form another
        // bundle keyed by datapoint id.
        Bundle devInfo = new DevicePanelPresenter2(panel, intent.getStringExtra("devId")).getLaunchOptions().getBundle("devInfo");
        assertEquals(robot.devId, devInfo.getString("devId"));
        assertEquals("Robot", devInfo.getString("name"));
        assertEquals("000abc", devInfo.getString("uiId"));
        assertEquals("auto", devInfo.getBundle("dps").getString("2"));
        assertTrue(devInfo.getBoolean("isOnline"));
        assertTrue(devInfo.getBoolean("isAdmin"));

        DevicePanelPresenter presenter = new DevicePanelPresenter(panel, robot.devId);
        List<String> answers = new ArrayList<>();
        // The first publish sets both datapoints to valid values. The second tries a value outside
        // the enum range. Answers are read by index, so the callbacks are expected in publish
        // order.
        presenter.publishDps("{\"1\":true,\"2\":\"spot\"}", recorder(answers));
        presenter.publishDps("{\"2\":\"mop\"}", recorder(answers));
        idle();
        assertEquals("ok", answers.get(0));
        assertTrue("a value outside the schema is refused", answers.get(1).startsWith("error"));
        // The device keeps the first publish's values, which shows that the refused publish
        // changed nothing.
        assertEquals(true, robot.dps.get("1"));
        assertEquals("spot", robot.dps.get("2"));

        presenter.openMoreMenu();
        Intent more = shadowOf(panel).getNextStartedActivity();
        assertEquals(PanelMoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(2, more.getIntExtra("extra_panel_more_type", 0));
        presenter.onDestroy();
    }

    @Test
    public void h5PanelControlsTheDeviceThroughItsPlugins() throws Exception {
        // The product is looked up by the same id as in setup. Changing it before openPanel makes
        // the card open the web panel.
        Homes.Product product = homes.product("robot01");
        product.uiType = "H5";
        product.ui = "00h5_1.0";
        // The page is written under the deletable cache's h5 directory, and the intent's Uri extra
        // must end with that path.
        write(StorageUtil.getTuyaDeletableCacheDirectory() + "/h5/00h5_1.0/index.html");
        Intent intent = openPanel();
        assertEquals(SmartDevicePanelActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("Uri").endsWith("/h5/00h5_1.0/index.html"));

        // setup() runs the full lifecycle, so the hybrid web view exists by the time it is looked
        // up.
        Activity page = Robolectric.buildActivity(SmartDevicePanelActivity.class, intent).setup().get();
        TuyaWebView webView = (TuyaWebView) page.findViewById(com.syteno.stencil.R.id.hybridWebView);
        // {"1":true} turns the power datapoint on, as the page's script would.
        plugin(page, webView, "putDpData", "{\"command\":{\"1\":true},\"option\":0}");
        assertEquals(true, robot.dps.get("1"));
        plugin(page, webView, "setWebViewTitle", "{\"titleName\":\"My robot\"}");
        assertEquals("My robot", page.getTitle().toString());
    }

    @Test
    public void moreMenuRowsForTheHomesAdmin() throws Exception {
        // rows() flattens every non-empty text of a row, so a row showing a label and a value
        // gives two entries, such as "Device name" then "Robot".
        Activity more = morePage();
        assertEquals(Arrays.asList("Device name", "Robot", "Room", "Living room", "Check the network", "Share device",
                "Create a group", "Device information", "Feedback", "Firmware update"), rows(more));
        // These texts are checked over the whole page rather than the list rows.
        assertTrue(Screens.texts(more).containsAll(Arrays.asList("Reset to factory settings", "Remove device")));
        assertFalse(Screens.texts(more).contains("Remove shared device"));
    }

    @Test
    public void renameTheDevice() throws Exception {
        Activity more = morePage();
        tapRow(more, "Device name");
        // An empty name is refused with a toast. The name changes only on the second call.
        rename("");
        assertEquals("Enter a name", ShadowToast.getTextOfLatestToast());
        rename("Robot 2");
        assertEquals("Robot 2", robot.name);
        assertTrue(rows(more).contains("Robot 2"));
    }

    static void rename(String name) {
        // Advances the main looper's clock by one second, running delayed tasks too, before taking
        // the latest dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.syteno.stencil.R.id.et_name)).setText(name);
        dialog.findViewById(com.syteno.stencil.R.id.tv_confirm).performClick();
        idle();
    }

    @Test
    public void deviceInformationAndCopyTheId() throws Exception {
        Activity more = morePage();
        tapRow(more, "Device information");
        Activity info = next(more, DevInfoActivity.class);
        // The signal is not set in setup, so the "-50" value shown bare and as "-50dBm" comes from
        // the device's own default.
        assertTrue(rows(info).containsAll(Arrays.asList("Device ID", robot.devId, "home-net", "-50",
                "192.168.1.20", "aa:bb:cc:dd:ee:ff", "Europe/Madrid", "Current signal", "-50dBm")));
        tapRow(info, "Device ID");
        ClipboardManager clipboard = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(robot.devId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkCheck() throws Exception {
        // Set before the page opens, so the check reports the weak value with its number.
        robot.signal = -80;
        Activity more = morePage();
        tapRow(more, "Check the network");
        Activity check = next(more, NetworkCheckActivity.class);
        assertTrue(rows(check).containsAll(Arrays.asList("The phone's network", "Normal",
                "The device's link to the cloud", "Weak (-80 dBm): move the device closer to the router")));
        // Going offline and pressing the list button runs the check again. The rows then show the
        // offline state and "Not checked".
        homes.setOnline(robot.devId, false);
        check.findViewById(R.id.panel_list_button).performClick();
        idle();
        assertTrue(rows(check).containsAll(Arrays.asList("The device is offline", "Not checked")));
    }

    @Test
    public void moveTheDeviceToAnotherRoom() throws Exception {
        Activity more = morePage();
        tapRow(more, "Room");
        // Peeking leaves the request queued for next(). The intent is kept so that the result can
        // be delivered back with receiveResult.
        Intent asked = shadowOf(more).peekNextStartedActivityForResult().intent;
        Activity rooms = next(more, ConfigPositionActivity.class);
        tapRow(rooms, "Bedroom");
        assertEquals(flat.rooms.get(1), homes.roomOfDevice(robot.devId));
        assertTrue(rooms.isFinishing());
        // The rooms page's result is passed to the more page by hand, because the two activities
        // were built separately. After idling, the more page shows the new room.
        shadowOf(more).receiveResult(asked, Activity.RESULT_OK, shadowOf(rooms).getResultIntent());
        idle();
        assertTrue(rows(more).contains("Bedroom"));
    }

    @Test
    public void shareHandsOverToTheSharingPage() throws Exception {
        Activity more = morePage();
        tapRow(more, "Share device");
        Intent sharing = shadowOf(more).getNextStartedActivity();
        assertEquals(com.tuya.smart.personal.base.activity.share.DevShareEditActivity.class.getName(), sharing.getComponent().getClassName());
        assertEquals(robot.devId, sharing.getStringExtra("intent_devid"));
    }

    @Test
    public void removeResetOrGiveBackTheDevice() throws Exception {
        Activity more = morePage();
        more.findViewById(R.id.action_unconnect).performClick();
        confirm();
        assertFalse(homes.devices.containsKey(robot.devId));
        assertEquals("The device was removed", ShadowToast.getTextOfLatestToast());
        assertTrue(more.isFinishing());

        // The second device has no schema or datapoints. Its more page is opened from a bare devId
        // intent, with no panel page.
        Homes.Device second = homes.addDevice(flat.id, "Robot B", "robot01", null, null);
        more = morePage(second.devId);
        more.findViewById(R.id.action_resume_factory_reset).performClick();
        confirm();
        assertFalse(homes.devices.containsKey(second.devId));
        assertEquals("The device was reset", ShadowToast.getTextOfLatestToast());

        Users.Account bob = Cloud.get().users().create("34", "bob@example.com", "secret1");
        // A home owned by the second account holds the device, which is then shared to the
        // signed-in user.
        Homes.Device lent = homes.addDevice(homes.addHome(bob.uid, "Bob's", 0, 0, "", null).id, "Bob's robot", "robot01", null, null);
        Cloud.get().state(ReceivedShares.class).share(lent.devId, Cloud.get().users().current().uid);
        Activity home = Screens.launch();
        PanelGroupsTest.tapCard(home, "Bob's robot");
        // Here the real BasePanelReactActivity is run through panelPage, and its own presenter
        // opens the menu.
        Activity shared = morePage(panelPage(shadowOf(home).getNextStartedActivity()));
        // A received device's page begins with the sharer rows and has no Room row.
        assertEquals(Arrays.asList("Shared by", "bob@example.com"), rows(shared).subList(0, 2));
        assertFalse(rows(shared).contains("Room"));
        assertTrue(Screens.texts(shared).contains("Remove shared device"));
        shared.findViewById(R.id.action_remove_share).performClick();
        confirm();
        assertFalse(Cloud.get().state(ReceivedShares.class).isShared(lent.devId, Cloud.get().users().current().uid));
        assertTrue(shared.isFinishing());
    }

    @Test
    public void updateTheFirmware() throws Exception {
        Cloud.get().state(Ota.class).offer("robot01", 0, "2.0.0", "Quieter cleaning");
        Activity more = morePage();
        tapRow(more, "Firmware update");
        assertTrue(dialogTexts().containsAll(Arrays.asList("New firmware 2.0.0", "Quieter cleaning")));
        confirm();
        Activity progress = next(more, OtaUpdateProgressActivity.class);
        // After two steps of Ota.STEP_MS, the progress bar is expected at 50.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * Ota.STEP_MS));
        assertEquals(50, ((ProgressBar) progress.findViewById(com.tuya.ota.R.id.lesheng_progress_bar)).getProgress());
        // Two more seconds give the remaining steps time to finish, so the new version is stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("2.0.0", robot.verSw);
        assertEquals("The firmware was updated", ShadowToast.getTextOfLatestToast());
        assertTrue(progress.isFinishing());
    }

    @Test
    public void closingAFailedFirmwareUpdateDoesNotRunItAgain() throws Exception {
        Cloud.get().state(Ota.class).offer("robot01", 0, "2.0.0", "Quieter cleaning");
        Activity more = morePage();
        // The device goes offline after the more page opens but before the tap, so the update
        // fails and the progress page offers "Try again".
        homes.setOnline(robot.devId, false);
        tapRow(more, "Firmware update");
        confirm();
        // The controller is kept so the page can be paused, stopped and destroyed after the close
        // tap.
        ActivityController<OtaUpdateProgressActivity> progress = Robolectric.buildActivity(OtaUpdateProgressActivity.class,
                shadowOf(more).getNextStartedActivity()).setup();
        idle();
        assertTrue(Screens.texts(progress.get()).contains("Try again"));
        // The device comes back online before closing. If closing ran the update again, it would
        // now succeed and change the version that the last assertion expects to stay "1.0.0".
        homes.setOnline(robot.devId, true);
        progress.get().findViewById(com.tuya.ota.R.id.iv_close).performClick();
        progress.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("the firmware is not updated unasked", "1.0.0", robot.verSw);
    }

    /** The robot's panel (its intent, the bundle not run) opens its "more" page. */
    private Activity morePage() throws Exception {
        return morePage(openPanel());
    }

    private static Activity morePage(String devId) {
        return morePage(new Intent().putExtra("devId", devId));
    }

    private static Activity morePage(Intent intent) {
        // A plain Activity carries the panel's intent. The presenter needs only that activity and
        // the devId, and the activity it starts is recorded on it for next().
        Activity panel = Robolectric.buildActivity(Activity.class, intent).create().get();
        DevicePanelPresenter presenter = new DevicePanelPresenter(panel, intent.getStringExtra("devId"));
        presenter.openMoreMenu();
        presenter.onDestroy();
        return next(panel, PanelMoreActivity.class);
    }

    /**
     * Opens the panel page of the intent as Android does. Its React Native bundle does not run on this host: the
     * page's React thread ends at the JavaScript engine's bridge, native code that the host has not. That end is
     * awaited here in place of the app's crash handler, which would end the tests' process.
     */
    public static BasePanelReactActivity panelPage(Intent intent) throws InterruptedException {
        // Capacity one: offer keeps only the first throwable and never blocks the thread that is
        // ending.
        final BlockingQueue<Throwable> ended = new ArrayBlockingQueue<>(1);
        Thread.UncaughtExceptionHandler app = Thread.getDefaultUncaughtExceptionHandler();
        // The handler is replaced for the whole process during the setup, and the finally block
        // restores it even when the assertion fails.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> ended.offer(e));
        BasePanelReactActivity page;
        try {
            page = Robolectric.buildActivity(BasePanelReactActivity.class, intent).setup().get();
            // Waits up to 20 seconds. On timeout, end is null and the assertion fails with the
            // message "null".
            Throwable end = ended.poll(20, TimeUnit.SECONDS);
            assertTrue(String.valueOf(end), end instanceof UnsatisfiedLinkError && end.getMessage().contains("initHybrid"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(app);
        }
        // Runs only after the app's handler is back in place.
        idle();
        return page;
    }

    /** The panel page's own "more" menu. */
    static Activity morePage(BasePanelReactActivity panel) {
        panel.getPresenter().openMoreMenu();
        return next(panel, PanelMoreActivity.class);
    }

    /** Opens the page of {@code type} that {@code from} started. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // The page type is checked before the page is built, so a wrong target fails here rather
        // than later.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T page = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return page;
    }

    /** The texts of the rows of the page's list, top to bottom. */
    static List<String> rows(Activity page) {
        ListView list = findList(page.getWindow().getDecorView());
        List<String> out = new ArrayList<>();
        // Passing a null convertView makes the adapter build a fresh row for each position, and
        // the texts are read from those new views.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            for (String text : texts(list.getAdapter().getView(i, null, list))) {
                // Blank texts are left out, so empty labels do not shift the expected order of the
                // rows.
                if (!text.isEmpty()) {
                    out.add(text);
                }
            }
        }
        return out;
    }

    /** Taps the list row that shows {@code title}. */
    static void tapRow(Activity page, String title) {
        ListView list = findList(page.getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Taps the first row that has a text equal to the title. The position is passed as
            // both the position and the id.
            if (texts(row).contains(title)) {
                list.performItemClick(row, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Searches depth-first and returns the first ListView found, or null when the page has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects texts in depth-first order and, unlike rows(), keeps empty strings.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static List<String> dialogTexts() {
        // Reads the whole view tree of the latest dialog, including its title and message.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Taps the positive button of the latest dialog. */
    static void confirm() {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work started by the button finish before the next assertion.
        idle();
    }

    /** Calls the TYSmart plugin's action as the page's script does. */
    private static void plugin(Activity page, TuyaWebView webView, String action, String args) {
        // A new TYSmart plugin is created and initialised for each call. execute returns true when
        // it handles the action.
        com.syteno.stencil.component.webview.jsbridge.ApiPlugin plugin = PluginManager.createPlugin("TYSmart");
        plugin.initialize(page, webView, PluginManager.getParams("TYSmart"));
        assertTrue(plugin.execute(action, args, new CallBackContext(webView, "1")));
        idle();
    }

    /**
     * Records "ok" or "error " followed by the code, which is why refusals are checked with
     * startsWith("error").
     */
    static IResultCallback recorder(final List<String> answers) {
        return new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                answers.add("error " + code);
            }

            @Override
            public void onSuccess() {
                answers.add("ok");
            }
        };
    }

    /** Taps the robot's card on the home page and returns the page it asked for. */
    private Intent openPanel() throws Exception {
        // Taps the first visible view tagged "card". Setup places only one device in the home, so
        // that card is the robot's.
        Activity home = Screens.launch();
        tapTag(home.getWindow().getDecorView(), "card");
        return shadowOf(home).getNextStartedActivity();
    }

    // ---- helpers

    static void idle() {
        // Runs only the tasks already due, without advancing the clock. Delayed tasks need
        // idleFor, as in rename and the firmware tests.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean tapTag(View view, Object tag) {
        // Visibility is checked only on the tagged view itself, so the children of a hidden group
        // are still searched. The tag must not be null.
        if (tag.equals(view.getTag()) && view.getVisibility() == View.VISIBLE) {
            view.performClick();
            idle();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapTag(((ViewGroup) view).getChildAt(i), tag)) {
                    return true;
                }
            }
        }
        return false;
    }
}

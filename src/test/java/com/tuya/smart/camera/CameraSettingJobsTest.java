/*
 * Drives the camera setting pages under Robolectric and checks both directions of each setting: a
 * tap publishes a data point (DP) into the device's dps map, and the page then shows the value the
 * device holds. Before each test, homeWithCamera signs in, builds a home with one camera from
 * SCHEMA and a starting DP map, and launches the home screen. Each test then either builds a page
 * directly with open(Class) or walks to it through settings(), panel() and open(Activity, int).
 * After every click a test calls idle() or idleFor, because the pages' reactions are queued on the
 * main looper. Assertions read camera.dps, camera.name or the homes maps, and re-read rows by
 * their visible names through row(), switchOf and valueOf.
 */
package com.tuya.smart.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.conga.smart.Screens;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.newui.activity.CameraFunctionActivity;
import com.tuya.smart.camera.newui.activity.CameraPanelActivity;
import com.tuya.smart.camera.newui.activity.CameraSettingActivity;
import com.tuya.smart.camera.newui.model.CameraSettingModel;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Cloud;
import standin.Homes;
import standin.Users;
import unnamed.EditableItem;
import unnamed.SimpleDisplayItem;

/** The camera's settings: its setting pages publish the camera's data points and show what the camera reports back. */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingJobsTest {

    /**
     * DP definitions as a JSON array: id, code, mode (rw or ro) and a property type with an enum
     * range or a min and max. Several tests depend on these bounds: 147 (10 to 50) becomes the
     * low-battery picker's bounds, and 152 allows 0 to 3. talkModeOfATwoWayCamera appends an entry
     * by cutting off the last character, so the string must end with the closing bracket.
     */
    private static final String SCHEMA = "["
            + "{\"id\":\"101\",\"code\":\"basic_indicator\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}},"
            + "{\"id\":\"103\",\"code\":\"basic_flip\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}},"
            + "{\"id\":\"105\",\"code\":\"basic_private\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}},"
            + "{\"id\":\"106\",\"code\":\"motion_sensitivity\",\"mode\":\"rw\",\"property\":{\"type\":\"enum\",\"range\":[\"0\",\"1\",\"2\"]}},"
            + "{\"id\":\"108\",\"code\":\"basic_nightvision\",\"mode\":\"rw\",\"property\":{\"type\":\"enum\",\"range\":[\"0\",\"1\",\"2\"]}},"
            + "{\"id\":\"109\",\"code\":\"sd_storage\",\"mode\":\"ro\",\"property\":{\"type\":\"string\"}},"
            + "{\"id\":\"110\",\"code\":\"sd_status\",\"mode\":\"ro\",\"property\":{\"type\":\"value\",\"min\":1,\"max\":5}},"
            + "{\"id\":\"111\",\"code\":\"sd_format\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}},"
            + "{\"id\":\"117\",\"code\":\"sd_format_state\",\"mode\":\"ro\",\"property\":{\"type\":\"value\",\"min\":-20000,\"max\":100}},"
            + "{\"id\":\"134\",\"code\":\"motion_switch\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}},"
            + "{\"id\":\"139\",\"code\":\"decibel_switch\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}},"
            + "{\"id\":\"140\",\"code\":\"decibel_sensitivity\",\"mode\":\"rw\",\"property\":{\"type\":\"enum\",\"range\":[\"0\",\"1\"]}},"
            + "{\"id\":\"145\",\"code\":\"wireless_electricity\",\"mode\":\"ro\",\"property\":{\"type\":\"value\",\"min\":0,\"max\":100}},"
            + "{\"id\":\"146\",\"code\":\"wireless_powermode\",\"mode\":\"ro\",\"property\":{\"type\":\"enum\",\"range\":[\"0\",\"1\"]}},"
            + "{\"id\":\"147\",\"code\":\"wireless_lowpower\",\"mode\":\"rw\",\"property\":{\"type\":\"value\",\"min\":10,\"max\":50}},"
            + "{\"id\":\"151\",\"code\":\"record_mode\",\"mode\":\"rw\",\"property\":{\"type\":\"enum\",\"range\":[\"1\",\"2\"]}},"
            + "{\"id\":\"152\",\"code\":\"pir_switch\",\"mode\":\"rw\",\"property\":{\"type\":\"enum\",\"range\":[\"0\",\"1\",\"2\",\"3\"]}},"
            + "{\"id\":\"156\",\"code\":\"doorbell_ring_tune\",\"mode\":\"rw\",\"property\":{\"type\":\"enum\",\"range\":[\"1\",\"2\",\"3\",\"4\"]}},"
            + "{\"id\":\"162\",\"code\":\"device_restart\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}},"
            + "{\"id\":\"165\",\"code\":\"chime_ring_tune\",\"mode\":\"rw\",\"property\":{\"type\":\"enum\",\"range\":[\"0\",\"1\",\"2\"]}},"
            + "{\"id\":\"166\",\"code\":\"chime_ring_time\",\"mode\":\"rw\",\"property\":{\"type\":\"value\",\"min\":1,\"max\":10}},"
            + "{\"id\":\"150\",\"code\":\"record_switch\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}}]";

    /**
     * Screen launched in homeWithCamera; settings() starts from it and panel() clicks its camera
     * card.
     */
    private Activity home;
    /**
     * Shared device state. Tests change it (product fields, report, setOnline) and read published
     * DPs back from it.
     */
    private Homes homes;
    private Homes.Home flat;
    /**
     * The device the pages are opened for, through its devId. soundDetectionOfABatteryDoorbell
     * reassigns it, so the helpers then open that test's doorbell.
     */
    private Homes.Device camera;

    /**
     * Runs before every test, so each test starts with a newly added home and camera and a fresh
     * home screen.
     */
    @Before
    public void homeWithCamera() throws Exception {
        // Sign-in comes first because addHome needs the account's uid.
        Users.Account ana = Screens.signIn("ana@example.com", "secret1");
        homes = Cloud.get().state(Homes.class);
        flat = homes.addHome(ana.uid, "Flat", 0, 0, "", Arrays.asList("Living room"));
        // The product is set up before addDevice so the device is created with this uiName and
        // p2pType skill. rowsFollowTheCameraKindShareAndState later changes uiName to alter which
        // rows appear.
        Homes.Product product = homes.product("cam01");
        product.uiName = "commonCamera2";
        product.skills.put("p2pType", 2);
        // Starting DP values, keyed by schema id as strings, typed as each schema entry expects
        // (Boolean, enum string or Integer). Tests build on them: 101 false leaves the indicator
        // switch off, 152 "1" shows as low, 145 80 shows "80%" and 166 5 becomes 6 after one press
        // of add.
        Map<String, Object> dps = new HashMap<>();
        dps.put("101", false);
        dps.put("103", false);
        dps.put("105", false);
        dps.put("108", "0");
        // The first and third fields are 8 and 7 times 1048576, which matches the 8.0 GB total and
        // 7.0 GB remaining that sdCardCapacityRecordSwitchAndFormat expects.
        dps.put("109", "8388608|1048576|7340032");
        dps.put("110", 1);
        dps.put("117", 0);
        dps.put("134", false);
        dps.put("145", 80);
        dps.put("146", "0");
        dps.put("147", 20);
        dps.put("150", false);
        dps.put("106", "0");
        dps.put("139", true);
        dps.put("140", "0");
        dps.put("151", "1");
        dps.put("152", "1");
        dps.put("156", "1");
        dps.put("165", "0");
        dps.put("166", 5);
        // The device takes SCHEMA and the map above; values the pages publish are read back from
        // camera.dps.
        camera = homes.addDevice(flat.id, "Door camera", "cam01", SCHEMA, dps);
        // Launched after the device exists, so the home page already has the camera's card.
        home = Screens.launch();
    }

    /** The settings list, opened as the camera panel's menu opens it. */
    private Activity settings() throws Exception {
        // Opens the settings list the way the panel does, with home as the caller.
        // Screens.follow(home) then returns the page that this start produced.
        CameraSettingActivity.gotoCameraSettingActivity(camera.devId, null, null, home, 2067);
        return Screens.follow(home);
    }

    /** The camera's live panel, opened from its card on the home page. */
    private CameraPanelActivity panel() throws Exception {
        // The camera card is found by its "card" tag in home's view tree and clicked like a user
        // tap.
        home.getWindow().getDecorView().findViewWithTag("card").performClick();
        return (CameraPanelActivity) Screens.follow(home);
    }

    /** The settings list, opened from the panel's menu. */
    private static Activity settings(CameraPanelActivity panel) throws Exception {
        // performIdentifierAction runs the settings menu item's handler directly, so the toolbar
        // menu does not need to be drawn or opened.
        panel.getToolBar().getMenu().performIdentifierAction(R.id.camera_menu_setting, 0);
        return Screens.follow(panel);
    }

    /**
     * Presses the positive button of the latest dialog and then idles, so the confirmed action has
     * run when this returns. The cast requires that dialog to be a support AlertDialog.
     */
    private static void confirm() {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void idle() {
        // Runs every task that is already due on the main looper, such as DP publishes, device
        // reports and list refreshes posted by a click. Delayed tasks stay queued until a test
        // calls idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity open(Class<? extends Activity> page) {
        // Builds a page directly with the camera id in "extra_camera_uuid", the extra these pages
        // read the device from. setup() takes the page through create, start, resume and visible.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page).putExtra("extra_camera_uuid", camera.devId);
        Activity activity = Robolectric.buildActivity(page, intent).setup().get();
        idle();
        return activity;
    }

    /** The row of the list whose name is the given text. */
    static View row(Activity page, String name) {
        // The list is measured with an unspecified spec (0) and laid out 1080 by 5000 pixels, so
        // its rows exist as children before the search. Only laid-out children are searched, so a
        // row that falls below that height would not be found.
        ViewGroup list = (ViewGroup) page.findViewById(R.id.rv_camera_setting_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The name has to match the row's tv_setting_name text exactly. The first matching row
            // is returned.
            if (name.equals(((TextView) row.findViewById(R.id.tv_setting_name)).getText().toString())) {
                return row;
            }
        }
        // The message lists every text on the page, so a failed lookup shows what the page held
        // instead.
        throw new AssertionError(name + " not in " + Screens.texts(page));
    }

    private String text(int res) {
        // Expected texts come from the app's string resources rather than literals, so assertions
        // follow whatever the resources hold.
        return RuntimeEnvironment.getApplication().getString(res);
    }

    @Test
    public void switchPublishesItsDpAndShowsTheReport() {
        Activity page = open(CameraFunctionActivity.class);
        // At the start the switch is off, because homeWithCamera set DP 101 to false.
        Switch light = (Switch) row(page, text(R.string.ipc_basic_status_indicator)).findViewById(R.id.sw_setting);
        assertFalse(light.isChecked());
        light.performClick();
        idle();
        assertEquals(true, camera.dps.get("101"));
        // The row is looked up again instead of reusing light, so the assertion checks the page as
        // redrawn after the device's report.
        assertTrue(((Switch) row(page, text(R.string.ipc_basic_status_indicator)).findViewById(R.id.sw_setting)).isChecked());
    }

    @Test
    public void nightVisionModeIsPickedFromTheSheet() {
        Activity page = open(CameraFunctionActivity.class);
        row(page, text(R.string.ipc_basic_night_vision)).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView modes = (ListView) sheet.findViewById(R.id.dialog_action_sheet);
        // Clicks position 2 of the action sheet. The test expects that pick to publish "2", the
        // last value of 108's range 0 to 2.
        modes.performItemClick(null, 2, modes.getAdapter().getItemId(2));
        idle();
        assertEquals("2", camera.dps.get("108"));
        assertFalse(sheet.isShowing());
        // Once 108 holds "2", the row's value reads the open string.
        assertEquals(text(R.string.open), ((TextView) row(page, text(R.string.ipc_basic_night_vision)).findViewById(R.id.tv_setting_value)).getText().toString());
    }

    @Test
    public void renameAndRemoveFromThePanelsSettings() throws Exception {
        CameraPanelActivity panel = panel();
        Activity page = settings(panel);
        row(page, text(R.string.rename_device)).performClick();
        idle();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's EditText is found by walking its view tree, because no view id is used to
        // reach it.
        EditText input = (EditText) findEditText(dialog.getWindow().getDecorView());
        input.setText("Porch camera");
        confirm();
        // Confirming the dialog renames the device in homes, and the row's value shows the new
        // name.
        assertEquals("Porch camera", camera.name);
        assertEquals("Porch camera", ((TextView) row(page, text(R.string.rename_device)).findViewById(R.id.tv_setting_value)).getText().toString());

        row(page, text(R.string.ipc_basic_feature_list)).performClick();
        idle();
        // The feature-list row only has to start CameraFunctionActivity. The shadow's next started
        // intent is checked without launching that page.
        assertEquals(CameraFunctionActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        row(page, text(R.string.cancel_connect)).performClick();
        idle();
        // Confirming cancel_connect removes the device from homes.devices and finishes both the
        // settings page and the panel below it.
        confirm();
        assertFalse(homes.devices.containsKey(camera.devId));
        assertTrue(page.isFinishing());
        assertTrue(panel.isFinishing());
    }

    @Test
    public void talkModeOfATwoWayCamera() throws Exception {
        // The product schema gets a basic_duplex entry (136) before the panel opens, and the dps
        // map gets no value for 136. Even so, the test expects the two-way mode to be ticked.
        homes.product("cam01").schema = SCHEMA.substring(0, SCHEMA.length() - 1) + ",{\"id\":\"136\",\"code\":\"basic_duplex\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}}]";
        // The page is reached through the real path: card, panel, settings menu, feature list,
        // then talk mode.
        Activity talk = open(open(settings(panel()), R.string.ipc_basic_feature_list), R.string.ipc_basic_talkmode);
        // row() throws when the name is missing, so this line asserts that the talk-mode
        // explanation row is shown.
        row(talk, text(R.string.ipc_basic_talkmode_txt));
        // The raw text "FuncTalkModeChoose" must not appear anywhere on the page.
        assertFalse(Screens.texts(talk).contains("FuncTalkModeChoose"));
        assertEquals("\u2713", valueOf(talk, text(R.string.ipc_basic_talkmode_two)));
    }

    /** Opens the page behind a row of the settings list. */
    private Activity open(Activity settings, int rowName) throws Exception {
        // Clicks a settings row, lets the posted start run, and returns the page it started from
        // settings.
        row(settings, text(rowName)).performClick();
        idle();
        return Screens.follow(settings);
    }

    private static Switch switchOf(Activity page, String name) {
        // Looks the row up again on every call, so a test gets the switch as the page currently
        // draws it.
        return (Switch) row(page, name).findViewById(R.id.sw_setting);
    }

    private static String valueOf(Activity page, String name) {
        return ((TextView) row(page, name).findViewById(R.id.tv_setting_value)).getText().toString();
    }

    @Test
    public void motionDetectionSwitch() throws Exception {
        // Turning the motion switch on publishes DP 134 as true, and the redrawn switch is
        // checked.
        Activity motion = open(settings(), R.string.ipc_motion_settings);
        switchOf(motion, text(R.string.ipc_motion_switch)).performClick();
        idle();
        assertEquals(true, camera.dps.get("134"));
        assertTrue(switchOf(motion, text(R.string.ipc_motion_switch)).isChecked());
    }

    @Test
    public void sdCardCapacityRecordSwitchAndFormat() throws Exception {
        Activity card = open(settings(), R.string.ipc_sdcard_settings);
        // Total and remaining space come from the first and third fields of DP 109 set in
        // homeWithCamera.
        assertEquals("8.0 GB", valueOf(card, text(R.string.ipc_sdcard_capacity_total)));
        assertEquals("7.0 GB", valueOf(card, text(R.string.ipc_sdcard_capacity_residue)));
        switchOf(card, text(R.string.ipc_sdcard_record_switch)).performClick();
        idle();
        assertEquals(true, camera.dps.get("150"));

        row(card, text(R.string.ipc_sdcard_format)).performClick();
        idle();
        // Confirming the format publishes 111 true. Three seconds of looper time then let the
        // format reach 117 at 100, followed by the success toast.
        confirm();
        assertEquals(true, camera.dps.get("111"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(100, camera.dps.get("117"));
        assertEquals(text(R.string.pps_format_succeed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lowBatteryAlarmIsPickedWithinTheSchemaRange() throws Exception {
        Activity battery = open(settings(), R.string.ipc_electric_title);
        // "80%" is DP 145's starting value of 80.
        assertEquals("80%", valueOf(battery, text(R.string.ipc_electric_percentage)));
        row(battery, text(R.string.ipc_electric_lowpower_level)).performClick();
        idle();
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment)
                ((android.support.v4.app.FragmentActivity) battery).getSupportFragmentManager().findFragmentByTag("lowPowerTipDialog");
        android.widget.NumberPicker picker = (android.widget.NumberPicker) dialog.getView().findViewById(R.id.np_electric_low_power);
        // The picker's bounds equal DP 147's schema min and max (10 and 50).
        assertEquals(10, picker.getMinValue());
        assertEquals(50, picker.getMaxValue());
        picker.setValue(30);
        // NumberPicker.setValue does not notify the change listener, so the test calls it with old
        // value 20 and new value 30, as a user scroll would.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 20, 30);
        dialog.getView().findViewById(R.id.btn_confirm_low_power_tip).performClick();
        idle();
        // Confirming publishes 30 into DP 147, and the row shows "30%".
        assertEquals(30, camera.dps.get("147"));
        assertEquals("30%", valueOf(battery, text(R.string.ipc_electric_lowpower_level)));
    }

    @Test
    public void firmwareUpgradeShowsProgressAndEnds() throws Exception {
        camera.verSw = "1.0.0";
        // The camera runs 1.0.0 and the product is offered 2.0.0, so the firmware page shows the
        // offer and its notes.
        Cloud.get().state(standin.Ota.class).offer("cam01", 0, "2.0.0", "Sharper night vision");
        Activity firmware = open(settings(), R.string.firmware_info);
        assertTrue(Screens.texts(firmware).contains("Sharper night vision"));
        row(firmware, text(R.string.ipc_firmware_upgrade_now)).performClick();
        // Two STEP_MS of looper time let the upgrade make progress, so the page is showing the
        // upgrading text by the next check.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(standin.Ota.STEP_MS * 2));
        assertTrue(Screens.texts(firmware).toString(), Screens.texts(firmware).toString().contains(text(R.string.upgrading)));
        // Ten more seconds let the upgrade finish: the device reports 2.0.0, the success toast
        // appears and the page closes.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        assertEquals("2.0.0", camera.verSw);
        assertEquals(text(R.string.upgrade_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(firmware.isFinishing());
    }

    @Test
    public void pirSensitivityFromTheDialog() throws Exception {
        Activity page = settings();
        // DP 152 starts at "1", which the row shows as the low status.
        assertEquals(text(R.string.ipc_settings_status_low), valueOf(page, text(R.string.ipc_pir_switch)));
        row(page, text(R.string.ipc_pir_switch)).performClick();
        idle();
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment)
                ((android.support.v4.app.FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("pir_dialog");
        android.widget.NumberPicker picker = (android.widget.NumberPicker) dialog.getView().findViewById(R.id.np_pir);
        assertEquals(1, picker.getValue());
        // The listener is called from 1 to 3, the top of 152's range 0 to 3. After the dialog's
        // btn_cancel_pir button is clicked, 152 holds "3" and the row reads high.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 1, 3);
        dialog.getView().findViewById(R.id.btn_cancel_pir).performClick();
        idle();
        assertEquals("3", camera.dps.get("152"));
        assertEquals(text(R.string.ipc_settings_status_high), valueOf(page, text(R.string.ipc_pir_switch)));
    }

    @Test
    public void digitalChimeWithItsDuration() throws Exception {
        // Checking the digital box shows the run-time row. One add moves the duration from DP
        // 166's 5 to 6, and done publishes 165 "1" with 166 6 and closes the page.
        Activity chime = open(settings(), R.string.ipc_panel_setting_chime);
        ((android.widget.CheckBox) chime.findViewById(R.id.cb_digital)).performClick();
        idle();
        assertEquals(View.VISIBLE, chime.findViewById(R.id.ll_chime_run_time).getVisibility());
        chime.findViewById(R.id.btn_chime_add).performClick();
        idle();
        assertEquals("6", ((TextView) chime.findViewById(R.id.tv_chime_run_time)).getText().toString());
        chime.findViewById(R.id.tv_chime_done).performClick();
        idle();
        assertEquals("1", camera.dps.get("165"));
        assertEquals(6, camera.dps.get("166"));
        assertTrue(chime.isFinishing());
    }

    @Test
    public void soundDetectionOfABatteryDoorbell() throws Exception {
        // A second product, with a different uiName, p2pType 1 and a schema holding only
        // decibel_switch, backs the doorbell. camera is reassigned so settings() opens that
        // device.
        Homes.Product toco = homes.product("toco01");
        toco.uiName = "TOSEECamera";
        toco.skills.put("p2pType", 1);
        Map<String, Object> dps = new HashMap<>();
        dps.put("139", false);
        camera = homes.addDevice(flat.id, "Doorbell", "toco01",
                "[{\"id\":\"139\",\"code\":\"decibel_switch\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}}]", dps);
        Activity page = settings();
        // This device's list has no basic-function heading, and the sound detection switch sits on
        // the settings list itself, where it publishes 139 true.
        assertFalse(Screens.texts(page).contains(text(R.string.ipc_settings_page_basic_function_txt)));
        switchOf(page, text(R.string.ipc_sound_detect_settings)).performClick();
        idle();
        assertEquals(true, camera.dps.get("139"));
    }

    @Test
    public void deviceInfoAndRestart() throws Exception {
        Activity page = settings();
        Activity info = open(page, R.string.action_dev_info);
        List<String> shown = Screens.texts(info);
        // The info page must show the device id label, the device id and the signed-in account's
        // email together.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(text(R.string.ty_device_id), camera.devId, "ana@example.com")));

        row(page, text(R.string.ipc_settings_restart_device)).performClick();
        idle();
        // The restart row is on the settings page, which is still open. Confirming publishes DP
        // 162 true and closes the settings page.
        confirm();
        assertEquals(true, camera.dps.get("162"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void doorbellRingTone() throws Exception {
        Activity ring = open(settings(), R.string.ipc_settings_doorbell_ring);
        // DP 156 starts at "1", so bell 1 carries the tick. Clicking bell 3 publishes "3" and
        // moves the tick to it.
        assertEquals("\u2713", valueOf(ring, text(R.string.ipc_doorbell_bell_1)));
        row(ring, text(R.string.ipc_doorbell_bell_3)).performClick();
        idle();
        assertEquals("3", camera.dps.get("156"));
        assertEquals("\u2713", valueOf(ring, text(R.string.ipc_doorbell_bell_3)));
    }

    /** Each mode row publishes its mode's DP value, and the page ticks the mode that the camera reports. */
    @Test
    public void modeRowsPublishTheirDpValues() throws Exception {
        Activity motion = open(com.tuya.smart.camera.newui.activity.CameraMotionSensitivityActivity.class);
        row(motion, text(R.string.ipc_settings_status_high)).performClick();
        idle();
        // High on the motion page publishes "2" and high on the sound page publishes "1". In both
        // cases that is the last value of the DP's schema range (0 to 2 and 0 to 1).
        assertEquals("2", camera.dps.get("106"));
        assertEquals("\u2713", valueOf(motion, text(R.string.ipc_settings_status_high)));

        Activity sound = open(com.tuya.smart.camera.newui.activity.CameraSoundSensitivityActivity.class);
        row(sound, text(R.string.ipc_settings_status_high)).performClick();
        idle();
        assertEquals("1", camera.dps.get("140"));

        // The device reports record_switch (150) as on before the SD card page is built, so that
        // page opens with recording on.
        homes.report(camera.devId, java.util.Collections.<String, Object>singletonMap("150", true));
        Activity record = open(open(settings(), R.string.ipc_sdcard_settings), R.string.ipc_sdcard_record_mode_settings);
        // Picking the continuous row publishes "2" into DP 151, and that row then shows the tick.
        row(record, text(R.string.ipc_sdcard_record_mode_ctns)).performClick();
        idle();
        assertEquals("2", camera.dps.get("151"));
        assertEquals("\u2713", valueOf(record, text(R.string.ipc_sdcard_record_mode_ctns)));
    }

    /**
     * Searches depth first in child order and returns the first EditText found, or null when the
     * tree has none.
     */
    private static View findEditText(View view) {
        if (view instanceof EditText) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private List<String> settingRows() {
        // Builds the settings list model directly, with a handler on the main looper, and reads
        // its items. A new model is built on each call, so it reflects the current homes state,
        // and it is destroyed before the rows are returned.
        CameraSettingModel model = new CameraSettingModel(RuntimeEnvironment.getApplication(), new SafeHandler(Looper.getMainLooper()), camera.devId);
        List<String> rows = new ArrayList<>();
        for (IDisplayableItem item : model.getListShowData()) {
            // SimpleDisplayItem rows are identified by their subtitle. Other items count only when
            // they are EditableItem or have a non-null title.
            if (item instanceof SimpleDisplayItem) {
                rows.add(((SimpleDisplayItem) item).getSubtitle());
            } else if (item instanceof EditableItem || item.getTitle() != null) {
                rows.add(item.getTitle());
            }
        }
        model.onDestroy();
        return rows;
    }

    @Test
    public void rowsFollowTheCameraKindShareAndState() throws Exception {
        List<String> rows = settingRows();
        // With the camera online, not private, and its uiName commonCamera2, the list has the
        // feature list, hibernate, share and remove rows.
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList(text(R.string.ipc_basic_feature_list), text(R.string.ipc_basic_hibernate),
                text(R.string.action_share), text(R.string.cancel_connect))));

        homes.report(camera.devId, java.util.Collections.<String, Object>singletonMap("105", true));
        // Idles so the device's report has been handled before the next model reads the state.
        // With basic_private (105) on, the feature list is hidden and hibernate stays.
        idle();
        rows = settingRows();
        assertFalse(rows.contains(text(R.string.ipc_basic_feature_list)));
        assertTrue(rows.contains(text(R.string.ipc_basic_hibernate)));

        // Offline, the hibernate row is gone while device info remains.
        homes.setOnline(camera.devId, false);
        rows = settingRows();
        assertFalse(rows.contains(text(R.string.ipc_basic_hibernate)));
        assertTrue(rows.contains(text(R.string.action_dev_info)));

        homes.product("cam01").uiName = "someCamera";
        homes.setOnline(camera.devId, true);
        rows = settingRows();
        // Back online with 105 still true, hibernate was listed earlier. The only change since
        // then is uiName, so its absence here follows from the product's uiName.
        assertFalse(rows.contains(text(R.string.ipc_basic_hibernate)));
    }
}

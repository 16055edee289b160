/*
 * Robolectric tests of the home page's device list. Before each test a user is signed in and the
 * `Homes` cloud state is given a "Flat" home with two rooms and a lamp placed in the first room.
 * Each test starts the app with `Screens.launch()` and acts through helpers that find views by id,
 * by template-node tag (such as "switch", "more" or "card") or by visible text, idling the main
 * looper after each action. Tests change `homes` directly between actions. A pull-to-refresh, an
 * event bus post or a fresh launch then makes the page show the change.
 */
package com.tuya.smart.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.conga.smart.Screens;
import com.syteno.stencil.utils.PreferencesUtil;
import com.tuya.smart.family.activity.AddFamilyActivity;
import com.tuya.smart.family.activity.RoomManageActivity;
import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.homepage.activity.UserTipsActivity;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Cloud;
import standin.Homes;
import standin.Notices;
import standin.Users;
import unnamed.MicroServiceManager;

/** The home page's device list, from the home tab after login. */
@RunWith(RobolectricTestRunner.class)
public class HomePageJobsTest {

    /**
     * Schema shared by every test light. Entry 1 is a bool switch, 2 an enum of white and colour,
     * 3 a value from 10 to 1000 in steps of 1, and 4 a read-only value from 0 to 100 W. The tests
     * check that only the read-write entries 2 and 3 become sub-items.
     */
    private static final String LIGHT = "[{\"id\":\"1\",\"code\":\"switch_led\",\"name\":\"Light\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}},"
            + "{\"id\":\"2\",\"code\":\"work_mode\",\"name\":\"Mode\",\"mode\":\"rw\",\"property\":{\"type\":\"enum\",\"range\":[\"white\",\"colour\"]}},"
            + "{\"id\":\"3\",\"code\":\"bright_value\",\"name\":\"Brightness\",\"mode\":\"rw\",\"property\":{\"type\":\"value\",\"min\":10,\"max\":1000,\"step\":1,\"unit\":\"\"}},"
            + "{\"id\":\"4\",\"code\":\"power\",\"name\":\"Power\",\"mode\":\"ro\",\"property\":{\"type\":\"value\",\"min\":0,\"max\":100,\"step\":1,\"unit\":\"W\"}}]";

    /**
     * Set again before each test by `homeWithLamp`.
     */
    private Users.Account ana;
    private Homes homes;
    private Homes.Home flat;
    private Homes.Device lamp;

    @Before
    public void homeWithLamp() throws Exception {
        ana = Screens.signIn("ana@example.com", "secret1");
        homes = Cloud.get().state(Homes.class);
        // Room order matters. Index 0 is "Living room" and index 1 is "Bedroom".
        flat = homes.addHome(ana.uid, "Flat", 0, 0, "", Arrays.asList("Living room", "Bedroom"));
        lamp = light(flat, "Lamp");
        // The lamp is placed in the living room only, so the bedroom page must not list it.
        homes.placeDevice(lamp.devId, flat.rooms.get(0));
    }

    /**
     * Every light created here starts switched off, in white mode, at brightness 500 and power 7.
     */
    private Homes.Device light(Homes.Home home, String name) throws Exception {
        Map<String, Object> dps = new HashMap<>();
        dps.put("1", false);
        dps.put("2", "white");
        dps.put("3", 500);
        dps.put("4", 7);
        return homes.addDevice(home.id, name, "light01", LIGHT, dps);
    }

    @Test
    public void devicesByRoomAndPullToRefresh() throws Exception {
        Activity home = Screens.launch();
        assertTrue(Screens.texts(home).containsAll(Arrays.asList("Flat", "All devices", "Living room", "Bedroom", "Lamp")));
        // Each room's page is found through a view tagged with that room's id.
        assertTrue(texts(home.getWindow().getDecorView().findViewWithTag(flat.rooms.get(0).id)).contains("Lamp"));
        ((android.support.v4.view.ViewPager) view(home, R.id.viewpager)).setCurrentItem(2);
        idle();
        assertFalse(texts(home.getWindow().getDecorView().findViewWithTag(flat.rooms.get(1).id)).contains("Lamp"));

        // The rename goes straight into cloud state, so only the pull below makes the page fetch
        // it.
        homes.devices.get(lamp.devId).name = "Desk lamp";
        pull(view(home, R.id.swipe_layout_container));
        assertTrue(Screens.texts(home).contains("Desk lamp"));
    }

    @Test
    public void switchAndQuickSetDataPoints() throws Exception {
        Activity home = Screens.launch();
        // "more" opens the sub-items. The brightness text is expected as "500 ", with a trailing
        // space.
        tap(home, "more");
        assertTrue(Screens.texts(home).containsAll(Arrays.asList("Mode", "white", "Brightness", "500 ")));
        assertFalse("a read-only dp is no sub-item", Screens.texts(home).contains("Power"));
        // The lamp is still off (dp 1 is false), so tapping a sub-item only shows a toast.
        tapText(home, "Mode");
        assertEquals("Turn the device on first", ShadowToast.getTextOfLatestToast());

        tap(home, "switch");
        assertEquals(true, homes.devices.get(lamp.devId).dps.get("1"));
        assertTrue(Screens.texts(home).containsAll(Arrays.asList("ON", "On")));

        // With the lamp on, the Mode sub-item opens a dialog that lists the enum range.
        tapText(home, "Mode");
        tapText(ShadowDialog.getLatestDialog().findViewById(R.id.fbl_enum), "colour");
        assertEquals("colour", homes.devices.get(lamp.devId).dps.get("2"));
        ShadowDialog.getLatestDialog().dismiss();
        tapText(home, "Brightness");
        SeekBar seekBar = (SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.sb_value_choose);
        // The seek bar's listener is called directly, as a drag would call it. The asserted 300
        // equals progress 290 plus the schema minimum of 10.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 290, true);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // The value is asserted only after the stop-tracking callback and an idle.
        idle();
        assertEquals(300, homes.devices.get(lamp.devId).dps.get("3"));
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(Screens.texts(home).containsAll(Arrays.asList("colour", "300 ")));

        // A second tap on "more" closes the sub-items, and that choice is saved in preferences
        // with "shown" set to false.
        tap(home, "more");
        assertFalse(Screens.texts(home).contains("Mode"));
        assertTrue(PreferencesUtil.getString("device_show_more_config_json", "").contains("\"shown\":false"));
    }

    @Test
    public void cardOpensThePanelThroughThePanelCaller() throws Exception {
        RecordingPanelCaller caller = new RecordingPanelCaller();
        // Puts the recording caller into the service manager's map under the panel-caller class
        // name, so the page's lookup returns it.
        services().put(AbsPanelCallerService.class.getName(), caller);
        Activity home = Screens.launch();
        tap(home, "card");
        assertEquals(lamp.devId, caller.opened);
    }

    @Test
    public void emptyGroupCanBeDismissed() throws Exception {
        // The group is created with an empty device list.
        Homes.Group group = homes.addGroup(flat.id, "light01", "Lights", new ArrayList<String>());
        Activity home = Screens.launch();
        assertTrue(Screens.texts(home).contains("Lights"));
        // On an empty group, the switch opens a dialog of choices instead of switching.
        tap(home, "switch");
        assertTrue(dialogTexts().containsAll(Arrays.asList("This group has no devices", "Dismiss group", "Manage devices")));
        tapText(dialog(), "Dismiss group");
        assertTrue(dialogTexts().contains("Dismiss this group?"));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(homes.groups.containsKey(group.id));
        assertFalse(Screens.texts(home).contains("Lights"));
    }

    @Test
    public void switchTheCurrentFamily() throws Exception {
        Homes.Home cabin = homes.addHome(ana.uid, "Cabin", 0, 0, "", null);
        light(cabin, "Heater");
        Activity home = Screens.launch();
        view(home, com.syteno.stencil.R.id.toolbar_title).performClick();
        idle();
        ListView families = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Item 1 of the family dialog selects "Cabin", the second home added for ana.
        families.performItemClick(families.getChildAt(1), 1, 1);
        idle();
        assertTrue(Screens.texts(home).containsAll(Arrays.asList("Cabin", "Heater")));
        assertFalse(Screens.texts(home).contains("Lamp"));
    }

    @Test
    public void switchingBackKeepsTheOpenedSubItems() throws Exception {
        Homes.Home cabin = homes.addHome(ana.uid, "Cabin", 0, 0, "", null);
        light(cabin, "Heater");
        Activity home = Screens.launch();
        tap(home, "more");
        assertTrue(Screens.texts(home).contains("Mode"));
        // Switches to the second family and back to the first. The sub-items opened for the lamp
        // must still be open afterwards.
        for (int family : new int[]{1, 0}) {
            view(home, com.syteno.stencil.R.id.toolbar_title).performClick();
            idle();
            ListView families = ShadowAlertDialog.getLatestAlertDialog().getListView();
            families.performItemClick(families.getChildAt(family), family, family);
            idle();
        }
        assertTrue(Screens.texts(home).containsAll(Arrays.asList("Flat", "Lamp", "Mode")));
    }

    @Test
    public void adminOpensPairingAndRooms() throws Exception {
        Activity home = Screens.launch();
        // For an admin, both buttons start activities. The loop drains the queue of started
        // intents, and exactly two are expected.
        view(home, R.id.action_add_device).performClick();
        view(home, R.id.iv_room_set).performClick();
        idle();
        List<String> opened = new ArrayList<>();
        for (android.content.Intent next = shadowOf(home).getNextStartedActivity(); next != null; next = shadowOf(home).getNextStartedActivity()) {
            opened.add(next.getComponent().getClassName());
        }
        assertEquals(opened.toString(), 2, opened.size());
        assertTrue(opened.toString(), opened.containsAll(Arrays.asList(
                com.tuya.smart.tuyaconfig.base.activity.DeviceAllTypeActivity.class.getName(), RoomManageActivity.class.getName())));
        assertFalse(dialogTexts().contains("No permission"));
    }

    @Test
    public void memberGetsTheAppsMessage() throws Exception {
        // Once "Flat" is removed, ana belongs only to Bob's home, to which she is added through
        // `addMember`.
        homes.removeHome(flat.id);
        Users.Account bob = Cloud.get().users().create("34", "bob@example.com", "secret1");
        Homes.Home bobs = homes.addHome(bob.uid, "Bob's", 0, 0, "", null);
        homes.addMember(bobs.id, "34", "ana@example.com", "Ana", false);
        Activity member = Screens.launch();
        view(member, R.id.action_add_device).performClick();
        idle();
        // For a member, each button shows a dialog instead of opening a page, and the two buttons
        // give different texts.
        assertTrue(dialogTexts().contains("Only the home's administrators can do this."));
        view(member, R.id.iv_room_set).performClick();
        idle();
        assertTrue(dialogTexts().contains("No permission"));
    }

    @Test
    public void noNetworkBanner() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network at launch, the tip is visible. A status event reporting true must
        // then hide it.
        shadowOf(manager).setActiveNetworkInfo(null);
        Activity home = Screens.launch();
        assertEquals(View.VISIBLE, view(home, R.id.tv_network_tip).getVisibility());
        TuyaSdk.getEventBus().post(new NetWorkStatusEventModel(true));
        idle();
        assertEquals(View.GONE, view(home, R.id.tv_network_tip).getVisibility());
    }

    @Test
    public void serverNoticeShowsOnce() throws Exception {
        // A pending notice makes launch land on the tips page instead of the home page.
        Cloud.get().state(Notices.class).post(ana.uid, "New terms", "https://pages.standin.invalid/terms", "Got it");
        Activity notice = Screens.launch();
        assertTrue(notice instanceof UserTipsActivity);
        assertTrue(Screens.texts(notice).containsAll(Arrays.asList("New terms", "Got it")));
        view(notice, R.id.tv_notice_button).performClick();
        assertTrue(notice.isFinishing());
        // After the button is pressed, a second launch must not show the notice again.
        assertFalse(Screens.launch() instanceof UserTipsActivity);
    }

    @Test
    public void removedFromTheOnlyFamily() throws Exception {
        Activity home = Screens.launch();
        // Removes the user's only home straight from cloud state. The pull reloads the list, which
        // shows the dialog and starts the add-family page.
        homes.homes.remove(flat.id);
        pull(view(home, R.id.swipe_layout_container));
        assertTrue(dialogTexts().contains("You were removed from the family \"Flat\""));
        assertEquals(AddFamilyActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firmwareErrorDialogOncePerUserAndOfflineCards() throws Exception {
        // The lamp gets an error code, and a second light is added and set offline.
        homes.devices.get(lamp.devId).errorCode = 1;
        Homes.Device plug = light(flat, "Plug");
        homes.setOnline(plug.devId, false);
        Activity home = Screens.launch();
        assertTrue(dialogTexts().contains("Firmware problem"));
        // Searches only under the list view tagged -1L.
        List<String> all = texts(home.getWindow().getDecorView().findViewWithTag(-1L));
        assertTrue(all.containsAll(Arrays.asList("Firmware update failed", "Plug", "Offline")));
        // The offline card shows no visible switch, so exactly one visible "switch" node reads
        // "OFF".
        assertEquals("only the online lamp has a switch", 1, Collections.frequency(visibleTexts(home, "switch"), "OFF"));

        // Clears the recorded dialogs, so the check after the second launch sees only that
        // launch's dialogs. The same user must not get the firmware dialog again.
        ShadowDialog.reset();
        Screens.launch();
        assertFalse(dialogTexts().contains("Firmware problem"));
    }

    /** Records the panels the home page hands over. */
    public static class RecordingPanelCaller extends AbsPanelCallerService {
        /**
         * Id of the last panel requested: a device id, or a group id turned into a string.
         */
        String opened;

        @Override
        public void goPanel(Activity activity, DeviceBean deviceBean) {
            opened = deviceBean.getDevId();
        }

        @Override
        public void goPanel(Activity activity, GroupBean groupBean, boolean isAdmin) {
            opened = String.valueOf(groupBean.getId());
        }

        @Override
        public void cancel() {
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> services() throws Exception {
        // Reads the manager's private "services" field by reflection. The returned map is the
        // field's own object, so a `put` registers a service for the whole app.
        Field field = MicroServiceManager.class.getDeclaredField("services");
        field.setAccessible(true);
        return (Map<String, Object>) field.get(MicroServiceManager.getInstance());
    }

    private static View dialog() {
        // Root view of the latest dialog, so its texts can be collected.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static List<String> dialogTexts() {
        return texts(dialog());
    }

    private static List<String> routesAsked() {
        List<String> routes = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UrlRouter")) {
            // Keeps the text after the last space of each "UrlRouter" log message. A message with
            // no space is kept whole, since `lastIndexOf` gives -1 and the substring starts at 0.
            routes.add(item.msg.substring(item.msg.lastIndexOf(' ') + 1));
        }
        return routes;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View view(Activity page, int id) {
        View view = page.getWindow().getDecorView().findViewById(id);
        // Fails at once with an assertion error if the id is absent from this page.
        assertNotNull(view);
        return view;
    }

    /** Taps the template node with this id on the first page of the list. */
    private static void tap(Activity page, String tag) {
        tapAll(page, tag, 0);
    }

    private static void tapAll(Activity page, String tag, int index) {
        List<View> found = new ArrayList<>();
        // Matches are collected in depth-first order, and `index` picks one of them. If there are
        // fewer matches, `get` throws.
        collect(page.getWindow().getDecorView(), tag, found);
        found.get(index).performClick();
        idle();
    }

    private static void collect(View view, Object tag, List<View> out) {
        // Only the view's own visibility is checked. The children of a hidden parent are still
        // visited.
        if (tag.equals(view.getTag()) && view.getVisibility() == View.VISIBLE) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), tag, out);
            }
        }
    }

    /** Taps the clickable view that shows {@code text} (or holds it). */
    private static void tapText(Activity page, String text) {
        tapText(page.getWindow().getDecorView(), text);
    }

    private static void tapText(View root, String text) {
        View hit = find(root, text);
        assertNotNull(text, hit);
        hit.performClick();
        idle();
    }

    private static View find(View view, String text) {
        // A view that is not visible hides its whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    // Returns the nearest clickable ancestor of the matching text. For a plain
                    // text inside a clickable row, the row is returned. If no ancestor is
                    // clickable, the text view itself is returned.
                    return hit.isClickable() || !view.isClickable() ? hit : view;
                }
            }
            return null;
        }
        // Only an exact match of the whole text counts. A ViewGroup never matches by itself.
        return view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? view : null;
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collectTexts(root, out);
        return out;
    }

    private static void collectTexts(View view, List<String> out) {
        // Collects texts regardless of visibility, so hidden views count too.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The texts of the visible template nodes with this id on the first page of the list. */
    private static List<String> visibleTexts(Activity page, String tag) {
        List<View> found = new ArrayList<>();
        // Only tagged nodes under the list view tagged -1L are searched. Each match is cast to
        // TextView, so a node that is not one throws.
        collect(page.getWindow().getDecorView().findViewWithTag(-1L), tag, found);
        List<String> out = new ArrayList<>();
        for (View view : found) {
            out.add(((TextView) view).getText().toString());
        }
        return out;
    }

    /** Pulls the list down as a finger does. */
    private static void pull(View layout) {
        long now = SystemClock.uptimeMillis();
        // A finger presses at y=10, moves to 60 and then 400, and lifts at 400, always at x=100,
        // with 50 ms between events.
        float[] ys = {10, 60, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(now, now + i * 50, actions[i], 100, ys[i], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
        // Runs the refresh that the gesture posted.
        idle();
    }
}

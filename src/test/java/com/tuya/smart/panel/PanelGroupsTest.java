/*
 * Covers group jobs on the device panel for a home with two robots of one product. These are
 * control from the group's card, empty-group handling, rename, dismiss and giving back a shared
 * group, making and editing groups, Zigbee groups through a gateway, timers and the "more" page
 * rows. The setup signs in, adds a home with one room, a React-panel product and two robots, and
 * writes the panel file. Each test reaches pages by tapping cards with tapCard, building
 * presenters with panelPresenter or ActionFactory, and taking started activities with next. It
 * then checks the cloud state in homes, Timers or ReceivedShares. Card, view and dialog helpers at
 * the end walk view trees depth first.
 */
package com.tuya.smart.panel;

import static com.tuya.smart.panel.PanelJobsTest.dialogTexts;
import static com.tuya.smart.panel.PanelJobsTest.idle;
import static com.tuya.smart.panel.PanelJobsTest.next;
import static com.tuya.smart.panel.PanelJobsTest.rows;
import static com.tuya.smart.panel.PanelJobsTest.tapRow;
import static com.tuya.smart.panel.PanelJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.support.v7.widget.Toolbar;

import com.conga.smart.Screens;
import com.facebook.react.ReactRootView;
import com.syteno.stencil.utils.TYRCTFileUtil;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.panel.alarm.activity.AlarmActivity;
import com.tuya.smart.panel.alarm.activity.GroupAlarmActivity;
import com.tuya.smart.panel.alarm.activity.NewDpAlarmActivity;
import com.tuya.smart.panel.base.activity.BasePanelReactActivity;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.panel.group.activity.AddGroupDeviceResultActivity;
import com.tuya.smart.panel.group.activity.GroupDeviceListActivity;
import com.tuya.smart.personal.base.activity.AddFeedbackActivity;
import com.tuya.smart.sdk.api.IResultCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Cloud;
import standin.Feedbacks;
import standin.Homes;
import standin.ReceivedShares;
import standin.Timers;
import standin.Users;
import unnamed.ActionFactory;
import unnamed.BasePanelPresenter2;
import unnamed.ControlTarget;
import unnamed.DevicePanelPresenter;
import unnamed.GroupPanelPresenter;
import unnamed.IntentExtras;

/** Device panel jobs of groups (control, rename, dismiss, create and edit, timers, feedback): groups of two robots, from the home page's cards and the panels' menus. */
@RunWith(RobolectricTestRunner.class)
public class PanelGroupsTest {

    private Homes homes;
    private Homes.Home flat;
    private Homes.Device first;
    private Homes.Device second;

    @Before
    public void twoRobotsWithTheirPanel() throws Exception {
        Users.Account ana = Screens.signIn("ana@example.com", "secret1");
        homes = Cloud.get().state(Homes.class);
        flat = homes.addHome(ana.uid, "Flat", 0, 0, "", Arrays.asList("Living room"));
        Homes.Product product = homes.product("robot01");
        product.name = "Sweeper";
        product.category = "sd";
        // The product's ui uses the shared UI string, and the file written below is the one for
        // "000abc" version 1.0.2. The group panel's devInfo later reports uiId "000abc".
        product.ui = PanelJobsTest.UI;
        product.uiType = "RN";
        first = homes.addDevice(flat.id, "Robot A", "robot01", PanelJobsTest.SCHEMA, dps());
        second = homes.addDevice(flat.id, "Robot B", "robot01", PanelJobsTest.SCHEMA, dps());
        PanelJobsTest.write(TYRCTFileUtil.RNUIMainPath(TYRCTFileUtil.generateRNFileDirName("000abc", "1.0.2", null)));
    }

    /**
     * Builds a new map on each call, so the two robots are never handed the same map: dp 1 off and
     * dp 2 "auto".
     */
    private static Map<String, Object> dps() {
        Map<String, Object> dps = new HashMap<>();
        dps.put("1", false);
        dps.put("2", "auto");
        return dps;
    }

    @Test
    public void groupCardOpensThePanelThatControlsTheGroup() throws Exception {
        Homes.Group group = homes.addGroup(flat.id, "robot01", "Robots", Arrays.asList(first.devId, second.devId));
        Activity home = Screens.launch();
        tapCard(home, "Robots");
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(BasePanelReactActivity.class.getName(), intent.getComponent().getClassName());
        // The group id travels as a long extra; -1 is only the default when it is missing.
        assertEquals(group.id, intent.getLongExtra("extra_group_id", -1));

        BasePanelReactActivity page = PanelJobsTest.panelPage(intent);
        // devInfo is read from the first ReactRootView in the page's view tree and carries the
        // group's name rather than a device's.
        Bundle devInfo = find(page.getWindow().getDecorView(), ReactRootView.class).getAppProperties().getBundle("devInfo");
        assertEquals("Robots", devInfo.getString("name"));
        assertEquals("000abc", devInfo.getString("uiId"));
        BasePanelPresenter2 presenter = page.getPresenter();
        assertTrue(presenter instanceof GroupPanelPresenter);
        // A one-element array lets the anonymous callback store its answer, since a local variable
        // it captures must be effectively final.
        final String[] answer = new String[1];
        presenter.publishDps("{\"1\":true}", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                answer[0] = code;
            }

            @Override
            public void onSuccess() {
                answer[0] = "ok";
            }
        });
        idle();
        assertEquals("ok", answer[0]);
        // One publish to the group must reach both member devices.
        assertEquals(true, first.dps.get("1"));
        assertEquals(true, second.dps.get("1"));
        presenter.onDestroy();

        // An empty group's card opens a dialog instead of a panel.
        Homes.Group empty = homes.addGroup(flat.id, "robot01", "Empty", new ArrayList<String>());
        home = Screens.launch();
        tapCard(home, "Empty");
        assertTrue(dialogTexts().containsAll(Arrays.asList("This group has no devices", "Dismiss group", "Manage devices")));
        positive();
        assertTrue(dialogTexts().contains("Dismiss this group?"));
        // Two positive presses are needed: the first picks dismiss, the second confirms "Dismiss
        // this group?".
        positive();
        assertFalse(homes.groups.containsKey(empty.id));

        Homes.Group spare = homes.addGroup(flat.id, "robot01", "Spare", new ArrayList<String>());
        home = Screens.launch();
        tapCard(home, "Spare");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        GroupDeviceListActivity devices = next(home, GroupDeviceListActivity.class);
        ListView list = (ListView) devices.findViewById(R.id.panel_list);
        assertEquals(2, list.getCount());
        list.performItemClick(list.getChildAt(1), 1, 1);
        devices.getToolBar().getMenu().performIdentifierAction(R.id.action_done, 0);
        idle();
        // Only row 1 was clicked, so only the second robot ends up in the spare group.
        assertEquals(Collections.singletonList(second.devId), spare.devIds);
    }

    @Test
    public void renameTheGroup() throws Exception {
        Homes.Group group = homes.addGroup(flat.id, "robot01", "Robots", Arrays.asList(first.devId, second.devId));
        Activity more = groupMorePage(group);
        // The exact row list fixes both the order of rows and the group name shown as a row's
        // value.
        assertEquals(Arrays.asList("Group name", "Robots", "Room", "Devices of the group", "Share group", "Feedback"), rows(more));
        tapRow(more, "Group name");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.syteno.stencil.R.id.et_name)).setText("  ");
        dialog.findViewById(com.syteno.stencil.R.id.tv_confirm).performClick();
        idle();
        assertEquals("Robots", group.name);
        // The same dialog stays open and is used again for the second attempt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) dialog.findViewById(com.syteno.stencil.R.id.et_name)).setText("Sweepers");
        dialog.findViewById(com.syteno.stencil.R.id.tv_confirm).performClick();
        idle();
        assertEquals("Sweepers", group.name);
        assertTrue(rows(more).contains("Sweepers"));
    }

    @Test
    public void dismissTheGroupOrGiveBackASharedOne() throws Exception {
        Homes.Group group = homes.addGroup(flat.id, "robot01", "Robots", Arrays.asList(first.devId, second.devId));
        Activity more = groupMorePage(group);
        // The factory-reset row is hidden on a group's "more" page.
        assertEquals(View.GONE, more.findViewById(R.id.action_resume_factory_reset).getVisibility());
        more.findViewById(R.id.action_group_dismiss).performClick();
        PanelJobsTest.confirm();
        // Dismissing removes the group but keeps its devices.
        assertFalse(homes.groups.containsKey(group.id));
        assertTrue(more.isFinishing());
        assertTrue(homes.devices.containsKey(first.devId));

        // A second account owns a home, a group and a device. The relation in ReceivedShares
        // shares that group with the signed-in user.
        Users.Account bob = Cloud.get().users().create("34", "bob@example.com", "secret1");
        Homes.Home bobs = homes.addHome(bob.uid, "Bob's", 0, 0, "", null);
        Homes.Group lent = homes.addGroup(bobs.id, "robot01", "Bob's robots",
                Collections.singletonList(homes.addDevice(bobs.id, "Robot C", "robot01", null, null).devId));
        Cloud.get().state(ReceivedShares.class).relation(bob.uid, Cloud.get().users().current().uid, bobs.id).groupIds.add(lent.id);
        Activity home = Screens.launch();
        tapCard(home, "Bob's robots");
        Activity shared = PanelJobsTest.morePage(PanelJobsTest.panelPage(shadowOf(home).getNextStartedActivity()));
        // A shared group's "more" page begins with "Shared by" and the owner's account.
        assertEquals(Arrays.asList("Shared by", "bob@example.com"), rows(shared).subList(0, 2));
        assertEquals(View.GONE, shared.findViewById(R.id.action_group_dismiss).getVisibility());
        assertTrue(Screens.texts(shared).contains("Remove shared group"));
        shared.findViewById(R.id.action_unconnect).performClick();
        PanelJobsTest.confirm();
        // Removing a shared group only drops the share relation; the owner's group still exists.
        assertTrue(Cloud.get().state(ReceivedShares.class).relations.isEmpty());
        assertTrue(homes.groups.containsKey(lent.id));
        assertTrue(shared.isFinishing());
    }

    @Test
    public void createAGroupFromADeviceThenEditItsDevices() throws Exception {
        Screens.launch();
        Activity panel = Robolectric.buildActivity(Activity.class, new Intent().putExtra("devId", first.devId)).create().get();
        DevicePanelPresenter presenter = new DevicePanelPresenter(panel, first.devId);
        presenter.openMoreMenu();
        Activity more = next(panel, PanelMoreActivity.class);
        tapRow(more, "Create a group");
        GroupDeviceListActivity page = next(more, GroupDeviceListActivity.class);
        ListView list = (ListView) page.findViewById(R.id.panel_list);
        assertEquals(2, list.getCount());
        // The list opened from a device's page starts with that device checked and the other
        // unchecked.
        assertTrue("the device it starts from is chosen", list.isItemChecked(0) && !list.isItemChecked(1));
        list.performItemClick(list.getChildAt(1), 1, 1);
        page.getToolBar().getMenu().performIdentifierAction(R.id.action_done, 0);
        idle();
        AlertDialog naming = (AlertDialog) ShadowDialog.getLatestDialog();
        // The naming dialog suggests the device's name followed by " group", here "Robot A group".
        assertEquals("Robot A group", find(naming.getWindow().getDecorView(), EditText.class).getText().toString());
        find(naming.getWindow().getDecorView(), EditText.class).setText("Both");
        naming.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(page.isFinishing());
        Homes.Group group = homes.groups.values().iterator().next();
        assertEquals("Both", group.name);
        // Members are stored in list order: the starting device first, then the added one.
        assertEquals(Arrays.asList(first.devId, second.devId), group.devIds);

        GroupDeviceListActivity.startEdit(more, group.id);
        page = next(more, GroupDeviceListActivity.class);
        list = (ListView) page.findViewById(R.id.panel_list);
        // The editor opens with both members checked. Unchecking both and pressing Done is refused
        // with a toast, and nothing is saved.
        assertTrue(list.isItemChecked(0) && list.isItemChecked(1));
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(1), 1, 1);
        page.getToolBar().getMenu().performIdentifierAction(R.id.action_done, 0);
        idle();
        assertEquals("Choose at least one device", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        list.performItemClick(list.getChildAt(1), 1, 1);
        page.getToolBar().getMenu().performIdentifierAction(R.id.action_done, 0);
        idle();
        // Rechecking row 1 leaves only the second robot, and this time the page closes.
        assertEquals(Collections.singletonList(second.devId), group.devIds);
        assertTrue(page.isFinishing());
    }

    @Test
    public void zigbeeGroupKeepsTheDevicesTheGatewayTook() throws Exception {
        // Capabilities 1 and 4096 are set on the gateway and bulb products; the group's type below
        // shows that these devices form a type 2 group.
        homes.product("gw01").capability = 1;
        homes.product("zb01").capability = 4096;
        Homes.Device gateway = homes.addDevice(flat.id, "Gateway", "gw01", null, null);
        Homes.Device bulbA = homes.addDevice(flat.id, "Bulb A", "zb01", null, null);
        Homes.Device bulbB = homes.addDevice(flat.id, "Bulb B", "zb01", null, null);
        homes.attachToGateway(bulbA.devId, gateway.devId, "n1");
        homes.attachToGateway(bulbB.devId, gateway.devId, "n2");
        // Bulb B is offline, so the gateway cannot take it into the new group.
        homes.setOnline(bulbB.devId, false);
        Activity home = Screens.launch();
        GroupDeviceListActivity.startAdd(home, "zb01", bulbA.devId);
        GroupDeviceListActivity page = next(home, GroupDeviceListActivity.class);
        ListView list = (ListView) page.findViewById(R.id.panel_list);
        // Row 1, Bulb B, is added to Bulb A, which is already chosen because the page was started
        // from it.
        list.performItemClick(list.getChildAt(1), 1, 1);
        page.getToolBar().getMenu().performIdentifierAction(R.id.action_done, 0);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Failures open AddGroupDeviceResultActivity for a result; the test builds that page from
        // the intent and feeds RESULT_OK back by hand.
        Intent failed = shadowOf(page).getNextStartedActivityForResult().intent;
        Activity result = Robolectric.buildActivity(AddGroupDeviceResultActivity.class, failed).setup().get();
        assertEquals(Collections.singletonList("Bulb B could not join the group"), rows(result));
        result.findViewById(R.id.panel_list_button).performClick();
        shadowOf(page).receiveResult(failed, Activity.RESULT_OK, null);
        idle();
        Homes.Group group = homes.groups.values().iterator().next();
        assertEquals(2, group.type);
        // The group is saved with only the device the gateway took, and the creating page closes.
        assertEquals(Collections.singletonList(bulbA.devId), group.devIds);
        assertTrue(page.isFinishing());
    }

    @Test
    public void zigbeeGroupEditThatTheGatewayTakesOnASecondTryIsSaved() throws Exception {
        homes.product("gw01").capability = 1;
        homes.product("zb01").capability = 4096;
        Homes.Device gateway = homes.addDevice(flat.id, "Gateway", "gw01", null, null);
        Homes.Device bulbA = homes.addDevice(flat.id, "Bulb A", "zb01", null, null);
        Homes.Device bulbB = homes.addDevice(flat.id, "Bulb B", "zb01", null, null);
        homes.attachToGateway(bulbA.devId, gateway.devId, "n1");
        homes.attachToGateway(bulbB.devId, gateway.devId, "n2");
        Homes.Group group = homes.addGroup(flat.id, "zb01", "Bulbs", Collections.singletonList(bulbA.devId));
        // The group is made by hand as a type 2 group whose mesh id is the gateway's devId and
        // whose local id is "0001".
        group.type = 2;
        group.meshId = gateway.devId;
        group.localId = "0001";
        homes.setOnline(bulbB.devId, false);
        Activity home = Screens.launch();
        GroupDeviceListActivity.startEdit(home, group.id);
        GroupDeviceListActivity page = next(home, GroupDeviceListActivity.class);
        ListView list = (ListView) page.findViewById(R.id.panel_list);
        // Bulb B in place of Bulb A: the gateway refuses B, which is offline
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(1), 1, 1);
        page.getToolBar().getMenu().performIdentifierAction(R.id.action_done, 0);
        idle();
        // Unlike the create path, the edit path starts the failure page with a plain start and not
        // for a result.
        Intent failed = shadowOf(page).getNextStartedActivity();
        Activity result = Robolectric.buildActivity(AddGroupDeviceResultActivity.class, failed).setup().get();
        assertEquals(Collections.singletonList("Bulb B could not join the group"), rows(result));
        result.findViewById(R.id.panel_list_button).performClick();
        shadowOf(page).receiveResult(failed, Activity.RESULT_OK, null);
        idle();
        // After a failed edit the page stays open, so the same choice can be tried again.
        assertFalse(page.isFinishing());

        // Bulb B is back online and Done is tapped again: the gateway takes it
        homes.setOnline(bulbB.devId, true);
        // Done is pressed again with the same rows checked, now with Bulb B online.
        page.getToolBar().getMenu().performIdentifierAction(R.id.action_done, 0);
        idle();
        assertNull("no failure page", shadowOf(page).getNextStartedActivity());
        // On success the group's members are replaced by Bulb B alone, and the page closes.
        assertEquals(Collections.singletonList(bulbB.devId), group.devIds);
        assertTrue(page.isFinishing());
    }

    @Test
    public void zigbeeGroupTheCloudCannotMakeLeavesNoSpinner() throws Exception {
        homes.product("gw01").capability = 1;
        homes.product("zb01").capability = 4096;
        Homes.Device gateway = homes.addDevice(flat.id, "Gateway", "gw01", null, null);
        Homes.Device bulb = homes.addDevice(flat.id, "Bulb A", "zb01", null, null);
        homes.attachToGateway(bulb.devId, gateway.devId, "n1");
        Activity home = Screens.launch();
        GroupDeviceListActivity.startAdd(home, "zb01", bulb.devId);
        GroupDeviceListActivity page = next(home, GroupDeviceListActivity.class);
        // someone else removes the gateway while the page is open
        homes.removeDevice(gateway.devId);
        // Done and then the confirming dialog's positive button try to make the group after its
        // gateway is gone.
        page.getToolBar().getMenu().performIdentifierAction(R.id.action_done, 0);
        idle();
        positive();
        assertEquals("The device does not exist", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The cloud's error must close the loading dialog, leave no group, and keep the page open.
        assertFalse("the loading dialog is gone", ShadowDialog.getLatestDialog().isShowing());
        assertTrue(homes.groups.isEmpty());
        assertFalse(page.isFinishing());
    }

    @Test
    public void timersFromTheGroupsAndTheDevicesPanel() throws Exception {
        Homes.Group group = homes.addGroup(flat.id, "robot01", "Robots", Arrays.asList(first.devId, second.devId));
        Activity home = Screens.launch();
        tapCard(home, "Robots");
        Activity panel = Robolectric.buildActivity(Activity.class, shadowOf(home).getNextStartedActivity()).create().get();
        // the panel names the data points a timer sets
        panelPresenter(panel).startAlarm(MODE_DP);
        // The group panel's timer page opens empty.
        Activity timers = next(panel, GroupAlarmActivity.class);
        assertTrue(Screens.texts(timers).contains("No schedules yet"));
        addTimer(timers, 7, 5);
        List<AlarmTimerBean> saved = Cloud.get().state(Timers.class).list(String.valueOf(group.id), "");
        assertEquals(1, saved.size());
        assertEquals("07:05", saved.get(0).getTime());
        // The stored value comes from MODE_DP: its selected index 1 picks rangeKeys[1], "spot",
        // for dp 2.
        assertEquals("{\"2\":\"spot\"}", saved.get(0).getValue());
        assertTrue(Screens.texts(timers).contains("07:05"));
        // the list comes back from the new timer's page with the days from Monday
        AlarmTimerBean weekend = new AlarmTimerBean();
        // Added straight to the cloud state, so it appears only when the list reloads after the
        // next timer is added.
        weekend.setTime("10:00");
        weekend.setLoops("1000001");
        weekend.setStatus(1);
        Cloud.get().state(Timers.class).add(String.valueOf(group.id), "", weekend);
        addTimer(timers, 8, 0);
        assertTrue(Screens.texts(timers).toString(), Screens.texts(timers).contains("Sat Sun"));
        // Group timers are stored under the group's id; the device's own timer list stays empty.
        assertTrue(Cloud.get().state(Timers.class).list(first.devId, "").isEmpty());

        // A device's panel opens AlarmActivity for device timers, stored under the devId with an
        // empty dp name.
        Activity devicePanel = Robolectric.buildActivity(Activity.class, new Intent().putExtra("devId", second.devId)).create().get();
        new DevicePanelPresenter(devicePanel, second.devId).startAlarm(MODE_DP);
        timers = next(devicePanel, AlarmActivity.class);
        assertTrue(Screens.texts(timers).contains("No schedules yet"));
        addTimer(timers, 22, 30);
        assertEquals("22:30", Cloud.get().state(Timers.class).list(second.devId, "").get(0).getTime());

        // startDpAlarm opens NewDpAlarmActivity, whose timers are stored under the dp name "Mode".
        new DevicePanelPresenter(devicePanel, second.devId).startDpAlarm(MODE_DP, "Mode", 0, 0);
        timers = next(devicePanel, NewDpAlarmActivity.class);
        assertTrue(Screens.texts(timers).contains("No schedules yet"));
        addTimer(timers, 6, 0);
        assertEquals("06:00", Cloud.get().state(Timers.class).list(second.devId, "Mode").get(0).getTime());
    }

    /**
     * One dp, "2" named Mode, with keys auto and spot shown as Auto and Spot, and index 1
     * selected.
     */
    private static final String MODE_DP = "[{\"dpId\":\"2\",\"dpName\":\"Mode\",\"rangeKeys\":[\"auto\",\"spot\"],"
            + "\"rangeValues\":[\"Auto\",\"Spot\"],\"selected\":1}]";

    /** Adds a timer at this time on the schedule page. */
    private static void addTimer(Activity timers, int hour, int minute) {
        // Opens the new timer's page from the add button. If a meridiem picker is shown, the
        // 24-hour value is split into half and hour: 22:30 becomes meridiem 1 and hour 10, 7:05
        // becomes 0 and 7. Without one, the hour is set as given.
        PanelTabsTest.view(timers, R.id.iv_add).performClick();
        idle();
        NumberPicker meridiem = (NumberPicker) timers.findViewById(R.id.np_meridiem);
        if (meridiem != null && meridiem.isShown()) {
            meridiem.setValue(hour / 12);
        }
        ((NumberPicker) PanelTabsTest.view(timers, R.id.np_hour)).setValue(meridiem != null && meridiem.isShown() ? hour % 12 : hour);
        ((NumberPicker) PanelTabsTest.view(timers, R.id.np_minute)).setValue(minute);
        ((Toolbar) PanelTabsTest.view(timers, R.id.toolbar_top_view)).getMenu().performIdentifierAction(R.id.action_menu_save, 0);
        idle();
    }

    /** The control presenter that the panel page makes for its intent. */
    private static BasePanelPresenter2 panelPresenter(Activity page) {
        // The devId and group id are read from the page's intent, so the same helper gives a group
        // or a device presenter.
        return ActionFactory.create(new ControlTarget.Builder().setDevId(IntentExtras.getDevId(page))
                .setGroupId(IntentExtras.getGroupId(page)).build(), page);
    }

    /** The group's card on the home page opens its panel, whose menu opens the "more" page. */
    private static Activity groupMorePage(Homes.Group group) throws Exception {
        // The presenter is destroyed right after opening the menu, and the "more" page is taken
        // from the panel's started activities.
        Activity home = Screens.launch();
        tapCard(home, group.name);
        Activity panel = Robolectric.buildActivity(Activity.class, shadowOf(home).getNextStartedActivity()).create().get();
        BasePanelPresenter2 presenter = panelPresenter(panel);
        presenter.openMoreMenu();
        presenter.onDestroy();
        return next(panel, PanelMoreActivity.class);
    }

    /**
     * Presses the latest alert dialog's positive button and idles so its action runs.
     */
    private static void positive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Fails the test with the card's name when no matching card is on the page; otherwise clicks
     * it and idles.
     */
    public static void tapCard(Activity page, String name) {
        View card = findCard(page.getWindow().getDecorView(), name);
        if (card == null) {
            throw new AssertionError("no card " + name);
        }
        card.performClick();
        idle();
    }

    /**
     * Depth-first search: the first view tagged "card" whose texts include the name is returned,
     * so a parent card wins over anything inside it. Returns null when no card matches.
     */
    private static View findCard(View view, String name) {
        if ("card".equals(view.getTag()) && texts(view).contains(name)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findCard(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of this type in the view's tree. */
    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first, pre-order search that checks the view itself before its children. Returns
        // null when no view of the type exists.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

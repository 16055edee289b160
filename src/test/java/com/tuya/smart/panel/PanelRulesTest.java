/*
 * Checks three behaviours that the panel jobs rely on, for a signed-in account whose home holds
 * one robot with a React Native panel. The first is the status codes the panel-opening handler
 * chain returns. The second is the rows the "more" menu model builds for each menu type and admin
 * role. The third is a firmware upgrade that runs across two parts. Setup builds the cloud state
 * before launching the home screen, and each test then changes product, device or membership state
 * in place before opening a page or menu. The assertion messages label the codes as 0 pending, 1
 * opened, 3 failed and 4 stopped.
 */
package com.tuya.smart.panel;

import static com.tuya.smart.panel.PanelJobsTest.dialogTexts;
import static com.tuya.smart.panel.PanelJobsTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.conga.smart.Screens;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.utils.CheckPermissionUtils;
import com.syteno.stencil.utils.TYRCTFileUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.firmware.base.activity.OtaUpdateProgressActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Cloud;
import standin.Homes;
import standin.Ota;
import standin.Users;
import unnamed.BaseRobotPresenter;
import unnamed.DeviceCheckHandler;
import unnamed.HandlerChainFactory;
import unnamed.LoadingDialogUtil;
import unnamed.PanelMoreMenuModel;

/** The rules the panel jobs rest on: the panel chain's codes, the "more" menu's types, the firmware upgrade's runs. */
@RunWith(RobolectricTestRunner.class)
public class PanelRulesTest {

    private Users.Account ana;
    private Homes homes;
    private Homes.Home flat;
    private Homes.Device robot;
    /**
     * The launched home screen, passed as the context to both the handler chain and the menu
     * model.
     */
    private Activity home;

    @Before
    public void robotAtHome() throws Exception {
        ana = Screens.signIn("ana@example.com", "secret1");
        homes = Cloud.get().state(Homes.class);
        flat = homes.addHome(ana.uid, "Flat", 0, 0, "", Arrays.asList("Living room"));
        Homes.Product product = homes.product("robot01");
        // The product gets its category, ui and a uiType of "RN", so the robot opens a React
        // Native panel until a test switches uiType.
        product.category = "sd";
        product.ui = PanelJobsTest.UI;
        product.uiType = "RN";
        robot = homes.addDevice(flat.id, "Robot", "robot01", PanelJobsTest.SCHEMA, null);
        // Launched last, after the account, home, product and device exist in the cloud state.
        home = Screens.launch();
    }

    /**
     * Looks the device up in the SDK's data cache by id, builds a new chain for it on every call,
     * and returns the code that chain's handle gives.
     */
    private int open(String devId) {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        return HandlerChainFactory.create(home, device, new CheckPermissionUtils(home)).handle(device);
    }

    @Test
    public void panelChainCodes() throws Exception {
        // A null device stops at the first handler with 4. A device that passes this lone handler,
        // with no handler after it, ends with 3.
        assertEquals("no device: stop", 4, new DeviceCheckHandler().handle(null));
        assertEquals("passed, and nobody after: fail", 3, new DeviceCheckHandler().handle(new DeviceBean() {{
            setDevId("d1");
        }}));

        // No panel files are on the phone yet, so the chain returns 0 while a loading dialog
        // shows. Once the main looper drains, the dialog closes and a failure toast appears.
        assertEquals("the panel is not on the phone: pending", 0, open(robot.devId));
        assertTrue(LoadingDialogUtil.isShowing());
        idle();
        assertFalse(LoadingDialogUtil.isShowing());
        assertEquals("The panel could not be loaded", ShadowToast.getTextOfLatestToast());

        // Writes the main panel file under the directory named from "000abc" and "1.0.2". After
        // that, the same open returns 1.
        PanelJobsTest.write(TYRCTFileUtil.RNUIMainPath(TYRCTFileUtil.generateRNFileDirName("000abc", "1.0.2", null)));
        assertEquals("opened", 1, open(robot.devId));

        // With uiType "NA" the chain stops with 4 and shows the unsupported native panel toast.
        homes.product("robot01").uiType = "NA";
        assertEquals(4, open(robot.devId));
        assertEquals("native panel,version not support.", ShadowToast.getTextOfLatestToast());

        homes.product("robot01").uiName = "commonCamera";
        // Cleared so that getNextStartedActivity below returns the camera page and not an activity
        // started earlier.
        shadowOf(home).clearNextStartedActivities();
        assertEquals("a camera opens its own page", 1, open(robot.devId));
        assertEquals("com.tuya.smart.camera.typlayer.activity.TYCameraPanelActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // An offline device stops with 4 and shows the offline dialog, not a toast.
        homes.setOnline(robot.devId, false);
        assertEquals(4, open(robot.devId));
        assertTrue(dialogTexts().contains("The device is offline"));

        // The sensor is attached to the gateway, and only the gateway is set offline. Opening the
        // sensor still stops with 4 and the gateway toast.
        Homes.Device gateway = homes.addDevice(flat.id, "Gateway", "gw01", null, null);
        homes.product("gw01").capability = 1;
        Homes.Device sensor = homes.addDevice(flat.id, "Sensor", "zb01", null, null);
        homes.product("zb01").capability = 4096;
        homes.attachToGateway(sensor.devId, gateway.devId, "n1");
        homes.setOnline(gateway.devId, false);
        assertEquals(4, open(sensor.devId));
        assertEquals("The gateway of this device is offline", ShadowToast.getTextOfLatestToast());

        homes.setOnline(gateway.devId, true);
        // The bean is read before removal and the chain is built on it directly, so the chain is
        // given a device the cloud no longer holds. The result is 4 and "not found".
        DeviceBean removed = TuyaHomeSdk.getDataInstance().getDeviceBean(gateway.devId);
        homes.removeDevice(gateway.devId);
        assertEquals(4, HandlerChainFactory.create(home, removed, new CheckPermissionUtils(home)).handle(removed));
        assertEquals("The device was not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreMenuTypesAndAdminRows() throws Exception {
        // A group holding the robot. Its numeric id is passed as a string id for menu type 3.
        Homes.Group group = homes.addGroup(flat.id, "robot01", "Robots", Arrays.asList(robot.devId));
        List<String> all = Arrays.asList("rename", "dev_position", "dev_network_check", "share", "dev_info", "|",
                "feedback", "check_update");
        // Type 2 is type 1 plus "add_group" after "share". Types 3 and 7 list group rows. Types 4
        // and 5 list only "dev_from" and "feedback". Types 6, 8 and 9 order their rows
        // differently.
        assertEquals(all, menu(1, robot.devId, "Living room"));
        assertEquals(Arrays.asList("rename", "dev_position", "dev_network_check", "share", "add_group", "dev_info", "|",
                "feedback", "check_update"), menu(2, robot.devId, "Living room"));
        assertEquals(Arrays.asList("group_rename", "group_position", "edit_group", "share", "feedback"),
                menu(3, String.valueOf(group.id), ""));
        assertEquals(Arrays.asList("dev_from", "feedback"), menu(4, robot.devId, ""));
        assertEquals(Arrays.asList("dev_from", "feedback"), menu(5, robot.devId, ""));
        assertEquals(Arrays.asList("rename", "dev_position", "share", "dev_info", "add_group", "|", "check_update"),
                menu(6, robot.devId, ""));
        assertEquals(Arrays.asList("group_rename", "group_position", "edit_group"), menu(7, robot.devId, ""));
        assertEquals(Arrays.asList("rename", "dev_position", "share", "dev_info", "|", "check_update"),
                menu(8, robot.devId, ""));
        assertEquals(Arrays.asList("rename", "dev_position", "share", "dev_network_check", "dev_info", "|",
                "feedback", "check_update"), menu(9, robot.devId, ""));

        // As a non-admin, type 9 loses "dev_position", "share" and "check_update". Type 2 keeps
        // "dev_position" because a room is given, and drops "share", "add_group" and
        // "check_update".
        flat.member(ana.uid).admin = false;
        assertEquals("a member sees the room only when the device has one", Arrays.asList("rename", "dev_network_check",
                "dev_info", "|", "feedback"), menu(9, robot.devId, ""));
        assertEquals(Arrays.asList("rename", "dev_position", "dev_network_check", "dev_info", "|", "feedback"),
                menu(2, robot.devId, "Living room"));
    }

    /** The rows of menu {@code type} as their R.id.action_* names, "|" between two groups. */
    private List<String> menu(int type, String devId, String room) {
        // Each row's tag is parsed as a resource id, and its entry name has "action_" removed, so
        // action_rename becomes "rename". Divider rows become "|".
        List<String> names = new ArrayList<>();
        for (MenuBean row : new PanelMoreMenuModel(home).getMenuList(home, devId, type, "Robot", room)) {
            names.add(row.isDivider() ? "|"
                    : home.getResources().getResourceEntryName(Integer.parseInt(row.getTag())).replace("action_", ""));
        }
        return names;
    }

    @Test
    public void firmwareRunsEveryPartThenEnds() throws Exception {
        // No offers exist yet, so the check shows the up-to-date dialog.
        new BaseRobotPresenter(home, robot.devId).checkFirmwareUpdate();
        idle();
        assertTrue(dialogTexts().contains("The firmware is up to date"));

        Ota ota = Cloud.get().state(Ota.class);
        // Offers for part 0 and part 1. The page's run must install both before it ends.
        ota.offer("robot01", 0, "2.0.0", "Module");
        ota.offer("robot01", 1, "3.1.0", "Motor board");
        // The device is offline while the page sets up, so the run fails at once and shows "Try
        // again".
        homes.setOnline(robot.devId, false);
        Activity page = Robolectric.buildActivity(OtaUpdateProgressActivity.class,
                new Intent().putExtra("devId", robot.devId)).setup().get();
        idle();
        assertTrue("an offline device cannot update", Screens.texts(page).containsAll(Arrays.asList("The update failed", "Try again")));

        homes.setOnline(robot.devId, true);
        page.findViewById(com.tuya.ota.R.id.lesheng_tv_try_again).performClick();
        // Five steps are enough for part 0 to reach the device's verSw while the page stays open.
        // Five more finish part 1, close the page and show the success toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5 * Ota.STEP_MS));
        assertEquals("2.0.0", robot.verSw);
        assertFalse("the motor board is still pending", page.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5 * Ota.STEP_MS));
        assertEquals("3.1.0", ota.version(robot, 1));
        assertTrue(page.isFinishing());
        assertEquals("The firmware was updated", ShadowToast.getTextOfLatestToast());
    }
}

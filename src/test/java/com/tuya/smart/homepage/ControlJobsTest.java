/*
 * Robolectric tests that sign a user in, start the app from the splash screen into the shell and
 * open its second tab, then drive the robot controls. Each tap, touch or wheel pick changes the
 * device's data points in the shared `Homes` cloud state, and the tests read them back from
 * `robot.dps`. Reports and online changes pushed through `Homes` must show up as page texts. The
 * helpers idle the main looper after every action, so posted work has run before each assertion.
 * The last test swaps the home-add endpoint for a failing one and later reinstalls the normal home
 * APIs.
 */
package com.tuya.smart.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.conga.smart.Screens;
import com.syteno.stencil.manager.FamilyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Cloud;
import standin.CloudException;
import standin.HomeApis;
import standin.Homes;
import standin.Request;
import standin.Users;

/** The robot tab controls the home's robot vacuum and shows what it reports. */
@RunWith(RobolectricTestRunner.class)
public class ControlJobsTest {

    @Test
    public void controlsReachTheRobotAndItsReportsShow() throws Exception {
        // Signing in comes first, because the home below is created for `user.uid`.
        Users.Account user = Screens.signIn("rob@example.com", "secret1");
        Homes homes = Cloud.get().state(Homes.class);
        // Initial data points keyed by id. The assertions below read 102, 104, 112 and 117 back
        // after the matching controls change them.
        Map<String, Object> dps = new HashMap<>();
        dps.put("101", "CHARGING_STA");
        dps.put("102", "clean_auto");
        dps.put("104", "FANOFF");
        dps.put("108", 90);
        dps.put("112", "0");
        dps.put("117", "WATEROFF");
        dps.put("121", true);
        Homes.Device robot = homes.addDevice(homes.addHome(user.uid, "Flat", 0, 0, "", null).id,
                "Robot", "j6wUila5MykirOYY", null, dps);
        // Loads the family list, which now holds the new home, before the shell starts.
        FamilyManager.getInstance().requestFamilyList();
        Activity shell = robotTab();
        assertTrue(Screens.texts(shell).containsAll(java.util.Arrays.asList("Charging", "Clean")));

        // Power only writes "1" to dp 112, which started as "0". The status text changes to
        // "Cleaning" only after the device reports it below.
        tap(shell.findViewById(R.id.tv_power));
        assertEquals("1", robot.dps.get("112"));
        // `report` pushes the change as if it came from the device, and `idle` lets the page
        // redraw before the texts are read.
        homes.report(robot.devId, one("101", "CLEANING"));
        idle();
        assertTrue(Screens.texts(shell).containsAll(java.util.Arrays.asList("Cleaning", "Stop")));

        // Each pick moves the wheel down from the current value. One row turns clean_auto into
        // clean_wall, two rows give FANNORAM and three give HIGH, as asserted below.
        pick(shell, R.id.tv_mode, 1);
        pick(shell, R.id.tv_eco, 2);
        pick(shell, R.id.iv_drop, 3);
        assertEquals("clean_wall", robot.dps.get("102"));
        assertEquals("FANNORAM", robot.dps.get("104"));
        assertEquals("HIGH", robot.dps.get("117"));
        assertTrue(Screens.texts(shell).containsAll(java.util.Arrays.asList("Edge", "Normal", "High")));

        // Each touch writes dp 105. A press near the left edge at mid-height gives MoveLeft,
        // lifting the finger gives stop, and a press at the top middle gives MoveForward.
        View pad = shell.findViewById(R.id.view_controller_middle);
        touch(pad, MotionEvent.ACTION_DOWN, 5, pad.getHeight() / 2f);
        assertEquals("MoveLeft", robot.dps.get("105"));
        touch(pad, MotionEvent.ACTION_UP, 5, pad.getHeight() / 2f);
        assertEquals("stop", robot.dps.get("105"));
        touch(pad, MotionEvent.ACTION_DOWN, pad.getWidth() / 2f, 5);
        assertEquals("MoveForward", robot.dps.get("105"));

        // A fault report (dp 17 with value 4) must show as the "Wheel stuck" text.
        homes.report(robot.devId, one("17", 4));
        idle();
        assertTrue(Screens.texts(shell).contains("Wheel stuck"));
        // Going offline must replace the running status. The texts are passed as the message so
        // that a failure shows what was on screen.
        homes.setOnline(robot.devId, false);
        idle();
        List<String> texts = Screens.texts(shell);
        assertTrue(texts.toString(), texts.contains("Offline") && !texts.contains("Cleaning"));
    }

    @Test
    public void withoutAHomeThePageMakesOneAndAsksToAddTheRobot() throws Exception {
        Users.Account user = Screens.signIn("new@example.com", "secret1");
        // Drops the log entries from sign-in, so only what is logged from here on is kept.
        ShadowLog.clear();
        Activity shell = robotTab();
        // Opening the tab for a user with no home must create exactly one home, with a first room,
        // and make it the current home.
        List<Homes.Home> made = Cloud.get().state(Homes.class).homesOf(user.uid);
        assertEquals(1, made.size());
        assertEquals("examplehome", made.get(0).name);
        assertEquals("mainRoom", made.get(0).rooms.get(0).name);
        assertEquals(made.get(0).id, FamilyManager.getInstance().getCurrentHomeId());
        // Other activities can be started before the pairing page, so the queue of started intents
        // is drained until a class name ends with .LeshengConfigActivity. A null result means none
        // was started.
        android.content.Intent started = shadowOf(shell).getNextStartedActivity();
        while (started != null && !started.getComponent().getClassName().endsWith(".LeshengConfigActivity")) {
            started = shadowOf(shell).getNextStartedActivity();
        }
        assertTrue("the robot's pairing page did not open", started != null);
    }

    @Test
    public void withoutAHomeAFailedCreationIsShownAndALaterReloadMakesTheHome() throws Exception {
        Users.Account user = Screens.signIn("new@example.com", "secret1");
        // Every home creation now fails with this message, which the page must show as a toast.
        Cloud.get().register("tuya.m.home.add", new Cloud.Api() {
            @Override
            public Object call(Request request) throws CloudException {
                throw new CloudException("HOME_ADD_FAILED", "The home could not be made");
            }
        });
        robotTab();
        assertEquals("The home could not be made", ShadowToast.getTextOfLatestToast());
        FamilyManager.getInstance().requestFamilyList(); // reloaded while the cloud still refuses
        idle();
        // The reload under the failing endpoint still leaves the user without a home.
        assertTrue(Cloud.get().state(Homes.class).homesOf(user.uid).isEmpty());

        new HomeApis().install(Cloud.get()); // the cloud takes new homes again
        // With the endpoint restored, the next reload retries the creation and the new home
        // becomes current.
        FamilyManager.getInstance().requestFamilyList();
        idle();
        List<Homes.Home> made = Cloud.get().state(Homes.class).homesOf(user.uid);
        assertEquals(1, made.size());
        assertEquals(made.get(0).id, FamilyManager.getInstance().getCurrentHomeId());
    }

    /** Starts the app up to its main page (a user without family is also sent to make one) and taps the robot tab. */
    private static Activity robotTab() throws Exception {
        // Runs work still pending from sign-in before the splash screen starts.
        idle();
        // The splash screen's next started intent is used to build the shell, just as the app
        // would go on from it.
        Activity splash = org.robolectric.Robolectric.buildActivity(com.conga.smart.SplashActivity.class).setup().get();
        Activity shell = org.robolectric.Robolectric.buildActivity(unnamed.AppShell.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        idle();
        View tab = shell.findViewById(com.tuya.smart.appshell.R.id.appshell_tab_bar);
        // Child index 1 of the tab bar is the second tab, which is the robot tab.
        tap(((android.view.ViewGroup) tab).getChildAt(1));
        return shell;
    }

    /** Opens the wheel of a control, moves it {@code steps} rows down and confirms. */
    private static void pick(Activity shell, int control, int steps) {
        tap(shell.findViewById(control));
        // The latest dialog is the wheel that the tap above opened.
        Dialog wheel = ShadowDialog.getLatestDialog();
        for (int i = 0; i < steps; i++) {
            // Each tap on the down arrow moves the selection one row.
            tap(wheel.findViewById(R.id.view_arrow_down));
        }
        tap(wheel.findViewById(R.id.tv_done));
    }

    /**
     * Builds a report that carries a single data point.
     */
    private static Map<String, Object> one(String dp, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(dp, value);
        return map;
    }

    private static void touch(View view, int action, float x, float y) {
        Screens.touch(view, action, x, y);
        // Idles so that handlers posted by the touch have run before the caller asserts.
        idle();
    }

    private static void tap(View view) {
        // `performClick` runs the listener at once, and `idle` then runs anything the listener
        // posted.
        view.performClick();
        idle();
    }

    private static void idle() {
        // Runs every task due on the paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

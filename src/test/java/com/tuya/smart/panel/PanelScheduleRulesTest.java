/*
 * Checks three rules behind the Schedule and Activity tabs. Stored repeat-day strings start with
 * Sunday, while their labels read from Monday. The Schedule tab refuses to open its add page once
 * 30 timers exist. The Activity tab lists only full-length dp 120 records that arrive alone. Setup
 * adds the robot and loads the family list before any test launches the shell, and timers are
 * written straight into the cloud state rather than through the add page.
 */
package com.tuya.smart.panel;

import static com.tuya.smart.panel.PanelTabsTest.idle;
import static com.tuya.smart.panel.PanelTabsTest.tab;
import static com.tuya.smart.panel.PanelTabsTest.tap;
import static com.tuya.smart.panel.PanelTabsTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.conga.smart.Screens;
import com.syteno.stencil.manager.FamilyManager;
import com.tuya.smart.android.device.bean.AlarmTimerBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Cloud;
import standin.Homes;
import standin.Timers;
import standin.Users;

/** The rules the Schedule and Activity tabs rest on: repeat days from Monday, the 30 timers limit, dp 120 records. */
@RunWith(RobolectricTestRunner.class)
public class PanelScheduleRulesTest {

    private Homes homes;
    private Homes.Device robot;

    @Before
    public void robotAtHome() throws Exception {
        Users.Account user = Screens.signIn("rob@example.com", "secret1");
        homes = Cloud.get().state(Homes.class);
        robot = homes.addDevice(homes.addHome(user.uid, "Flat", 0, 0, "", null).id, "Robot", "j6wUila5MykirOYY", null, null);
        FamilyManager.getInstance().requestFamilyList();
        idle();
    }

    /**
     * Stores the timer directly in the Timers state and returns the stored bean, so a test can
     * read later changes on it. The value is the same one the add page saves in PanelTabsTest.
     */
    private AlarmTimerBean timer(String time, String loops) {
        AlarmTimerBean timer = new AlarmTimerBean();
        timer.setTime(time);
        timer.setLoops(loops);
        timer.setValue("{\"102\":\"clean_auto\",\"104\":\"FANOFF\",\"117\":\"WATEROFF\"}");
        timer.setStatus(1);
        return Cloud.get().state(Timers.class).add(robot.devId, "", timer);
    }

    @Test
    public void repeatDaysShowFromMondayAndAreKeptFromSunday() throws Exception {
        // The first and last of the seven loop digits are set. The label reads "Sat Sun", so the
        // string starts with Sunday and ends with Saturday, while the label lists Monday first.
        AlarmTimerBean weekend = timer("09:00", "1000001");
        Activity shell = Screens.launch();
        tap(tab(shell, "Schedule"));
        assertTrue(Screens.texts(shell).contains("Sat Sun"));

        RecyclerView list = (RecyclerView) view(shell, R.id.lv_clock_time);
        // Opens the timer and saves it without changes. The loops must come back as "1000001", so
        // the edit page converts its Monday-first days back to a Sunday-first string.
        tap(list.getChildAt(0));
        assertTrue(Screens.texts(shell).contains("Sat Sun"));
        ((Toolbar) view(shell, R.id.toolbar_top_view)).getMenu().performIdentifierAction(R.id.action_menu_save, 0);
        idle();
        assertEquals("1000001", weekend.getLoops());
    }

    @Test
    public void atMostThirtyTimers() throws Exception {
        // Thirty timers, with hours 0 to 23 and then wrapping through i % 24, so i = 24 gives
        // "00:00" again.
        for (int i = 0; i < 30; i++) {
            timer(String.format("%02d:00", i % 24), "0000000");
        }
        Activity shell = Screens.launch();
        tap(tab(shell, "Schedule"));
        // At the limit, the add button shows the limit dialog and the add page never opens, so no
        // "Save" text appears.
        tap(view(shell, R.id.iv_add));
        assertTrue(PanelJobsTest.dialogTexts().contains("You can add up to 30 schedules."));
        assertFalse(Screens.texts(shell).contains("Save"));
    }

    @Test
    public void onlyWholeRecordsOfDp120AreListed() throws Exception {
        Activity shell = Screens.launch();
        tap(tab(shell, "Activity"));
        // This value has 20 digits, two fewer than the 22-digit records listed elsewhere. The next
        // one is full length but arrives together with dp 101, so neither one is listed.
        report("120", "20240101083004501202");
        Map<String, Object> withOthers = new HashMap<>();
        withOthers.put("120", "2024031508300450120212");
        withOthers.put("101", true);
        homes.report(robot.devId, withOthers);
        idle();
        assertTrue("neither a short record nor one reported with other data points", Screens.texts(shell).contains("No cleaning records yet"));

        // A full-length record reported alone, which triggers the reload described below.
        report("120", "2024031609000300080000");
        List<String> texts = Screens.texts(shell);
        // the page reloads the cloud's history: the whole records show, the short one never
        assertTrue(texts.toString(), texts.contains("2024-03-16") && texts.contains("2024-03-15") && !texts.contains("2024-01-01"));
    }

    /**
     * Wraps one data point in a map, reports it for the robot and drains the main looper.
     */
    private void report(String dpId, Object value) throws Exception {
        Map<String, Object> dps = new HashMap<>();
        dps.put(dpId, value);
        homes.report(robot.devId, dps);
        idle();
    }
}

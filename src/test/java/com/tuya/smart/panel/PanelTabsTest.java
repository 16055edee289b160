/*
 * Drives the Schedule and Activity tabs through their views as a user would. On the Schedule tab
 * it adds a timer, switches it and swipe-deletes it. On the Activity tab it lists cleaning
 * records, opens one and deletes them. Views are found by walking the decor view tree while
 * skipping hidden branches, since hidden pages keep their views in the tree. Every tap, gesture
 * and confirm drains the main looper so posted work and dialogs settle before assertions. The
 * idle, tap, view and tab helpers are package-visible and reused by PanelScheduleRulesTest.
 */
package com.tuya.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.conga.smart.Screens;
import com.syteno.stencil.manager.FamilyManager;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.tab.widget.TuyaTabItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import standin.Cloud;
import standin.History;
import standin.Homes;
import standin.Timers;
import standin.Users;

/** The Schedule tab (robot timers) and the Activity tab (cleaning history), from the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class PanelTabsTest {

    private Homes.Device robot;

    /** A logged-in user whose current home holds the robot (the product the tabs look for). */
    @Before
    public void robotAtHome() throws Exception {
        Users.Account user = Screens.signIn("rob@example.com", "secret1");
        Homes homes = Cloud.get().state(Homes.class);
        Homes.Home home = homes.addHome(user.uid, "Flat", 0, 0, "", null);
        robot = homes.addDevice(home.id, "Robot", "j6wUila5MykirOYY", null, null);
        FamilyManager.getInstance().requestFamilyList();
        idle();
    }

    @Test
    public void scheduleTimers() throws Exception {
        Activity shell = Screens.launch();
        tap(tab(shell, "Schedule"));
        assertTrue(Screens.texts(shell).contains("No schedules yet"));

        // Opens the add page and sets the hour to 8 and the minute to 30.
        tap(view(shell, R.id.iv_add));
        ((NumberPicker) view(shell, R.id.np_hour)).setValue(8);
        ((NumberPicker) view(shell, R.id.np_minute)).setValue(30);
        // The meridiem picker is searched with find, which returns null instead of failing when it
        // is absent or hidden. When present it is set to 0, and the saved time below is asserted
        // as "08:30".
        View meridiem = find(shell.getWindow().getDecorView(), R.id.np_meridiem, null);
        if (meridiem != null) {
            ((NumberPicker) meridiem).setValue(0);
        }
        tap(view(shell, R.id.add_alarm_repeat_layout));
        ListView days = (ListView) view(shell, R.id.lv_choose_clock_day);
        // Item 0 is Monday, labelled "Mon". It is saved as "0100000", where Monday is the second
        // digit because the string starts with Sunday.
        days.performItemClick(days.getAdapter().getView(0, null, days), 0, 0);
        // Leaves the day list and returns to the add page, where the chosen day now shows.
        back((Toolbar) view(shell, R.id.toolbar_top_view));
        assertEquals("Mon", ((TextView) view(shell, R.id.add_alarm_repeat_setting)).getText().toString());
        ((Toolbar) view(shell, R.id.toolbar_top_view)).getMenu().performIdentifierAction(R.id.action_menu_save, 0);
        idle();

        // The stored list itself: it later shows the switched status and is empty after the
        // delete.
        List<AlarmTimerBean> timers = Cloud.get().state(Timers.class).list(robot.devId, "");
        assertEquals(1, timers.size());
        assertEquals("08:30", timers.get(0).getTime());
        assertEquals("0100000", timers.get(0).getLoops());
        assertEquals("{\"102\":\"clean_auto\",\"104\":\"FANOFF\",\"117\":\"WATEROFF\"}", timers.get(0).getValue());
        List<String> texts = Screens.texts(shell);
        // The saved value is summarised on the row as "Auto · Off · Off".
        assertTrue(texts.toString(), texts.contains("08:30") && texts.contains("Mon") && texts.contains("Auto · Off · Off"));

        // Tapping the row's switch sets the stored timer's status to 0.
        tap(view(shell, R.id.sb_timer_switch));
        assertEquals(0, timers.get(0).getStatus());

        RecyclerView list = (RecyclerView) view(shell, R.id.lv_clock_time);
        swipeAndTapDelete(list);
        confirm("Delete this schedule?");
        assertTrue(timers.isEmpty());
        assertTrue(Screens.texts(shell).contains("No schedules yet"));
    }

    @Test
    public void cleaningHistory() throws Exception {
        Activity shell = Screens.launch();
        tap(tab(shell, "Activity"));
        assertTrue(Screens.texts(shell).contains("No cleaning records yet"));

        // 2024-03-15 08:30, 45 min, 120 m², edge mode (2), normal suction (1), high water (2)
        Cloud.get().state(Homes.class).report(robot.devId, Collections.<String, Object>singletonMap("120", "2024031508300450120212"));
        // Both records show. Rows run newest first, so child 1 below is the 2024-03-15 record with
        // edge, normal and high.
        Cloud.get().state(Homes.class).report(robot.devId, Collections.<String, Object>singletonMap("120", "2024031609000300080000"));
        idle();
        RecyclerView list = (RecyclerView) view(shell, R.id.srv_activity);
        assertEquals(2, list.getAdapter().getItemCount());
        List<String> texts = Screens.texts(shell);
        assertTrue(texts.toString(), texts.contains("2024-03-16") && texts.contains("2024-03-15") && texts.contains("45 min"));

        tap(list.getChildAt(1));
        texts = Screens.texts(shell);
        assertTrue(texts.toString(), texts.contains("Edge") && texts.contains("Normal") && texts.contains("High"));
        // Deleting from the detail page asks for confirmation first, after which one row is left.
        tap(view(shell, R.id.tv_del));
        confirm("Delete this record?");
        assertEquals(1, list.getAdapter().getItemCount());

        swipeAndTapDelete(list);
        confirm("Delete this record?");
        assertEquals(0, list.getAdapter().getItemCount());
        // The swipe delete of the last row also clears every dp 120 row in the history state.
        assertTrue(Cloud.get().state(History.class).rows(robot.devId, Collections.singleton("120")).isEmpty());
    }

    static void idle() {
        // Runs the main-looper tasks that are already due, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Taps the back arrow of the title bar. */
    private static void back(Toolbar toolbar) {
        // Taps the toolbar's first ImageButton child, taken as the back arrow. It fails if there
        // is none.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                tap(toolbar.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no back arrow");
    }

    /** The shown view with this id (hidden pages keep theirs in the tree). */
    static View view(Activity page, int id) {
        // The id is non-zero, so matching goes by id and not by tab title.
        View found = find(page.getWindow().getDecorView(), id, null);
        if (found == null) {
            throw new AssertionError("no shown view " + page.getResources().getResourceEntryName(id));
        }
        return found;
    }

    static View tab(Activity page, String title) {
        View found = find(page.getWindow().getDecorView(), 0, title);
        if (found == null) {
            throw new AssertionError("no tab " + title);
        }
        return found;
    }

    private static View find(View view, int id, String tabTitle) {
        // A view that is not shown hides its whole subtree, so the search stops here without
        // visiting children.
        if (!view.isShown()) {
            return null;
        }
        // A non-zero id matches by view id. An id of 0 matches a TuyaTabItemView whose second
        // child's text equals the title, so views cannot be searched for id 0.
        if (id != 0 ? view.getId() == id : view instanceof TuyaTabItemView && tabTitle.equals(((TextView) ((ViewGroup) view).getChildAt(1)).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, tabTitle);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Slides the list's first row to the left, then taps the Delete button that shows behind it. */
    private static void swipeAndTapDelete(RecyclerView list) {
        View row = list.getChildAt(0);
        // The gesture runs at the row's vertical middle. It starts 5 px inside the right edge,
        // moves 60 px left, then moves to 5 px inside the left edge and releases. All its events
        // share one down time.
        float y = row.getTop() + row.getHeight() / 2f;
        float right = row.getRight() - 5;
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, right, y);
        touch(list, down, MotionEvent.ACTION_MOVE, right - 60, y);
        touch(list, down, MotionEvent.ACTION_MOVE, row.getLeft() + 5, y);
        touch(list, down, MotionEvent.ACTION_UP, row.getLeft() + 5, y);
        // 500 ms lets the slide settle before the tap at the starting point, where the Delete
        // button now sits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        long tap = SystemClock.uptimeMillis();
        touch(list, tap, MotionEvent.ACTION_DOWN, right, y);
        touch(list, tap, MotionEvent.ACTION_UP, right, y);
        idle();
    }

    private static void touch(View view, long downTime, int action, float x, float y) {
        // Uses meta state 0. The event is recycled back to the pool once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Taps OK on the question shown last, after checking its text. */
    private static void confirm(String question) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        // Reads the dialog's message, or its title when the message is missing or empty, so
        // questions set as a title also match.
        String shown = message != null && message.getText().length() > 0 ? message.getText().toString()
                : ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
        assertEquals(question, shown);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}

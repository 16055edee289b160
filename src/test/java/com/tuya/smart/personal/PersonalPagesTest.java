/*
 * Opens personal pages by route name and checks them against the Cloud state: the about page with
 * its update check, feedback posting and replies, feedback types, and the message center. Each
 * test signs in and launches the app, then open() runs a route through UrlRouter and follows to
 * the started activity. List rows are reached through tapRow, which builds each row from the
 * adapter and searches it with PersonalJobsTest.find. idle runs queued work before each check.
 */
package com.tuya.smart.personal;

import static com.tuya.smart.personal.PersonalJobsTest.find;
import static com.tuya.smart.personal.PersonalJobsTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.conga.smart.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.Cloud;
import standin.Feedbacks;
import standin.Messages;
import standin.PersonalApis;
import standin.Users;
import unnamed.FamilyLocationRoute;
import unnamed.UrlRouter;

/**
 * The personal pages opened by route (about, add_feedback, helpAndFeedback, messageCenter).
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalPagesTest {

    /**
     * The signed-in account; its uid keys the feedback and message state.
     */
    private Users.Account ana;
    private Activity shell;

    /** Lets the pages draw their last frame while the app runs (a frame left over is drawn in the next test's set-up). */
    @After
    public void drawLastFrame() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Before
    public void signedIn() throws Exception {
        // Unlike PersonalJobsTest, no home or device is added and no tab is opened; each test
        // reaches its page by route.
        ana = Screens.signIn("ana@example.com", "secret1");
        shell = Screens.launch();
    }

    private Activity open(String route, Bundle extras) throws Exception {
        // A null extras is replaced by an empty Bundle so putExtras always gets one; the activity
        // returned is what Screens.follow gives for the shell after the route has run.
        UrlRouter.execute(new FamilyLocationRoute(shell, route).putExtras(extras == null ? new Bundle() : extras));
        return Screens.follow(shell);
    }

    @Test
    public void aboutChecksForUpdates() throws Exception {
        Activity about = open("about", null);
        tapRow(about, "Check for updates");
        idle();
        // With the Cloud's latest app left as it starts, the check reports no new version.
        assertEquals(about.getString(R.string.update_no_new_version), ShadowToast.getTextOfLatestToast());

        PersonalApis.LatestApp latest = Cloud.get().state(PersonalApis.LatestApp.class);
        // Raising the latest version to 99.0.0 with a download URL makes the same check show an
        // update dialog naming that version.
        latest.version = "99.0.0";
        latest.url = "https://smartapp.example/app.apk";
        tapRow(about, "Check for updates");
        idle();
        assertTrue(dialogShows(about.getString(R.string.has_update, "99.0.0")));
    }

    @Test
    public void feedbackFromItsRouteAndTalk() throws Exception {
        // The extras that arrive from the feedback type list; submitting with an empty message
        // first must give the empty-feedback toast.
        Bundle extras = new Bundle();
        extras.putString("hdId", "app");
        extras.putInt("hdType", 0);
        extras.putString("extra_from", "choose_feedback");
        Activity add = open("add_feedback", extras);
        add.findViewById(R.id.personal_feedback_submit).performClick();
        assertEquals(add.getString(R.string.feaadback_is_null), ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.personal_feedback_message)).setText("The robot stops at the carpet");
        add.findViewById(R.id.personal_feedback_submit).performClick();
        idle();
        Activity talk = Screens.follow(add);
        assertTrue(Screens.texts(talk).contains("The robot stops at the carpet"));

        // A reply added in the Cloud for the same hdId and type must show on the help page.
        Cloud.get().state(Feedbacks.class).reply(ana.uid, "app", 0, "Please clean its wheels");
        Activity home = open("helpAndFeedback", null);
        // The expected row is the first 20 characters of the message, a line break, and the reply.
        String row = "The robot stops at t\nPlease clean its wheels";
        assertTrue(Screens.texts(home).contains(row));
        tapRow(home, row);
        Activity again = Screens.follow(home);
        assertTrue(Screens.texts(again).containsAll(Arrays.asList("The robot stops at the carpet", "Please clean its wheels")));
    }

    @Test
    public void newFeedbackByType() throws Exception {
        Activity home = open("helpAndFeedback", null);
        home.findViewById(R.id.personal_list_button).performClick();
        Activity types = Screens.follow(home);
        assertTrue(Screens.texts(types).containsAll(Arrays.asList("App", "Using the app")));
        tapRow(types, "App");
        // Tapping App starts no activity; only Using the app opens the add page, with hdId "app".
        assertEquals(null, shadowOf(types).getNextStartedActivity());
        tapRow(types, "Using the app");
        Activity add = Screens.follow(types);
        assertEquals("app", add.getIntent().getStringExtra("hdId"));
    }

    @Test
    public void messagesListAndDelete() throws Exception {
        Messages messages = Cloud.get().state(Messages.class);
        messages.add(ana.uid, "Cleaning finished");
        messages.add(ana.uid, "The bin is full");
        Activity center = open("messageCenter", null);
        assertTrue(Screens.texts(center).containsAll(Arrays.asList("Cleaning finished", "The bin is full")));

        android.support.v7.widget.Toolbar bar = (android.support.v7.widget.Toolbar) center.findViewById(R.id.toolbar_top_view);
        // Delete is pressed once before edit mode; the edit menu item is then run on the toolbar,
        // and delete with nothing selected shows the unselected toast.
        center.findViewById(R.id.tv_delete).performClick();
        bar.getMenu().performIdentifierAction(R.id.personal_menu_edit, 0);
        idle();
        center.findViewById(R.id.tv_delete).performClick();
        assertEquals(center.getString(R.string.info_unselected), ShadowToast.getTextOfLatestToast());
        // Select all then delete must empty the account's messages and show the page's empty text.
        center.findViewById(R.id.tv_select_all).performClick();
        center.findViewById(R.id.tv_delete).performClick();
        idle();
        assertTrue(messages.of(ana.uid).isEmpty());
        assertTrue(Screens.texts(center).contains(center.getString(R.string.personal_no_message)));
    }

    /**
     * Clicks the first row showing text by position, passing the position as the id too; an
     * AssertionError names the text when no row has it.
     */
    static void tapRow(Activity page, String text) {
        ListView list = (ListView) page.findViewById(R.id.personal_list);
        int i = rowOf(list, text);
        if (i < 0) {
            throw new AssertionError("no row " + text);
        }
        list.performItemClick(null, i, i);
        idle();
    }

    /**
     * True when any row of the personal list shows text.
     */
    static boolean hasRow(Activity page, String text) {
        return rowOf((ListView) page.findViewById(R.id.personal_list), text) >= 0;
    }

    /**
     * Builds each row anew from the adapter with no recycled view and searches it with find;
     * returns the index of the first match, or -1.
     */
    private static int rowOf(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            if (find(list.getAdapter().getView(i, null, list), text) != null) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Searches the window of the latest dialog Robolectric recorded for an exact text match.
     */
    private static boolean dialogShows(String text) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
    }
}

/*
 * Drives the personal tab of the app through Robolectric, starting from a signed-in account with
 * one home and one robot and moving through the account, settings, robot and help pages. Each test
 * starts from profileTab, which seeds the Cloud state and opens the fifth tab. The test then acts
 * through the tap, type and find helpers, which search the live view tree and then idle the main
 * looper so that queued work and cloud replies land before the asserts. Results are checked on
 * screen and also in the Cloud state, the SDK user and the preferences. The static helpers idle,
 * tapText, find and pageObjects are shared with PersonalPagesTest.
 */
package com.tuya.smart.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.conga.smart.Screens;
import com.syteno.stencil.utils.PreferencesUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.activity.LoginRegisterActivity;
import com.tuya.smart.personal.base.activity.TerminateHybridBrowserActivity;
import com.tuya.smart.personal.base.fragment.ContainerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Cloud;
import standin.CloudException;
import standin.Homes;
import standin.Messages;
import standin.Request;
import standin.Users;
import unnamed.LogoffBridge;
import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/** The personal tab of the robot build, from the start after login. */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {

    /**
     * The account signed in before each test; its uid keys the push state checks in Messages.
     */
    private Users.Account ana;
    /**
     * The launched main activity; every page opened from the tab lives in it unless a test follows
     * to a new activity.
     */
    private Activity shell;

    /** Lets the pages draw their last frame while the app runs (a frame left over is drawn in the next test's set-up). */
    @After
    public void drawLastFrame() {
        // idleFor moves the looper clock forward one second and runs whatever comes due, unlike
        // idle(), which runs only tasks already queued.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /**
     * Runs before each test: signs in, then gives the account a home "Flat" with one room and a
     * robot named "Conga" with four data points. It launches the app, clicks the fifth child
     * (index 4) of the tab bar, and idles so the tab's fragment is attached before the tests look
     * for it.
     */
    @Before
    public void profileTab() throws Exception {
        ana = Screens.signIn("ana@example.com", "secret1");
        Homes homes = Cloud.get().state(Homes.class);
        Homes.Home flat = homes.addHome(ana.uid, "Flat", 0, 0, "", Arrays.asList("Living room"));
        Map<String, Object> dps = new HashMap<>();
        dps.put("108", 80);
        dps.put("109", 70);
        dps.put("110", 60);
        dps.put("111", 50);
        homes.addDevice(flat.id, "Conga", "robot01", "[]", dps);
        shell = Screens.launch();
        ViewGroup bar = (ViewGroup) shell.findViewById(com.tuya.smart.appshell.R.id.appshell_tab_bar);
        bar.getChildAt(4).performClick();
        idle();
    }

    @Test
    public void accountHeader() {
        // shown checks that a ContainerFragment is attached and visible, so the tab click reached
        // the personal page.
        assertTrue(shown(ContainerFragment.class));
        assertTrue(Screens.texts(shell).containsAll(Arrays.asList("ana@example.com", "User information", "My robots",
                "Virtual assistants", "Settings")));
    }

    @Test
    public void logOut() throws Exception {
        tapText(shell, "Log out");
        // The login page must be the next activity started from the shell, the SDK must report no
        // login, and the shell must be finishing.
        assertEquals(LoginRegisterActivity.class.getName(), shadowOf(shell).getNextStartedActivity().getComponent().getClassName());
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
        assertTrue(shell.isFinishing());
    }

    @Test
    public void settingsSwitchesAndRows() throws Exception {
        tapText(shell, "Settings");
        assertTrue(Screens.texts(shell).containsAll(Arrays.asList("Sound", "Push notifications", "About", "Clear cache",
                "Time zone", "Version")));
        // The settings page shows these rows but no network diagnosis row.
        assertFalse(Screens.texts(shell).contains("Network diagnosis"));

        // The false default in the read means the assertion passes only if the tap stored true for
        // the sound preference.
        switchOf("Sound").performClick();
        assertTrue(PreferencesUtil.getBoolean("setting_voice_state", false));
        // Push starts on for the account, so one tap must turn it off in the Cloud state; the idle
        // is needed first so the queued call has run.
        assertTrue(Cloud.get().state(Messages.class).pushOn(ana.uid));
        switchOf("Push notifications").performClick();
        idle();
        assertFalse(Cloud.get().state(Messages.class).pushOn(ana.uid));

        tapText(shell, "About");
        Activity about = Screens.follow(shell);
        assertTrue(Screens.texts(about).containsAll(Arrays.asList("Version", "Check for updates", "Rate the app")));
    }

    @Test
    public void pushSwitchTurnsBackWhenTheCloudRefusesIt() throws Exception {
        tapText(shell, "Settings");
        // Replaces the push switch API so every call fails with SERVICE_DOWN; the account's push
        // state then stays on, and the switch must be checked again after the failed reply.
        Cloud.get().register("tuya.m.push.device.switch", new Cloud.Api() {
            @Override
            public Object call(Request request) throws CloudException {
                throw new CloudException("SERVICE_DOWN", "down");
            }
        });
        switchOf("Push notifications").performClick();
        idle();
        assertTrue(Cloud.get().state(Messages.class).pushOn(ana.uid));
        assertTrue(((Checkable) switchOf("Push notifications")).isChecked());
    }

    @Test
    public void timeZoneSearchAndChoose() throws Exception {
        tapText(shell, "Settings");
        tapText(shell, "Time zone");
        // The list filters as the search text changes: "madrid" keeps Europe/Madrid and drops
        // Asia/Tokyo.
        EditText search = (EditText) shell.findViewById(R.id.et_search);
        search.setText("madrid");
        idle();
        assertTrue(Screens.texts(shell).contains("Europe/Madrid"));
        assertFalse(Screens.texts(shell).contains("Asia/Tokyo"));
        tapText(shell, "Europe/Madrid");
        idle();
        // The chosen zone must reach both the Cloud account record and the SDK's user, and the
        // page must go back to settings, where the Sound row shows again.
        assertEquals("Europe/Madrid", Cloud.get().users().find("34", "ana@example.com").timezoneId);
        assertEquals("Europe/Madrid", TuyaHomeSdk.getUserInstance().getUser().getTimezoneId());
        assertTrue(Screens.texts(shell).contains("Sound"));
    }

    @Test
    public void changePasswordWithEmailCode() throws Exception {
        tapText(shell, "User information");
        assertTrue(Screens.texts(shell).contains("ana@example.com"));
        tapText(shell, "Change password");
        idle();
        // The code the Cloud sent to the email. The wrong code is built to differ from it
        // ("111111" when the code is "000000", else "000000"), so the first try always fails.
        String code = Cloud.get().lastCode("ana@example.com");
        assertNotNull(code);
        typeIn(R.id.cl_code, "000000".equals(code) ? "111111" : "000000");
        tap(R.id.tv_register);
        assertTrue(Screens.texts(shell).contains(shell.getString(R.string.login_error_verify_code)));

        // The right code moves on to the password step; two different passwords then give the
        // mismatch message, and matching ones save once the dialog's positive button (button1) is
        // pressed.
        typeIn(R.id.cl_code, code);
        tap(R.id.tv_register);
        typeIn(R.id.cl_password, "newpass2");
        typeIn(R.id.cl_confirm_password, "newpass3");
        tap(R.id.tv_save);
        assertTrue(Screens.texts(shell).contains(shell.getString(R.string.inconsistent_password_twice)));

        typeIn(R.id.cl_confirm_password, "newpass2");
        tap(R.id.tv_save);
        idle();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
        // The new password is stored on the Cloud account and the SDK is logged out.
        assertEquals("newpass2", Cloud.get().users().find("34", "ana@example.com").password);
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
    }

    @Test
    public void deleteAccountFromItsPage() throws Exception {
        tapText(shell, "User information");
        tapText(shell, "Delete account");
        // Confirms deletion in the dialog; the app then starts the hybrid browser page, which this
        // test builds itself from the same intent, since the started intent is only recorded.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
        Intent page = shadowOf(shell).getNextStartedActivity();
        assertEquals(TerminateHybridBrowserActivity.class.getName(), page.getComponent().getClassName());
        Activity logoff = Robolectric.buildActivity(TerminateHybridBrowserActivity.class, page).setup().get();
        // Takes the bridge object the page registered on its web view and calls its logoff
        // directly with an empty completion handler, as the page's script would.
        LogoffBridge bridge = (LogoffBridge) pageObjects(logoff).get("");
        bridge.logoff(null, new CompletionHandler<String>() {
            @Override
            public void a(String value) {
            }

            @Override
            public void complete() {
            }
        });
        idle();
        // After the call the account is gone from the Cloud, and the login page is started from
        // the browser page.
        assertEquals(null, Cloud.get().users().find("34", "ana@example.com"));
        assertEquals(LoginRegisterActivity.class.getName(), shadowOf(logoff).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void robotsFirmwareAndConsumables() throws Exception {
        tapText(shell, "My robots");
        assertTrue(Screens.texts(shell).contains("Conga"));
        // Selecting the robot stores its device id in preferences; set-up added one device, so the
        // first key of the devices map is that id.
        View mark = shell.findViewById(R.id.lesheng_robot_sel);
        mark.performClick();
        idle();
        String devId = Cloud.get().state(Homes.class).devices.keySet().iterator().next();
        assertEquals(devId, PreferencesUtil.getString("current_robot_deivice_id"));
        assertTrue(mark.isSelected());

        tapText(shell, "Conga");
        tapText(shell, "Firmware");
        // Firmware shows the Wi-Fi module version; back() returns to the robot page before
        // Consumables is opened.
        assertTrue(Screens.texts(shell).contains("Wi-Fi module: 1.0.0"));
        back();
        tapText(shell, "Consumables");
        // The page shows 70 and 50, two of the values seeded in set-up.
        assertTrue(Screens.texts(shell).containsAll(Arrays.asList("70 % remaining", "50 % remaining")));
        // Resetting the brush and confirming the dialog must set data point "113" to true on the
        // device and show the success toast.
        tap(R.id.view_brush_reset);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
        assertEquals(true, Cloud.get().state(Homes.class).devices.get(devId).dps.get("113"));
        assertEquals("reset success!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void virtualAssistants() throws Exception {
        tapText(shell, "Virtual assistants");
        tapText(shell, "Amazon Alexa");
        // Compared against string resources, so the check follows the app's text rather than a
        // copy of it.
        assertTrue(Screens.texts(shell).contains(shell.getString(R.string.ty_profile_assistants_alexa_skill_1)));
        tapText(shell, "How to link it");
        // Link steps are numbered, so the first step's text carries a "1. " prefix.
        assertTrue(Screens.texts(shell).contains("1. " + shell.getString(R.string.ty_profile_config_alexa_first)));
    }

    @Test
    public void faqPage() throws Exception {
        tapText(shell, "FAQ Conga 1090");
        DWebView web = (DWebView) shell.findViewById(com.syteno.stencil.R.id.hybridWebView);
        // Tapping the FAQ row must load the URL from the string resource into the page's hybrid
        // web view.
        assertEquals(shell.getString(R.string.ty_profile_faq_1090_url), shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Runs every task already queued on the main looper without moving its clock; the helpers call
     * it after each action so handlers and callbacks have run before the next check.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True when any attached support fragment of the given class is visible; hidden instances do
     * not count.
     */
    private boolean shown(Class<? extends Fragment> type) {
        for (Fragment f : ((android.support.v4.app.FragmentActivity) shell).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return true;
            }
        }
        return false;
    }

    /** Taps the view that shows the text, or the clickable view around it. */
    static void tapText(Activity page, String text) {
        // find returns the first visible view, depth first, whose text equals text exactly.
        View view = find(page.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        // Climbs from the label to the nearest clickable ancestor, since rows usually take the
        // click rather than their text; if none is clickable it stops at the window's root view
        // and clicks that.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** The back arrow of the page on top. */
    private void back() {
        // Only visible views are searched, because stacked fragments keep their hidden toolbars;
        // every ImageButton child of the shown toolbar is then clicked.
        ViewGroup bar = (ViewGroup) visible(shell.getWindow().getDecorView(), R.id.toolbar_top_view);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        idle();
    }

    private void tap(int id) {
        // Fails with a NullPointerException if no visible view has the id.
        visible(shell.getWindow().getDecorView(), id).performClick();
        idle();
    }

    private void typeIn(int customLayoutId, String text) {
        // customLayoutId names the composite input; the text goes into its inner edittext child.
        View field = visible(shell.getWindow().getDecorView(), customLayoutId);
        ((EditText) field.findViewById(R.id.edittext)).setText(text);
        idle();
    }

    private View switchOf(String title) {
        // Takes the title's parent row and finds sb_subtitle inside it, so the switch must share a
        // parent with its title.
        View row = find(shell.getWindow().getDecorView(), title);
        return ((View) row.getParent()).findViewById(R.id.sb_subtitle);
    }

    /**
     * Pre-order search: a view that is not VISIBLE hides its whole subtree, a TextView matches
     * only on its exact text, and children are tried in order, with the first hit returned; null
     * means no match.
     */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view of that id: fragments stacked in one container keep the hidden ones' views. */
    private static View visible(View view, int id) {
        // Same walk as find, but matching on id.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = visible(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads DWebView's private objects field by reflection, which is the map of objects the page
     * registered for its script bridge, keyed by name; the activity must be set up first so the
     * web view exists.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> pageObjects(Activity page) throws Exception {
        DWebView web = (DWebView) page.findViewById(com.syteno.stencil.R.id.hybridWebView);
        Field objects = DWebView.class.getDeclaredField("objects");
        objects.setAccessible(true);
        return (Map<String, Object>) objects.get(web);
    }
}

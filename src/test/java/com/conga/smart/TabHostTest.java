/*
 * Signs in with one home, launches AppShell and checks its tab bar. The bar has seven children
 * with the first selected and the device list shown, and clicks swap the single visible fragment.
 * It then routes the home URL with a tab extra and expects the reopened shell to show that tab's
 * page. shown finds the page by scanning the fragment manager.
 */
package com.conga.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.tuya.smart.homepage.fragment.ControlDeviceFragment;
import com.tuya.smart.homepage.fragment.FamilyMistDeviceListFragment;
import com.tuya.smart.panel.base.fragment.ContainerFragment;
import com.tuya.smart.panel.base.fragment.ScheduleContainerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Cloud;
import standin.Homes;
import standin.Users;

import unnamed.AppShell;
import unnamed.UrlRouter;

/** The main tabs: the tab host shows the tabs of tab_config.json and a tab's page on a click. */
@RunWith(RobolectricTestRunner.class)
public class TabHostTest {

    @Test
    public void showsConfiguredTabsAndSwitchesPages() throws Exception {
        Users.Account ana = Screens.signIn("ana@example.com", "secret1");
        Cloud.get().state(Homes.class).addHome(ana.uid, "Flat", 0, 0, "", null);
        AppShell shell = (AppShell) Screens.launch();
        ViewGroup bar = (ViewGroup) shell.findViewById(com.tuya.smart.appshell.R.id.appshell_tab_bar);
        assertEquals(7, bar.getChildCount());
        assertTrue(Screens.texts(shell).containsAll(java.util.Arrays.asList("Home", "Schedule", "Activity", "Me")));
        assertTrue(bar.getChildAt(0).isSelected());
        assertTrue(shown(shell) instanceof FamilyMistDeviceListFragment);
        bar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(shell) instanceof ControlDeviceFragment);

        bar.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bar.getChildAt(3).isSelected());
        assertFalse(bar.getChildAt(0).isSelected());
        assertTrue(shown(shell) instanceof ContainerFragment);

        // Drains every activity the tab clicks started, so the next started activity that
        // Screens.follow sees is the one the router opens.
        while (shadowOf(shell).getNextStartedActivity() != null) {
            // the robot tab of a home without robot opened the robot's pairing
        }
        // The tab value lesheng_panel is expected to open the shell on the tab whose page is
        // ScheduleContainerFragment.
        UrlRouter.execute(UrlRouter.makeBuilder(shell, "home").putString("tab", "lesheng_panel"));
        AppShell reopened = (AppShell) Screens.follow(shell);
        assertTrue(shown(reopened) instanceof ScheduleContainerFragment);
    }

    /** The one page of the tab host that is visible. */
    private static Fragment shown(AppShell shell) {
        Fragment visible = null;
        for (Fragment fragment : shell.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                // A second visible fragment fails the test, so the result is the only visible
                // page, or null when none is visible.
                assertEquals(null, visible);
                visible = fragment;
            }
        }
        return visible;
    }
}

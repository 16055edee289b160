/*
 * Checks where the launcher lands by sign-in state. With nobody signed in, Screens.launch must
 * return the login page. After signing in and adding a home for that account to the cloud, the SDK
 * must report a login and the launch must return AppShell.
 */
package com.conga.smart;

import static org.junit.Assert.assertTrue;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.activity.LoginRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Cloud;
import standin.Homes;
import standin.Users;

import unnamed.AppShell;

/** The start: the launcher opens the login page with nobody logged in, else the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherRoutesByLoginState() throws Exception {
        assertTrue(Screens.launch() instanceof LoginRegisterActivity);

        Users.Account ana = Screens.signIn("ana@example.com", "secret1");
        Cloud.get().state(Homes.class).addHome(ana.uid, "Flat", 0, 0, "", null);
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());
        assertTrue(Screens.launch() instanceof AppShell);
    }
}

package com.conga.smart;

import static org.junit.Assert.assertTrue;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.activity.LoginRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppShell;

/** The start: the launcher opens the login page with nobody logged in, else the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherRoutesByLoginState() throws Exception {
        assertTrue(Screens.launch() instanceof LoginRegisterActivity);

        Screens.signIn("ana@example.com", "secret1");
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());
        assertTrue(Screens.launch() instanceof AppShell);
    }
}

/*
 * Drives the account jobs a logged-in user can reach: binding a phone number, changing the
 * password, logging out and deleting the account. Each test first runs loggedIn, which creates an
 * e-mail account in Cloud and logs in through the launched login page. The test then reaches the
 * job either by routing UrlRouter with a bundle, or by calling LoginHelper or LogoffBridge
 * directly. Outcomes are checked in three places: the page class reported by LoginPages.started,
 * the SDK's login state and cached user, and the account record kept by Cloud.
 */
package com.tuya.smart.login;

import static com.tuya.smart.login.LoginPages.idle;
import static com.tuya.smart.login.LoginPages.next;
import static com.tuya.smart.login.LoginPages.started;
import static com.tuya.smart.login.LoginPages.tap;
import static com.tuya.smart.login.LoginPages.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.conga.smart.Screens;
import com.syteno.stencil.utils.LoginHelper;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.activity.LoginRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import standin.Cloud;
import unnamed.FamilyLocationRoute;
import unnamed.LogoffBridge;
import unnamed.UrlRouter;
import wendu.dsbridge.CompletionHandler;

/** The account jobs of a user who logged in from the start, opened as the personal pages open them. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Class name compared against started(...) to show that a job ended by sending the user back
     * to the login page.
     */
    private static final String LOGIN = LoginRegisterActivity.class.getName();

    /** Logs in from the start as an e-mail user and returns the page that login opened. */
    private static Activity loggedIn(String email, String password) throws Exception {
        // The account must exist in Cloud before the app launches, because the login tap is
        // checked against it; "34" is the same first key later passed to find.
        Cloud.get().users().create("34", email, password);
        Activity login = Screens.launch();
        type(login, "username", email);
        type(login, "password", password);
        tap(login, "login");
        // Fails here when the typed credentials did not log in, so a broken login is not reported
        // as a broken account job.
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());
        // next idles the looper and builds the page that the login page started, which each test
        // then uses as the starting point.
        return next(login);
    }

    @Test
    public void bindPhone() throws Exception {
        Activity home = loggedIn("eva@example.com", "secret1");
        Map<String, Object> data = new HashMap<>();
        data.put("mode", "phone_bind");
        Bundle bundle = new Bundle();
        // The template id comes from the login style config seen by the home page, so the routed
        // page uses the phone-bind template the app is configured with.
        bundle.putString("_template_id_", LoginRegisterActivity.styleConfig(home).getPhoneBind().getName());
        bundle.putSerializable("_template_data_", (Serializable) data);
        bundle.putBoolean("_needlogin_", true);
        // The route name together with the bundle selects the bind page; next(home) then builds
        // it.
        UrlRouter.execute(new FamilyLocationRoute(home, "bind_cellphonestyle1").putExtras(bundle));
        Activity bind = next(home);

        // With the number field still empty, asking for a code is refused with a toast instead of
        // going on.
        tap(bind, "get_code");
        assertEquals(bind.getString(R.string.phone_number_is_not_correct), ShadowToast.getTextOfLatestToast());

        type(bind, "username", "622333444");
        tap(bind, "get_code");
        // Valid only after the second get_code tap, which is the one that made Cloud issue a code
        // for this number.
        type(bind, "validate_code", Cloud.get().lastCode("622333444"));
        tap(bind, "bind");
        // A successful bind finishes the page, and the number must then appear both in the SDK's
        // cached user and in the Cloud record for the account.
        assertTrue(bind.isFinishing());
        assertEquals("622333444", TuyaHomeSdk.getUserInstance().getUser().getMobile());
        assertEquals("622333444", Cloud.get().users().find("34", "eva@example.com").mobile);
    }

    @Test
    public void changePassword() throws Exception {
        Activity home = loggedIn("dan@example.com", "secret1");
        // The page reads all its arguments from the single "obj" map; the username and the country
        // code are taken from the logged-in user.
        Map<String, Object> data = new HashMap<>();
        data.put("username", "dan@example.com");
        data.put("countryCode", TuyaHomeSdk.getUserInstance().getUser().getPhoneCode());
        data.put("mode", 2);
        data.put("isPhoneType", false);
        data.put("title", home.getString(R.string.ty_input_validate_code));
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", (Serializable) data);
        UrlRouter.execute(new FamilyLocationRoute(home, "change_password").putExtras(bundle));
        Activity change = next(home);

        // Asks Cloud to issue a code for the e-mail address, which lastCode then reads back.
        tap(change, "get_code");
        type(change, "validate_code", Cloud.get().lastCode("dan@example.com"));
        type(change, "password", "abcdef");
        tap(change, "confirm");
        // Worked case: "abcdef" is refused with the rule toast, while "newpass2" below is
        // accepted, so the same page stays open for the second try.
        assertEquals(change.getString(R.string.modify_password_rule), ShadowToast.getTextOfLatestToast());

        type(change, "password", "newpass2");
        tap(change, "confirm");
        // dialogMessage(true) returns the success text and presses the dialog's positive button
        // before started is read.
        assertEquals(change.getString(R.string.modify_password_success), LoginPages.dialogMessage(true));
        assertEquals(LOGIN, started(change));
        // Changing the password ends the session: the SDK reports logged out, and Cloud holds the
        // new password.
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
        assertEquals("newpass2", Cloud.get().users().find("34", "dan@example.com").password);
    }

    @Test
    public void logOut() throws Exception {
        Activity home = loggedIn("fay@example.com", "secret1");
        // idle lets the work that reLogin queued on the main looper run before the checks.
        LoginHelper.reLogin(home, true);
        idle();
        assertEquals(LOGIN, started(home));
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
        // Cloud has no current user afterwards, so the session is gone on the Cloud side as well
        // as in the SDK.
        assertNull(Cloud.get().users().current());
    }

    @Test
    public void deleteAccount() throws Exception {
        Activity home = loggedIn("gil@example.com", "secret1");
        // logoff is called with a null argument and a handler whose callbacks do nothing; the
        // outcome is checked only through the started page, the SDK and Cloud.
        new LogoffBridge(home).logoff(null, new CompletionHandler<String>() {
            @Override
            public void a(String value) {
            }

            @Override
            public void complete() {
            }
        });
        idle();
        assertEquals(LOGIN, started(home));
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
        // Deleting removes the account record itself, so find returns null for the same key and
        // e-mail.
        assertNull(Cloud.get().users().find("34", "gil@example.com"));
    }
}

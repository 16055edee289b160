/*
 * Runs each login-side job from a freshly launched login page with nobody logged in: password
 * login, SMS-code login, e-mail and phone registration, both forgot-password flows, country
 * picking, the agreement links and social login. Where a job needs an existing account, it is
 * created in Cloud first, and verification codes are read back with lastCode after a page has
 * asked for one. Pages are driven through LoginPages: type and tap act on a view, next builds the
 * page that was started, and started only reports that page's class. Success shows as the home
 * shell being started, as the SDK's user, or as the Cloud record.
 */
package com.tuya.smart.login;

import static com.tuya.smart.login.LoginPages.idle;
import static com.tuya.smart.login.LoginPages.next;
import static com.tuya.smart.login.LoginPages.open;
import static com.tuya.smart.login.LoginPages.started;
import static com.tuya.smart.login.LoginPages.tap;
import static com.tuya.smart.login.LoginPages.text;
import static com.tuya.smart.login.LoginPages.type;
import static com.tuya.smart.login.LoginPages.typeRow;
import static com.tuya.smart.login.LoginPages.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.conga.smart.Screens;
import com.syteno.stencil.utils.LoginHelper;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.activity.LoginRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Cloud;
import standin.Users;

/** The login jobs, each from the page the app opens at start with nobody logged in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Class name of the page started after a successful login or registration, compared with what
     * started(...) reports.
     */
    private static final String HOME = "unnamed.AppShell";

    private static Users.Account account(String account, String password) throws Exception {
        // Every account is created under the same "34" key that the later find calls use.
        return Cloud.get().users().create("34", account, password);
    }

    private static Activity loginPage() throws Exception {
        // Fails early if the app did not open on the login page, since every test here assumes it
        // did.
        Activity page = Screens.launch();
        assertTrue(page instanceof LoginRegisterActivity);
        return page;
    }

    @Test
    public void logInWithPassword() throws Exception {
        account("ana@example.com", "secret1");
        Activity login = loginPage();
        type(login, "username", "ana@example.com");
        tap(login, "login");
        // started returns null because no page was launched by the tap.
        assertNull("an empty password keeps the button off", started(login));
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());

        type(login, "password", "wrong1");
        tap(login, "login");
        // A wrong password leaves the user on the same page, with the message in its "error" view
        // and no session.
        assertEquals("Incorrect account or password", text(login, "error"));
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());

        type(login, "password", "secret1");
        tap(login, "login");
        assertEquals(HOME, started(login));
        // The SDK's user carries the e-mail that was typed, which confirms that the session
        // belongs to this account.
        assertEquals("ana@example.com", TuyaHomeSdk.getUserInstance().getUser().getEmail());
    }

    @Test
    public void logInOnANewLoginPageAfterUntickingThePrivacyBox() throws Exception {
        account("eva@example.com", "secret1");
        Activity left = loginPage();
        // Unticks the privacy box on a first login page, which is then finished; the second page
        // below must still log in.
        tap(left, "privacy_check");
        left.finish();
        idle();

        Activity login = loginPage();
        type(login, "username", "eva@example.com");
        type(login, "password", "secret1");
        tap(login, "login");
        assertEquals(HOME, started(login));
    }

    @Test
    public void logInWithSmsCode() throws Exception {
        account("600111222", "secret1");
        Activity login = loginPage();
        tap(login, "sms_login");
        Activity accountPage = next(login);
        // The phone number is entered on a separate account page, and tv_next moves on to the code
        // page.
        type(accountPage, "et_account", "600111222");
        tap(accountPage, "tv_next");
        Activity codePage = next(accountPage);

        // "000000" is not the issued code, so the code page shows the error and stays open.
        type(codePage, "et_code", "000000");
        tap(codePage, "tv_next");
        assertEquals("Incorrect verification code", text(codePage, "tv_error_msg"));

        // The code that Cloud issued when the account page went on; entering it logs in.
        type(codePage, "et_code", Cloud.get().lastCode("600111222"));
        tap(codePage, "tv_next");
        assertEquals(HOME, started(codePage));
        assertEquals("600111222", TuyaHomeSdk.getUserInstance().getUser().getMobile());
    }

    @Test
    public void registerWithEmailNative() throws Exception {
        Activity login = loginPage();
        tap(login, "register_email");
        Activity register = next(login);
        // The native pages use CustomConstraintLayout rows, so typeRow sets the text through the
        // row instead of a plain TextView.
        typeRow(register, "cl_email", "new@example.com");
        typeRow(register, "cl_password", "secret1");
        typeRow(register, "cl_confirm_password", "secret2");
        // Ticks the box on the register page before each register tap.
        tap(register, "view_tick");
        tap(register, "tv_register");
        // Worked case: "secret1" against "secret2" is refused with the mismatch error, and no code
        // page is started.
        assertEquals("The two passwords do not match", text(register, "tv_error_msg"));

        typeRow(register, "cl_confirm_password", "secret1");
        tap(register, "tv_register");
        Activity codePage = next(register);
        // The code page is reached only after the passwords match; its code comes from Cloud for
        // the new address.
        typeRow(codePage, "cl_code", Cloud.get().lastCode("new@example.com"));
        tap(codePage, "tv_register");
        assertEquals(HOME, started(codePage));
        // Registration creates the Cloud record, not just a session.
        assertNotNull(Cloud.get().users().find("34", "new@example.com"));
    }

    @Test
    public void afterRegisteringTheLoginPageKeepsItsCountry() throws Exception {
        Activity login = loginPage();
        // Country shown before registering, compared with the login page shown after logging out
        // again.
        String country = text(login, "country_name");
        tap(login, "register_email");
        Activity register = next(login);
        typeRow(register, "cl_email", "new@example.com");
        typeRow(register, "cl_password", "secret1");
        typeRow(register, "cl_confirm_password", "secret1");
        tap(register, "view_tick");
        tap(register, "tv_register");
        Activity codePage = next(register);
        typeRow(codePage, "cl_code", Cloud.get().lastCode("new@example.com"));
        tap(codePage, "tv_register");
        Activity home = next(codePage);
        // reLogin on the home page leads to a new login page, which next builds.
        LoginHelper.reLogin(home, true);
        Activity again = next(home);
        assertTrue(again instanceof LoginRegisterActivity);
        assertEquals(country, text(again, "country_name"));
    }

    @Test
    public void registerWithPhone() throws Exception {
        Activity login = loginPage();
        // The "register" view starts the account page, then the code page, then the password page.
        tap(login, "register");
        Activity accountPage = next(login);
        type(accountPage, "et_account", "611222333");
        tap(accountPage, "tv_next");
        Activity codePage = next(accountPage);
        type(codePage, "et_code", Cloud.get().lastCode("611222333"));
        tap(codePage, "tv_next");
        Activity passwordPage = next(codePage);

        type(passwordPage, "et_password", "abcdef");
        tap(passwordPage, "tv_next");
        // Here the rule is shown in a dialog, which is confirmed; "abcdef" is refused and "abc123"
        // below is accepted.
        assertEquals(passwordPage.getString(R.string.modify_password_rule), LoginPages.dialogMessage(true));
        // No account exists yet, so a refused password does not register anything; find is called
        // with a null first key.
        assertNull(Cloud.get().users().find(null, "611222333"));

        type(passwordPage, "et_password", "abc123");
        tap(passwordPage, "tv_next");
        assertEquals(HOME, started(passwordPage));
        // The account is created only once the password is accepted, with exactly that password.
        assertEquals("abc123", Cloud.get().users().find(null, "611222333").password);
    }

    @Test
    public void forgotPasswordTemplate() throws Exception {
        account("bea@example.com", "oldpass1");
        Activity login = loginPage();
        type(login, "username", "bea@example.com");
        tap(login, "forget");
        Activity accountPage = next(login);
        // The address typed on the login page is carried over to the account page of the template
        // flow.
        assertEquals("bea@example.com", text(accountPage, "username"));
        tap(accountPage, "next");
        Activity codePage = next(accountPage);
        type(codePage, "et_code", Cloud.get().lastCode("bea@example.com"));
        tap(codePage, "tv_next");
        Activity passwordPage = next(codePage);
        type(passwordPage, "et_password", "newpass2");
        tap(passwordPage, "tv_next");
        assertEquals(HOME, started(passwordPage));
        assertEquals("newpass2", Cloud.get().users().find("34", "bea@example.com").password);
    }

    @Test
    public void forgotPasswordByEmailNative() throws Exception {
        account("carl@example.com", "oldpass1");
        Activity login = loginPage();
        type(login, "username", "carl@example.com");
        tap(login, "forget_email");
        Activity forget = next(login);
        ((TextView) view(forget, "cl_code").findViewById(forget.getResources()
                .getIdentifier("tv_get_code", "id", forget.getPackageName()))).performClick();
        idle();
        typeRow(forget, "cl_code", "000000");
        tap(forget, "tv_next");
        // The native flow shows a wrong code on the same page instead of moving on.
        assertEquals("Incorrect verification code", text(forget, "tv_error_msg"));

        typeRow(forget, "cl_code", Cloud.get().lastCode("carl@example.com"));
        tap(forget, "tv_next");
        Activity reset = next(forget);
        typeRow(reset, "cl_password", "newpass2");
        typeRow(reset, "cl_confirm_password", "newpass2");
        tap(reset, "tv_save");
        // Saving the new password returns to the login page rather than to the home shell.
        assertEquals(LoginRegisterActivity.class.getName(), started(reset));
        assertEquals("newpass2", Cloud.get().users().find("34", "carl@example.com").password);
    }

    @Test
    public void pickCountry() throws Exception {
        Activity login = loginPage();
        tap(login, "country");
        // The intent is kept so that the country page's result can later be delivered to the login
        // page by hand.
        Intent pick = shadowOf(login).getNextStartedActivity();
        Activity countries = open(pick);
        type(countries, "et_search", "germ");
        ListView list = (ListView) view(countries, "lv_country");
        assertEquals(1, list.getAdapter().getCount());
        // Worked case: "germ" filters the list down to one row, "Germany  +49" with two spaces,
        // while the login page below shows "Germany +49" with one.
        assertEquals("Germany  +49", list.getAdapter().getItem(0));
        // Choosing a row sets a result and finishes the country page.
        list.performItemClick(null, 0, 0);
        assertTrue(countries.isFinishing());

        // The country page's result intent is handed back to the login page manually, since both
        // pages are driven directly by the test.
        shadowOf(login).receiveResult(pick, Activity.RESULT_OK, shadowOf(countries).getResultIntent());
        idle();
        assertEquals("Germany +49", text(login, "country_name"));
    }

    @Test
    public void openAgreementAndPrivacy() throws Exception {
        Activity login = loginPage();
        TextView agreement = (TextView) view(login, "agreement");
        // The spans are taken in text order: the first opens the service agreement and the second
        // opens the privacy page.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        links[0].onClick(agreement);
        idle();
        Intent service = shadowOf(login).getNextStartedActivity();
        // The started page gets its address in the "Uri" extra.
        assertEquals("https://pages.standin.invalid/service-agreement", service.getStringExtra("Uri"));
        links[1].onClick(agreement);
        idle();
        Intent privacy = shadowOf(login).getNextStartedActivity();
        assertEquals("https://pages.standin.invalid/privacy", privacy.getStringExtra("Uri"));
        // Only the privacy page is also checked for its "Title" extra.
        assertEquals(login.getString(R.string.privacy), privacy.getStringExtra("Title"));
    }

    @Test
    public void logInWithTwitter() throws Exception {
        Activity login = loginPage();
        ViewGroup social = (ViewGroup) view(login, "social");
        // The row holds exactly two buttons for this account key; the first one is tapped.
        assertEquals("Twitter and Facebook are offered for country code 34", 2, social.getChildCount());
        social.getChildAt(0).performClick();
        idle();
        Intent socialIntent = shadowOf(login).getNextStartedActivity();
        Activity socialPage = open(socialIntent);
        // The social page starts the sign-in activity as soon as it is built.
        Intent twitter = shadowOf(socialPage).getNextStartedActivity();
        assertEquals("com.tuya.smart.sociallogin.activity.T4JTwitterLoginActivity", twitter.getComponent().getClassName());

        // Twitter's sign-in page hands back the user's token
        Intent token = new Intent().putExtra("tocken", "tw-token").putExtra("tokensecret", "tw-secret");
        // Delivering the tokens to the social page logs the user in and sets its result to OK.
        shadowOf(socialPage).receiveResult(twitter, Activity.RESULT_OK, token);
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(socialPage).getResultCode());
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());

        // The social page's OK result is passed back to the login page, which then starts the home
        // shell.
        shadowOf(login).receiveResult(socialIntent, Activity.RESULT_OK, null);
        assertEquals(HOME, started(login));
    }

}

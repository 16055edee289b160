/*
 * Drives the personal center tab through Robolectric, with users, homes and messages held in the
 * Cloud state, tapping views as a user would and following each Activity that gets started.
 * openTab makes sure the signed-in user has a home, launches the app and clicks the tab. tap and
 * row tap a text or a row and return the page that opened, and draw plays a gesture on the 3 × 3
 * lock. Each test then checks what the pages changed in the Cloud state or the SDK's user, or
 * which intents they started. After each test the looper runs on for one second.
 */
package com.tuya.smart.personal;

import static com.tuya.smart.personal.PersonalJobsTest.find;
import static com.tuya.smart.personal.PersonalJobsTest.idle;
import static com.tuya.smart.personal.PersonalJobsTest.tapText;
import static com.tuya.smart.personal.PersonalPagesTest.hasRow;
import static com.tuya.smart.personal.PersonalPagesTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.conga.smart.Screens;
import com.syteno.stencil.base.activity.BrowserActivity;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.activity.ForgetPasswordActivity;
import com.tuya.smart.login.base.activity.LoginRegisterActivity;
import com.tuya.smart.mistbase.MistReactPageActivity;
import com.tuya.smart.multimedia.crop.CropActivity;
import com.tuya.smart.personal.base.activity.FeedbackActivity;
import com.tuya.smart.personal.base.activity.GesturePasswordActivity;
import com.tuya.smart.personal.base.activity.HybridBrowserActivity;
import com.tuya.smart.personal.base.activity.PersonalInfoActivity;
import com.tuya.smart.personal.base.activity.TerminateHybridBrowserActivity;
import com.tuya.smart.personal.base.activity.message.MessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import standin.Cloud;
import standin.Messages;
import standin.Users;
import unnamed.GestureHelper;
import unnamed.PersonalServiceHelper;

/** The template personal center (the second profile tab) and the pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterJobsTest {

    /**
     * The launched app, set by openTab; the tests tap the tab's texts on it.
     */
    private Activity shell;

    /** Lets the pages draw their last frame while the app runs (a frame left over is drawn in the next test's set-up). */
    @After
    public void drawLastFrame() {
        // idleFor runs whatever falls due in the next second of the paused looper's clock.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Before
    public void clearLog() {
        // Clears Robolectric's log so that each test only sees lines written during it.
        ShadowLog.clear();
    }

    /** Opens the tab of the signed-in user, who has a home (a user without family is sent to make one). */
    private void openTab() throws Exception {
        Users.Account me = Cloud.get().users().current();
        standin.Homes homes = Cloud.get().state(standin.Homes.class);
        // A user without a home would be sent to make one instead of seeing the tab, so a home
        // named Flat is added first.
        if (homes.homesOf(me.uid).isEmpty()) {
            homes.addHome(me.uid, "Flat", 0, 0, "", null);
        }
        // Launches the app, then clicks child 5 of the tab bar, the personal center tab; idle lets
        // it show.
        shell = Screens.launch();
        ((ViewGroup) shell.findViewById(com.tuya.smart.appshell.R.id.appshell_tab_bar)).getChildAt(5).performClick();
        idle();
    }

    private Users.Account ana() throws Exception {
        // Signs in through the app's screens and then opens the tab; the account is returned so
        // tests can read what the pages changed.
        Users.Account ana = Screens.signIn("ana@example.com", "secret1");
        openTab();
        return ana;
    }

    /** Taps the view that shows the text, or the clickable view around it, and opens the page it started. */
    private static Activity tap(Activity page, String text) throws Exception {
        tapText(page, text);
        return Screens.follow(page);
    }

    /** The personal information page, opened from the header. */
    private Activity personalInfo() throws Exception {
        ana();
        // The header shows the account's email and opens the personal information page.
        return tap(shell, "ana@example.com");
    }

    /** Taps the row of the personal information page and opens the page it started. */
    private static Activity row(Activity info, int title) throws Exception {
        // The row is found by the text of the string resource given.
        tapRow(info, info.getString(title));
        return Screens.follow(info);
    }

    @Test
    public void headerAndMenu() throws Exception {
        ana();
        // The header and the menu rows shown to a signed-in user.
        assertTrue(Screens.texts(shell).containsAll(Arrays.asList("ana@example.com", "Messages", "Help and feedback", "FAQ",
                "Experience center", "Scan", "More services", "About")));
        TextView about = (TextView) find(shell.getWindow().getDecorView(), "About");
        // The About row's icon is the first child of the text's parent.
        android.widget.ImageView icon = (android.widget.ImageView) ((ViewGroup) about.getParent()).getChildAt(0);
        // getCreatedFromResId gives the drawable resource the icon was loaded from.
        assertEquals(R.drawable.ty_about_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(tap(shell, "ana@example.com") instanceof PersonalInfoActivity);
    }

    @Test
    public void nicknameAndTemperatureUnitFromTheHeader() throws Exception {
        Users.Account ana = ana();
        Activity info = tap(shell, "ana@example.com");
        tapRow(info, info.getString(R.string.ty_add_share_nickname));
        EditText name = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_name);
        // A nickname of spaces alone counts as empty and is rejected with a toast.
        name.setText("  ");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals(info.getString(R.string.cannot_input_empty_string), ShadowToast.getTextOfLatestToast());

        tapRow(info, info.getString(R.string.ty_add_share_nickname));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_name)).setText("Ana");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
        // The new name is saved to the account and shown both on the row and in the header.
        assertEquals("Ana", ana.nickName);
        assertTrue(hasRow(info, "Ana"));
        assertTrue(Screens.texts(shell).contains("Ana | ana@example.com"));

        tapRow(info, info.getString(R.string.temperature_unit));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Clicking item 1 of the unit list picks Fahrenheit, saved as tempUnit 2 and shown as ℉ on
        // the row.
        idle();
        assertEquals(2, ana.tempUnit);
        assertTrue(hasRow(info, "\u2109"));

        standin.Homes homes = Cloud.get().state(standin.Homes.class);
        standin.Homes.Home flat = homes.homesOf(ana.uid).get(0);
        flat.lat = 41.39;
        flat.lon = 2.17;
        // Worked numbers: the thermometer reports 215 with scale 1, which is 21.5 °C, and 21.5 × 9
        // / 5 + 32 = 70.7 °F, which the home page must now show because the unit is Fahrenheit.
        homes.addDevice(flat.id, "Thermometer", "thermo1", "[{\"id\":\"1\",\"name\":\"Temperature\",\"mode\":\"ro\","
                + "\"property\":{\"type\":\"value\",\"unit\":\"\u00b0C\",\"scale\":1}}]", java.util.Collections.<String, Object>singletonMap("1", 215));
        assertTrue(Screens.texts(Screens.launch()).contains("70.7 \u00b0F"));
    }

    @Test
    public void avatarFromTheCameraCroppedAndUploaded() throws Exception {
        Users.Account ana = ana();
        PersonalInfoActivity info = (PersonalInfoActivity) tap(shell, "ana@example.com");
        // The permissions are granted up front, so choosing the camera starts the capture without
        // asking.
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        info.findViewById(R.id.personal_info_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_from_camera).performClick();
        Intent camera = shadowOf(info).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The photo goes to a content URI under the app's provider authority rather than to a file
        // path.
        assertEquals("com.conga.smart.provider", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());

        // The capture is simulated by writing an 80 × 60 PNG where the page expects the photo, in
        // the cache's headpic folder under the user's id.
        File photo = new File(info.getCacheDir(), "tuya/headpic/" + ana.uid);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Handing back the camera result makes the page start the crop.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        // Building CropActivity with the crop intent runs it; it sets RESULT_OK at once, and its
        // result intent is handed back to the info page.
        Activity cropper = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // The upload finishes asynchronously, so this polls up to 50 times at 100 ms, idling the
        // looper so that callbacks posted to it run.
        for (int i = 0; i < 50 && TuyaHomeSdk.getUserInstance().getUser().getHeadPic() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        assertNotNull(ana.headPic);
        assertEquals(ana.headPic, TuyaHomeSdk.getUserInstance().getUser().getHeadPic());
    }

    @Test
    public void bindPhoneOfASocialAccount() throws Exception {
        // Signs in through a social login, so the account has no phone number; a login error fails
        // the test from inside the callback.
        TuyaHomeSdk.getUserInstance().loginByFacebook("34", "fb-token", new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
            }

            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        idle();
        openTab();
        String bindHint = shell.getString(R.string.click_bind_phone);
        // The header shows the bind hint inside a longer text, which textWith finds.
        Activity info = tap(shell, textWith(bindHint));
        Activity bind = row(info, R.string.phone_number);
        assertTrue(bind instanceof ForgetPasswordActivity);
        // The bind page's fields are found by tag; get_code asks the Cloud for a code, which
        // lastCode then reads back.
        View page = bind.getWindow().getDecorView();
        ((EditText) page.findViewWithTag("username")).setText("622333444");
        page.findViewWithTag("get_code").performClick();
        idle();
        ((EditText) page.findViewWithTag("validate_code")).setText(Cloud.get().lastCode("622333444"));
        page.findViewWithTag("bind").performClick();
        idle();
        assertEquals("622333444", Cloud.get().users().current().mobile);
    }

    private String textWith(String part) {
        // Returns the first text on the shell that contains the part, or fails with AssertionError
        // if none does.
        for (String text : Screens.texts(shell)) {
            if (text.contains(part)) {
                return text;
            }
        }
        throw new AssertionError("nothing shows " + part);
    }

    @Test
    public void changePasswordPageOfTheAccount() throws Exception {
        Activity change = row(personalInfo(), R.string.ty_change_login_keyword);
        assertTrue(change instanceof ForgetPasswordActivity);
        // The change-password page is the same activity as the reset page, told apart by the
        // template id extra.
        assertEquals("change_password", change.getIntent().getStringExtra(MistReactPageActivity.EXTRA_TEMPLATE_ID));
    }

    @Test
    public void deleteAccountPageFromPersonalInfo() throws Exception {
        Activity info = personalInfo();
        tapRow(info, info.getString(R.string.terminate_account));
        // The confirmation is a PopupWindow, not a dialog, so it is read from the application's
        // latest popup.
        PopupWindow confirm = shadowOf(info.getApplication()).getLatestPopupWindow();
        find(confirm.getContentView(), info.getString(R.string.ty_confirm)).performClick();
        Intent page = shadowOf(info).getNextStartedActivity();
        assertEquals(TerminateHybridBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("Uri").endsWith("/faq/logoff"));
    }

    @Test
    public void logOutFromPersonalInfo() throws Exception {
        Activity info = personalInfo();
        // Logging out starts the login page, ends the SDK session and finishes the info page.
        info.findViewById(R.id.personal_info_logout).performClick();
        idle();
        assertEquals(LoginRegisterActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
        assertTrue(info.isFinishing());
    }

    /** Joins the points of the gesture on the lock view, then lifts the finger. */
    private static void draw(Activity page, String points) {
        View lock = page.findViewById(R.id.personal_gesture_view);
        long now = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int i = 0; i < points.length(); i++) {
            // Each digit names a point of the 3 × 3 lock, counted row by row from 0 at the top
            // left. Point p is at column p % 3 and row p / 3, and the touch lands at the centre of
            // that cell: for 5, column 2 and row 1, x is 5/6 of the width and y half the height.
            // The first point is ACTION_DOWN and the rest are ACTION_MOVE, all with the same time.
            int point = points.charAt(i) - '0';
            x = lock.getWidth() / 3f * (point % 3 + 0.5f);
            y = lock.getHeight() / 3f * (point / 3 + 0.5f);
            lock.dispatchTouchEvent(MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The finger is lifted at the last point, and idle lets the page react.
        lock.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static String tip(Activity page) {
        return ((TextView) page.findViewById(R.id.personal_gesture_tip)).getText().toString();
    }

    @Test
    public void gesturePasswordSetChangedAndChecked() throws Exception {
        Activity info = personalInfo();
        Activity set = row(info, R.string.ty_profile_gesture);
        draw(set, "012");
        // Three points are too short; four are enough.
        assertEquals(set.getString(R.string.personal_gesture_too_short), tip(set));
        draw(set, "0125");
        draw(set, "0124");
        // The second drawing must repeat the first; 0124 after 0125 is a mismatch, and the page
        // asks again.
        assertEquals(set.getString(R.string.personal_gesture_mismatch), tip(set));
        draw(set, "0125");
        draw(set, "0125");
        // Drawing 0125 twice sets the gesture and closes the page.
        assertTrue(set.isFinishing());
        assertTrue(GestureHelper.isGestureOpen());

        // onResume is called by hand so the info page rebuilds its rows and shows the
        // change-gesture row now that the gesture is on.
        ReflectionHelpers.callInstanceMethod(info, "onResume");
        Activity change = row(info, R.string.ty_change_gesture);
        draw(change, "3678");
        // The change page asks for the old gesture first: 3678 is wrong, 0125 is accepted, and
        // then the new gesture is drawn twice.
        assertEquals(change.getString(R.string.personal_gesture_wrong), tip(change));
        draw(change, "0125");
        draw(change, "3678");
        draw(change, "3678");
        assertTrue(change.isFinishing());

        // A new launch asks for the gesture before anything else; the old gesture no longer
        // unlocks it, while the new one sets RESULT_OK.
        Activity verify = Screens.launch();
        assertTrue("the next entry asks for the gesture", verify instanceof GesturePasswordActivity);
        draw(verify, "0125");
        assertFalse(verify.isFinishing());
        draw(verify, "3678");
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertTrue(verify.isFinishing());
        Activity unanswered = Screens.launch();
        // Backing out without drawing gives RESULT_EXIT.
        unanswered.onBackPressed();
        assertEquals(GesturePasswordActivity.RESULT_EXIT, shadowOf(unanswered).getResultCode());
    }

    @Test
    public void ratingPromptOnTheThirdEntryOnly() throws Exception {
        // The sign-in helper has already launched once, so the launches here are the second, third
        // and fourth entries, and only the third shows the rating dialog.
        ana();
        Screens.launch();
        assertFalse(dialogShows(R.string.app_guide_satis_title));
        Screens.launch();
        assertTrue(dialogShows(R.string.app_guide_satis_title));
        // reset forgets the dialogs shown so far, so the last check sees only what the fourth
        // launch shows.
        ShadowDialog.reset();
        Screens.launch();
        assertFalse(dialogShows(R.string.app_guide_satis_title));
    }

    private static boolean dialogShows(int title) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog counts only if it is still showing and has a view with the title text.
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), dialog.getContext().getString(title)) != null) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void messagesFromTheMenu() throws Exception {
        Users.Account ana = Screens.signIn("ana@example.com", "secret1");
        // The message is added before the tab opens, so the first load of the list has it.
        Cloud.get().state(Messages.class).add(ana.uid, "Cleaning finished");
        openTab();
        Activity center = tap(shell, "Messages");
        assertTrue(center instanceof MessageActivity);
        assertTrue(Screens.texts(center).contains("Cleaning finished"));
    }

    @Test
    public void messagesMarkVideosAndAreChosenForDeletion() throws Exception {
        Users.Account ana = Screens.signIn("ana@example.com", "secret1");
        Messages messages = Cloud.get().state(Messages.class);
        // A .jpg attachment gets no video flag, and an .mp4 one does.
        messages.add(ana.uid, "Door opened").attachPics = "https://cdn.example/door.jpg";
        messages.add(ana.uid, "Motion seen").attachPics = "https://cdn.example/motion.mp4";
        openTab();
        Activity center = tap(shell, "Messages");
        View door = messageRow(center, "Door opened");
        assertEquals(View.GONE, door.findViewById(R.id.iv_video_flag).getVisibility());
        assertEquals(View.VISIBLE, messageRow(center, "Motion seen").findViewById(R.id.iv_video_flag).getVisibility());
        // Outside edit mode the choose box is hidden.
        assertEquals(View.GONE, door.findViewById(R.id.iv_choose).getVisibility());

        ((android.support.v7.widget.Toolbar) center.findViewById(R.id.toolbar_top_view)).getMenu()
                .performIdentifierAction(R.id.personal_menu_edit, 0);
        // After the toolbar's edit item switches the list to edit mode, idle lets it redraw.
        idle();
        // The row is looked up again after the mode switch, so the checks read the view the list
        // shows now.
        door = messageRow(center, "Door opened");
        assertEquals(View.GONE, door.findViewById(R.id.message_click).getVisibility());
        View choose = door.findViewById(R.id.iv_choose);
        assertEquals(View.VISIBLE, choose.getVisibility());
        choose.performClick();
        // Deleting the chosen message leaves only the other one in the Cloud state.
        center.findViewById(R.id.tv_delete).performClick();
        idle();
        assertEquals(1, messages.of(ana.uid).size());
        assertEquals("Motion seen", messages.of(ana.uid).get(0).msgContent);
    }

    /** The row of the message list that shows the text. */
    private static View messageRow(Activity center, String text) {
        View view = find(center.getWindow().getDecorView(), text);
        // Climbs from the text's view up to the row that is a direct child of the list.
        while (view.getParent() != center.findViewById(R.id.list_message)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void feedbackHomeFromTheMenu() throws Exception {
        ana();
        Activity home = tap(shell, "Help and feedback");
        assertTrue(home instanceof FeedbackActivity);
        assertTrue(Screens.texts(home).contains(home.getString(R.string.personal_feedback_new)));
    }

    @Test
    public void scanAndExperienceCenterEntries() throws Exception {
        ana();
        // The scan page is checked only by its package, whichever class opens.
        assertTrue(tap(shell, "Scan").getClass().getName().startsWith("com.tuya.smart.tuyaconfig.base.scan."));

        Activity experience = tap(shell, "Experience center");
        assertTrue(experience instanceof BrowserActivity);
        assertEquals("https://smartapp.example/experience", experience.getIntent().getStringExtra("Uri"));
    }

    @Test
    public void paidServicesGetTheUserTokenAndStayUnpaid() throws Exception {
        ana();
        Activity services = tap(shell, "More services");
        assertTrue(Screens.texts(services).containsAll(Arrays.asList("Voice services", "Amazon Alexa", "Google Assistant",
                "More services", "Phone call notices", "Offer")));
        tapRow(services, "Phone call notices");
        Activity page = Screens.follow(services);
        assertTrue(page instanceof HybridBrowserActivity);
        WebView web = (WebView) page.findViewById(com.syteno.stencil.R.id.jsbridge_webview);
        String url = "https://smartapp.example/service/phone-call";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The page sets the user's token as a cookie for the service URL.
        assertTrue(android.webkit.CookieManager.getInstance().getCookie(url).contains("tuya-token="));

        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // The shadow WebView loads nothing, so onPageStarted is called by hand, as a real load
        // would.
        client.onPageStarted(web, url, null);
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        java.lang.reflect.Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // _dsbridge is the page's JavaScript interface: token.getToken with a callback stub
        // answers {"code":0} at once, and the token reaches the callback later through
        // evaluateJavascript, which the idle lets run.
        assertEquals("{\"code\":0}", call.invoke(bridge, "token.getToken", "{\"_dscbstub\":\"cb1\"}"));
        idle();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\\\"success\\\":true"));
        // Links within the service stay in the WebView.
        assertFalse(client.shouldOverrideUrlLoading(web, url + "/order"));

        // checkActivities(true) makes startActivity throw when no app resolves the intent.
        shadowOf(page.getApplication()).checkActivities(true);
        // Each payment scheme is taken by the page (true) and, with no app to open it, shows a
        // message, a toast for the first and a dialog for the second; nothing is started.
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=wx01"));
        assertEquals("请下载安装最新版微信", ShadowToast.getTextOfLatestToast());
        assertTrue(client.shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?orderId=1"));
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "未检测到支付宝客户端，请安装后重试。"));
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}

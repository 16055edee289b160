/*
 * Drives the app's background jobs under Robolectric and checks what each leaves behind. A push
 * token is stored for the signed-in account and dropped on re-login, and a push message opens the
 * shell at a linked tab. A location fix reaches the SDK, an event subscriber, the location cache
 * and a broadcast. Page statistics are written to a file and uploaded, a crash shows a toast, and
 * the in-app browser answers bridge calls. Work that finishes on other threads is polled with
 * waitFor. ChinaPhone and NoPositionPhone set the location conditions before the app's own
 * onCreate runs.
 */
package com.conga.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.WebView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.syteno.stencil.R;
import com.syteno.stencil.base.activity.BrowserActivity;
import com.syteno.stencil.event.type.LocationEventModel;
import com.syteno.stencil.location.TuyaLocationManager;
import com.syteno.stencil.utils.LoginHelper;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.login.base.activity.LoginRegisterActivity;
import com.tuya.smart.sdk.TuyaSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import standin.Cloud;
import standin.Request;
import standin.Storage;
import standin.Users;
import unnamed.AppShell;
import unnamed.CrashHandler;
import unnamed.FcmMessagingService;
import unnamed.LocationCache;
import unnamed.TuyaStatManager;
import unnamed.UrlRouter;

/** The shell jobs: push, location, statistics, the crash notice and the in-app web pages. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    /**
     * Action of the broadcast that reports the location request's outcome. Both lastLocationResult
     * and locationBroadcasts filter the recorded broadcasts by it.
     */
    private static final String LOCATION = "tuya.intent.action.LOCATION";

    /**
     * The application Robolectric built for the running test, which is one of the nested
     * application classes when the test's Config names it. Its shadow records the activities
     * started and the broadcasts sent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Signing in and launching must register the messaging token in the cloud as "<uid>|gcm". A
     * push whose link names the home route with tab=lesheng_activity must start AppShell with that
     * tab as an extra. Re-login must then remove the token.
     */
    @Test
    public void pushTokenAndMessages() throws Exception {
        Users.Account ana = Screens.signIn("ana@example.com", "secret1");
        Activity home = Screens.launch();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(ana.uid + "|gcm", Cloud.get().users().pushTokens().get(token));

        Intent message = new Intent().putExtra("from", "cloud").putExtra("link", "tuyaSmart://home?tab=lesheng_activity");
        // startCommand delivers the intent, with its from and link extras, to the service as an
        // incoming message.
        Robolectric.buildService(FcmMessagingService.class, message).create().startCommand(0, 1);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AppShell.class.getName(), opened.getComponent().getClassName());
        assertEquals("lesheng_activity", opened.getStringExtra("tab"));

        LoginHelper.reLogin(home, true);
        // What reLogin posts to the main looper runs here, before the token map is checked.
        idle();
        assertFalse(Cloud.get().users().pushTokens().containsKey(token));
    }

    /** A phone in China (cloud region AY) with a network position, where the app starts. */
    public static class ChinaPhone extends TestSmartApplication {
        /**
         * Everything here comes before super.onCreate, because the app starts its location request
         * while starting: the AY region, the granted fine-location permission, and a network fix
         * at 39.9, 116.4 stamped with the current time.
         */
        @Override
        public void onCreate() {
            TuyaSmartNetWork.setRegion(TuyaSmartNetWork.RegionConfig.AY);
            shadowOf(this).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(39.9);
            fix.setLongitude(116.4);
            fix.setTime(System.currentTimeMillis());
            shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
            shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
            // as on a phone, the fix comes well within the 15 s timeout: the timeout stays pending
            ShadowPausedAsyncTask.overrideExecutor(new Executor() {
                @Override
                public void execute(Runnable command) {
                }
            });
            super.onCreate();
        }
    }

    /**
     * With the China application and the zh-rCN locale, the fix must reach the SDK as the strings
     * "39.9" and "116.4". It must also produce one event on the SDK's bus, a cached location with
     * country code CN, and phone code 86 in the location manager.
     */
    @Test
    @Config(application = ChinaPhone.class, qualifiers = "zh-rCN")
    public void locationFixReachesSdkEventCacheAndBroadcast() throws Exception {
        LocationEvents subscriber = new LocationEvents();
        TuyaSmartSdk.getEventBus().register(subscriber);
        try {
            // the cached location (none yet) is given to the SDK first, then the fix arrives
            waitFor(new Callable<String>() {
                @Override
                public String call() {
                    return TuyaSdk.getLatitude();
                }
            }, false);
            // lastLocationResult stays null until a LOCATION broadcast exists, so this waits for
            // the first outcome while running the main looper on each try; TRUE means the request
            // succeeded.
            assertEquals(Boolean.TRUE, waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return lastLocationResult();
                }
            }, true));
        } finally {
            // Unregistered in finally, so a failed wait does not leave the subscriber on the SDK's
            // bus.
            TuyaSmartSdk.getEventBus().unregister(subscriber);
        }
        assertEquals("39.9", TuyaSdk.getLatitude());
        assertEquals("116.4", TuyaSdk.getLongitude());
        // Exactly one event is expected; a second one would mean the fix was delivered twice.
        assertEquals(1, subscriber.events.size());
        assertEquals(116.4, subscriber.events.get(0).getLocation().getLon(), 0);
        assertEquals("CN", LocationCache.getInstance(app).loadLocation().getCountryCode());
        assertEquals("86", TuyaLocationManager.getInstance(app).getLocation().getPhoneCode());
    }

    /** A phone outside China that has no position: the app starts at a known time. */
    public static class NoPositionPhone extends TestSmartApplication {
        /**
         * Uptime at the start of the app, read by the test after its wait. It is static because
         * Robolectric constructs the application itself.
         */
        static long started;

        @Override
        public void onCreate() {
            // Taken before super.onCreate, so the measured wait includes the app's own start.
            started = SystemClock.uptimeMillis();
            super.onCreate();
        }
    }

    /**
     * Without a fix, the request must report false no sooner than 29000 ms and before 45000 ms
     * after start. Against the 15 s timeout named in ChinaPhone, that is 30 s for two timeouts,
     * excluding 45 s for three. Exactly one LOCATION broadcast must be sent.
     */
    @Test
    @Config(application = NoPositionPhone.class)
    public void noFixTimesOutAfterOneRetry() throws Exception {
        assertEquals(Boolean.FALSE, waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lastLocationResult();
            }
        }, true));
        long waited = SystemClock.uptimeMillis() - NoPositionPhone.started;
        assertTrue("gave up after " + waited + " ms", waited >= 29000 && waited < 45000);
        assertEquals(1, locationBroadcasts());
    }

    @Test
    public void statisticsRecordPagesAndUpload() throws Exception {
        TuyaStatManager.enable(app);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        ActivityController<LoginRegisterActivity> login = Robolectric.buildActivity(LoginRegisterActivity.class, next).setup();
        // Ending the splash closes its page visit; by this point exactly one log file must exist.
        splash.pause().stop().destroy();
        File[] files = new File(app.getFilesDir(), "stat").listFiles();
        assertEquals(1, files.length);
        final String name = files[0].getName();

        // Stopping the login page is the step after which the upload is awaited.
        login.pause().stop();
        final Storage storage = Cloud.get().state(Storage.class);
        Storage.StoredObject uploaded = waitFor(new Callable<Storage.StoredObject>() {
            @Override
            public Storage.StoredObject call() {
                return storage.get("/pointlog/" + name);
            }
        });
        String log = new String(uploaded.data, "UTF-8");
        assertTrue(log.contains("page_exit") && log.contains("SplashActivity") && log.contains("LoginRegisterActivity"));
        final File written = files[0];
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Returns null while the file exists, so waitFor keeps polling until the upload
                // has removed it.
                return written.exists() ? null : true;
            }
        }));

        Map<String, String> record = new HashMap<>();
        record.put("scene", "1");
        TuyaStatManager.reportRecord("scene_run", record);
        // With debug off, the scene_run record is not written, so the count stays 0.
        assertEquals(0, records("scene_run"));
        TuyaStatManager.setDebug(true);
        try {
            TuyaStatManager.reportRecord("scene_run", record);
        } finally {
            TuyaStatManager.setDebug(false);
            TuyaStatManager.disable();
        }
        assertEquals(1, records("scene_run"));
    }

    /**
     * The crash handler must be the default uncaught-exception handler. Its private
     * handleException, invoked reflectively, must return true and show a toast that starts with
     * the exception's toString. The toast must also include this test class, which appears in the
     * stack trace because the exception is created here.
     */
    @Test
    public void crashShowsTheStackTrace() throws Exception {
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // uncaughtException ends the process after the notice; the notice itself is its private step.
        Method handle = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
        handle.setAccessible(true);
        assertEquals(true, handle.invoke(CrashHandler.getInstance(), new IllegalStateException("door sensor lost")));
        String shown = waitFor(new Callable<String>() {
            @Override
            public String call() {
                return ShadowToast.getTextOfLatestToast();
            }
        });
        assertTrue(shown.startsWith("java.lang.IllegalStateException: door sensor lost"));
        assertTrue(shown.contains("ShellJobsTest"));
    }

    /**
     * Opening a URL with a Title extra must start BrowserActivity showing "Help". The loaded URL
     * must have imei and ttid parameters inserted before the #top fragment. Bridge calls then
     * retitle the page and answer through the callback named by _dscbstub. An unknown method
     * returns {"code":-1}, and nav.cancelButtonTap finishes the page.
     */
    @Test
    public void webPageWithTitleParametersAndNavigator() throws Exception {
        Activity login = Screens.launch();
        Bundle extras = new Bundle();
        extras.putString("Title", "Help");
        UrlRouter.openUrl(login, "https://pages.standin.invalid/faq#top", extras);
        BrowserActivity page = (BrowserActivity) Screens.follow(login);
        assertTrue(Screens.texts(page).contains("Help"));
        WebView web = (WebView) page.findViewById(R.id.hybridWebView);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL is the failure message, so a mismatch shows the loaded address; only the start
        // and the end are fixed, and the imei value between them is not checked.
        assertTrue(url, url.startsWith("https://pages.standin.invalid/faq?imei=") && url.endsWith("&ttid=default#top"));

        // The _dscbstub value cb1 names the callback, so the answer appears as script calling
        // window.cb1 with code 0.
        callBridge(web, "nav.title", "{\"data\":{\"title\":\"FAQ\"},\"_dscbstub\":\"cb1\"}");
        idle();
        assertTrue(Screens.texts(page).contains("FAQ"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("window.cb1({\"code\":0"));
        // An unknown method is answered through the call's return value, which callBridge passes
        // back.
        assertEquals("{\"code\":-1}", callBridge(web, "nav.unknown", "{}"));

        callBridge(web, "nav.cancelButtonTap", "{}");
        assertTrue(page.isFinishing());
    }

    /**
     * Registers a probe API in the cloud, then makes the same bridge request from a page outside
     * the domain white list and from one inside it. The count must be 0 after the outside page and
     * 1 after the white-listed one, so only the second page reached the cloud. The last page still
     * gets its cb3 answer.
     */
    @Test
    public void onlyAPageOfTheDomainWhiteListCallsTheCloud() throws Exception {
        Screens.signIn("ana@example.com", "secret1");
        final List<String> asked = new ArrayList<>();
        Cloud.get().register("m.page.probe", new Cloud.Api() {
            @Override
            public Object call(Request request) {
                asked.add(request.api());
                return new HashMap<String, Object>();
            }
        });
        WebView web = null;
        // The outside address runs first, so its count of 0 is checked before the white-listed
        // page adds one call.
        for (String address : new String[] {"https://elsewhere.invalid/offer", "https://pages.standin.invalid/faq"}) {
            Activity home = Screens.launch();
            UrlRouter.openUrl(home, address, null);
            web = (WebView) Screens.follow(home).findViewById(R.id.hybridWebView);
            callBridge(web, "nav.apiRequest", "{\"data\":{\"a\":\"m.page.probe\"},\"_dscbstub\":\"cb3\"}");
            idle();
            // The address is the failure message, naming the page whose count was wrong.
            assertEquals(address, address.contains("elsewhere") ? 0 : 1, asked.size());
        }
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("window.cb3("));
    }

    /**
     * Makes the bridge call that callBridge makes, but from a separate thread, as the page's calls
     * arrive. Once the main looper runs, the answer must be window.cb2 with code 0, and the page
     * must stay open.
     */
    @Test
    public void webPageAsksForATitleBarColourInShortForm() throws Exception {
        Activity login = Screens.launch();
        UrlRouter.openUrl(login, "https://pages.standin.invalid/faq", null);
        BrowserActivity page = (BrowserActivity) Screens.follow(login);
        WebView web = (WebView) page.findViewById(R.id.hybridWebView);
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // the page's calls come on the web view's bridge thread
        Thread bridgeThread = new Thread(() -> {
            try {
                call.invoke(bridge, "nav.topBarBgColor", "{\"data\":{\"color\":\"#fff\"},\"_dscbstub\":\"cb2\"}");
            } catch (ReflectiveOperationException e) {
                // A Runnable cannot throw checked exceptions, so reflection errors are rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
        });
        bridgeThread.start();
        // join waits until the call has returned, so anything it posted is already queued when
        // idle runs the main looper.
        bridgeThread.join();
        idle();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("window.cb2({\"code\":0"));
        assertFalse(page.isFinishing());
    }

    /** Calls a method of the page's DSBridge as the page's script does, and returns its answer. */
    private static Object callBridge(WebView web, String method, String args) throws ReflectiveOperationException {
        // _dsbridge is the name under which the bridge object is added to the web view; the shadow
        // hands back that object.
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        // Allows the reflective call even when the bridge's class is not public.
        call.setAccessible(true);
        return call.invoke(bridge, method, args);
    }

    /** Collects the location events of the app's event bus. */
    public static class LocationEvents {
        /**
         * Read by the test only after the subscriber has been unregistered.
         */
        final List<LocationEventModel> events = new ArrayList<>();

        public void onEvent(LocationEventModel event) {
            events.add(event);
        }
    }

    /**
     * Runs the tasks due now on the paused main looper; tasks posted for a later time stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps the result extra of the last LOCATION broadcast, defaulting to false when the extra is
     * absent. It returns null when there is no such broadcast, which keeps waitFor polling.
     */
    private Boolean lastLocationResult() {
        Boolean result = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (LOCATION.equals(intent.getAction())) {
                result = intent.getBooleanExtra("result", false);
            }
        }
        return result;
    }

    /**
     * One broadcast means the request reported its outcome once, after its retry.
     */
    private int locationBroadcasts() {
        int count = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            count += LOCATION.equals(intent.getAction()) ? 1 : 0;
        }
        return count;
    }

    /**
     * Counts rows of table_l with the given eventId. It returns 0 when the syteno_l database file
     * does not exist yet, so the query never runs against a missing database.
     */
    private int records(String eventId) {
        if (!app.getDatabasePath("syteno_l").exists()) {
            return 0;
        }
        // Opened read-only; the cursor closes through try-with-resources before the finally block
        // closes the database.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("syteno_l").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM table_l WHERE eventId = ?", new String[]{eventId})) {
            // COUNT(*) always yields one row, so moveToFirst lands on it.
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            db.close();
        }
    }

    private static <T> T waitFor(Callable<T> check) throws Exception {
        // The shorter form runs the main looper on every try.
        return waitFor(check, true);
    }

    /** Waits (up to 10 s) for work on other threads to give a value, running the main looper meanwhile if asked. */
    private static <T> T waitFor(Callable<T> check, boolean runMainLooper) throws Exception {
        // 200 tries with 50 ms sleeps give about 10 s of real time. The check runs before each
        // sleep, so a value that is already ready returns at once. Only null means not yet: FALSE
        // or 0 ends the wait.
        for (int i = 0; i < 200; i++) {
            if (runMainLooper) {
                idle();
            }
            T value = check.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}

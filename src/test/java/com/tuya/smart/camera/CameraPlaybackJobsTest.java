/*
 * Robolectric tests that drive the camera pages the way the app opens them. Setup seeds the Cloud
 * state with a signed-in home, one camera device and its product, and launches the home screen.
 * Each test then adds recordings, messages, cloud clips or local files, opens a page from the
 * intent its factory builds, taps and touches views, and checks the views, the playback model's
 * static current piece and the Cloud state. The computation scheduler is swapped for a
 * TestScheduler, so the one-tap-per-second throttle accepts a repeat tap only after
 * aSecondLater(); resetRx undoes this. until() pumps the main looper because listeners and some
 * answers arrive after setup.
 */
package com.tuya.smart.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.conga.smart.Screens;
import com.tuya.smart.camera.cache.CameraCloudCacheManager;
import com.tuya.smart.camera.camerasdk.TuyaSmartCameraFactory;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.camerasdk.CameraSdkProvider;
import com.tuya.smart.camera.local.activity.LocalPhotoOrVideoActivity;
import com.tuya.smart.camera.reactnative.CameraRnPanelActivity;
import com.tuya.smart.camera.reactnative.camera.panel.TYRCTCameraReactPackage;
import com.tuya.smart.camera.reactnative.nativehost.CameraPanelReactNativeHost;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.camera.newui.activity.CameraCloudActivity;
import com.tuya.smart.camera.newui.activity.CameraPlaybackActivtity;
import com.tuya.smart.camera.newui.activity.CameraVideoActivity;
import com.tuya.smart.camera.newui.activity.MoreMotionActivity;
import com.tuya.smart.camera.newui.model.NewUICameraPlaybackPanelModel;
import com.tuya.smart.camera.utils.Constants;
import com.tuya.smart.cmera.uiview.view.CameraCloudVideoController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import standin.CameraApis;
import standin.CameraRecords;
import standin.Cloud;
import standin.CloudException;
import standin.Homes;
import standin.Request;
import standin.Users;
import unnamed.PanelRouter;

/**
 * SD-card playback, cloud-storage playback, the message list, the viewer, the album
 * and the React Native camera panel's Java side of a camera,
 * opened as the panels open them.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPlaybackJobsTest {

    /**
     * Device schema as a JSON array of two data points: id 105 is a read-write bool and id 110 is
     * a read-only value limited to 1..5; the dps map in setup gives them false and 1.
     */
    private static final String CAMERA = "["
            + "{\"id\":\"105\",\"code\":\"basic_private\",\"name\":\"Sleep\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}},"
            + "{\"id\":\"110\",\"code\":\"sd_status\",\"name\":\"SD card\",\"mode\":\"ro\",\"property\":{\"type\":\"value\",\"min\":1,\"max\":5}}]";

    /**
     * Its devId keys the recordings, messages, clips and page intents in every test.
     */
    private Homes.Device camera;
    /**
     * Cloud-side recordings and messages; tests both seed it and read it back after deleting.
     */
    private CameraRecords records;
    /**
     * Pages are started from this activity, so open() can read the next started intent from its
     * shadow.
     */
    private Activity home;
    /** The clock of the click throttle (one tap per control and second). */
    private final TestScheduler clock = new TestScheduler();

    /**
     * The scheduler hook goes in first, so any throttle built while the home screen launches
     * already uses the test clock.
     */
    @Before
    public void homeWithCamera() throws Exception {
        // Every request for the computation scheduler gets the same TestScheduler, so timed
        // operators on it move only when the test advances the clock.
        RxJavaPlugins.setComputationSchedulerHandler(new Function<Scheduler, Scheduler>() {
            @Override
            public Scheduler apply(Scheduler scheduler) {
                return clock;
            }
        });
        // These reset calls run before the home and device exist, so each test builds them anew.
        TuyaSmartCameraFactory.onDestroySyteNoCamera();
        CameraCloudCacheManager.getInstance().onDestroy();
        Users.Account ana = Screens.signIn("ana@example.com", "secret1");
        Homes homes = Cloud.get().state(Homes.class);
        // One home with a single room; the zeros and empty string are passed as they stand.
        Homes.Home flat = homes.addHome(ana.uid, "Flat", 0, 0, "", Arrays.asList("Living room"));
        Homes.Product product = homes.product("cam01");
        // These are fields on the shared product "cam01", which addDevice uses below and the React
        // Native test changes again.
        product.uiName = "commonCamera2";
        product.skills.put("p2pType", 2);
        // Keys are the schema ids as strings, so each initial value matches a data point in
        // CAMERA.
        Map<String, Object> dps = new HashMap<>();
        dps.put("105", false);
        dps.put("110", 1);
        camera = homes.addDevice(flat.id, "Door camera", "cam01", CAMERA, dps);
        camera.timezoneId = "Europe/Madrid";
        records = Cloud.get().state(CameraRecords.class);
        // Write access is granted before any page opens, so the snapshot, record and album paths
        // run with it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Launched last, once the account, home and device are in place.
        home = Screens.launch();
    }

    @After
    public void resetRx() {
        // This also clears the error handler that one test installs.
        RxJavaPlugins.reset();
    }

    /**
     * The throttle lets one tap per control and second through: a play tap at t=0 blocks a second
     * play tap until the clock reaches t=1 s.
     */
    private void aSecondLater() {
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
    }

    /** Runs the main looper until the condition holds (clicks are bound and some answers come off the main thread). */
    private static void until(Callable<Boolean> condition) throws Exception {
        // At most 300 rounds of looper idling plus a 10 ms sleep, about three seconds, which lets
        // background work post its results back.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more after the loop, so a condition that never holds fails the test instead
        // of passing silently.
        assertTrue(condition.call());
    }

    /**
     * Waits for the listener first, because a performClick on a view whose listener is not yet
     * bound would do nothing and the test would go on.
     */
    private static void click(final View view) throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.hasOnClickListeners();
            }
        });
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Calendar months are zero-based, so at(y, 3, 15, 9) sets month index 2; clear() zeroes
     * minutes, seconds and milliseconds, and the result is epoch seconds in the default time zone.
     */
    private static int at(int year, int month, int day, int hour) {
        Calendar time = Calendar.getInstance();
        time.clear();
        time.set(year, month - 1, day, hour, 0);
        return (int) (time.getTimeInMillis() / 1000);
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the argument; returns null
     * when none matches.
     */
    private static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The intent is captured rather than launched; the activity class it names is then built with
     * that same intent and taken through setup, so the test follows whatever class the factory
     * targets.
     */
    private ActivityController<? extends Activity> open(Intent intent) throws Exception {
        home.startActivity(intent);
        Intent started = shadowOf(home).getNextStartedActivity();
        ActivityController<? extends Activity> page = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void playsTheSdCardRecordingsOfADay() throws Exception {
        // Today's recording runs from 00:01 to 00:06 local time (today+60 to today+360 seconds).
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        int today = at(year, month, now.get(Calendar.DAY_OF_MONTH), 0) + 60;
        records.addRecording(camera.devId, today, today + 300);
        // One month back, the 15th at 09:00, with a 600-second recording, so the calendar has a
        // day to find there.
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        int fifteenth = at(last.get(Calendar.YEAR), last.get(Calendar.MONTH) + 1, 15, 9);
        records.addRecording(camera.devId, fifteenth, fifteenth + 600);

        ActivityController<? extends Activity> page = open(CameraPlaybackActivtity.getCameraPlaybackActivtityIntent(home, camera.devId));
        final Activity playback = page.get();
        assertEquals("Playback", ((TextView) playback.findViewById(R.id.tb_title_view)).getText().toString());
        // opened without a live session: the camera's P2P info is fetched, then the error text retries
        assertTrue(Screens.texts(playback).contains(playback.getString(R.string.ipc_errmsg_stream_connect)));
        // Tapping the error text retries, and the model's current piece becomes today's only
        // recording; mCurrentTimePieceBean is static, so it holds whatever the last page set.
        click(playback.findViewById(R.id.tv_error));
        assertEquals(today, NewUICameraPlaybackPanelModel.mCurrentTimePieceBean.getStartTime());
        CameraCloudVideoController controller = playback.findViewById(R.id.camera_cloud_controller);
        // The snapshot control is enabled only while video plays, which is how the play taps below
        // are observed.
        assertTrue(controller.getChildView(R.id.iv_cloud_snapshot).isEnabled());

        // The first tap pauses; without aSecondLater the second tap would fall inside the throttle
        // window and be ignored.
        click(controller.getChildView(R.id.iv_cloud_play));
        assertFalse(controller.getChildView(R.id.iv_cloud_snapshot).isEnabled());
        aSecondLater();
        click(controller.getChildView(R.id.iv_cloud_play));
        assertTrue(controller.getChildView(R.id.iv_cloud_snapshot).isEnabled());

        // A snapshot is reported by a toast; its text is not checked.
        click(controller.getChildView(R.id.iv_cloud_snapshot));
        assertNotNull(ShadowToast.getLatestToast());
        // Recording shows the timer and stopping hides it; the second tap again needs a second to
        // pass.
        click(controller.getChildView(R.id.iv_cloud_record));
        assertEquals(View.VISIBLE, playback.findViewById(R.id.camera_record_timer).getVisibility());
        aSecondLater();
        click(controller.getChildView(R.id.iv_cloud_record));
        assertEquals(View.GONE, playback.findViewById(R.id.camera_record_timer).getVisibility());
        // Mute is toggled with no assertion; the test only needs it not to fail.
        click(playback.findViewById(R.id.iv_camera_mute));

        // the calendar: last month's 15th has recordings
        click(playback.findViewById(R.id.dtv_month));
        // The dialog opened by the month label is the latest one shown.
        Dialog calendar = ShadowDialog.getLatestDialog();
        assertTrue(calendar.isShowing());
        // "<" moves the calendar back one month and "15" picks that day; picking closes the
        // dialog.
        text(calendar.getWindow().getDecorView(), "<").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        text(calendar.getWindow().getDecorView(), "15").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(calendar.isShowing());
        // The label reads year-month-15 of last month with two-digit month; Locale.US keeps the
        // digits ASCII.
        String day = String.format(Locale.US, "%d-%02d-15", last.get(Calendar.YEAR), last.get(Calendar.MONTH) + 1);
        assertEquals(day, ((TextView) playback.findViewById(R.id.dtv_month)).getText().toString());
        assertEquals(fifteenth, NewUICameraPlaybackPanelModel.mCurrentTimePieceBean.getStartTime());

        // Pausing the page ends the video and shows the end text.
        page.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.texts(playback).contains(playback.getString(R.string.ipc_video_end)));
        page.stop().destroy();
    }

    /** Opens playback on today's recordings, retrying once the camera's P2P info is known. */
    private ActivityController<? extends Activity> playToday() throws Exception {
        // The error text is tapped once through click(), which waits for its listener.
        ActivityController<? extends Activity> page = open(CameraPlaybackActivtity.getCameraPlaybackActivtityIntent(home, camera.devId));
        click(page.get().findViewById(R.id.tv_error));
        return page;
    }

    @Test
    public void theTimeBarSeeksToTheClipTouchedAndADayWithoutRecordingsSaysSo() throws Exception {
        Calendar now = Calendar.getInstance();
        // Today's clips are 00:01–00:06 (today to today+300) and 00:21–00:26 (today+1200 to
        // today+1500), a 900-second gap.
        int today = at(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), 0) + 60;
        records.addRecording(camera.devId, today + 1200, today + 1500);
        // Added after the later clip, yet the earliest one is still chosen, so the add order does
        // not decide.
        records.addRecording(camera.devId, today, today + 300);
        ActivityController<? extends Activity> page = playToday();
        Activity playback = page.get();
        assertEquals(today, NewUICameraPlaybackPanelModel.mCurrentTimePieceBean.getStartTime());

        // dragging the bar to the left by more than the gap moves the time into the later clip
        View bar = playback.findViewById(R.id.ctv_playback);
        // Maps seconds to pixels as if the bar spans 3600 s; with width 0 before layout it falls
        // back to one pixel per second. At width 1080 that is 0.3 px/s, so the drag from 600 px to
        // 210 px covers 1300 s, more than the 900 s gap.
        float perSecond = bar.getWidth() > 0 ? bar.getWidth() / 3600f : 1;
        long time = SystemClock.uptimeMillis();
        // Down at x=2000 s and up at x=700 s, 50 ms apart, with no meta state.
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 2000 * perSecond, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 700 * perSecond, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(today + 1200, NewUICameraPlaybackPanelModel.mCurrentTimePieceBean.getStartTime());

        // a past day of this month or the last one without recordings
        click(playback.findViewById(R.id.dtv_month));
        Dialog calendar = ShadowDialog.getLatestDialog();
        // On the first of the month no past day remains in it, so the calendar goes back a month
        // and picks the 2nd; otherwise the 1st of this month is picked. Neither day has
        // recordings, since both clips are today.
        if (now.get(Calendar.DAY_OF_MONTH) == 1) {
            text(calendar.getWindow().getDecorView(), "<").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            text(calendar.getWindow().getDecorView(), "2").performClick();
        } else {
            text(calendar.getWindow().getDecorView(), "1").performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The page says there are no recordings for the picked day.
        assertTrue(Screens.texts(playback).contains(playback.getString(R.string.ipc_playback_no_records_today)));
        page.pause().stop().destroy();
    }

    @Test
    public void listsOpensAndDeletesMotionMessages() throws Exception {
        // Epoch seconds; the two messages are ten minutes and one minute old.
        long now = System.currentTimeMillis() / 1000;
        records.addMessage(camera.devId, now - 600, "Motion detected", "https://example.com/m1.jpg");
        records.addMessage(camera.devId, now - 60, "Someone at the door", "https://example.com/m2.mp4");

        // The empty second argument is passed as it stands.
        ActivityController<? extends Activity> page = open(MoreMotionActivity.getCameraMoreMotionActivityIntent(camera.devId, "", home));
        final MoreMotionActivity messages = (MoreMotionActivity) page.get();
        final RecyclerView list = messages.findViewById(R.id.camera_more_motion_rv);
        // A RecyclerView creates item views only during layout, so each round measures and lays it
        // out at 1080×1920 before counting rows.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.measure(0, 0);
                list.layout(0, 0, 1080, 1920);
                return list.getChildCount() == 2;
            }
        });
        List<String> texts = Screens.texts(messages);
        // The list's texts go into the failure message.
        assertTrue(texts.toString(), texts.contains("Someone at the door") && texts.contains("Motion detected"));

        // The first row is the newer message, as the asserted video address shows; tapping its
        // snapshot opens the viewer.
        list.getChildAt(0).findViewById(R.id.iv_time_range_snapshot).performClick();
        Intent viewer = shadowOf(messages).getNextStartedActivity();
        assertEquals(CameraVideoActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("https://example.com/m2.mp4", viewer.getStringExtra(CameraVideoActivity.MESSAGE_MEDIA_URL));

        // The menu action enters choice mode, a row tap marks the row, and confirm deletes the
        // marked messages.
        messages.getToolBar().getMenu().performIdentifierAction(R.id.action_choice, 0);
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(messages.findViewById(R.id.camera_message_delete_confirm));
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.measure(0, 0);
                list.layout(0, 0, 1080, 1920);
                return list.getChildCount() == 1;
            }
        });
        // Only the older message remains in the Cloud state, and the confirm control is hidden
        // again.
        assertEquals(1, records.messages(camera.devId).size());
        assertEquals("Motion detected", records.messages(camera.devId).get(0).getString("msgTypeContent"));
        assertEquals(View.GONE, messages.findViewById(R.id.camera_message_delete_confirm).getVisibility());
        page.pause().stop().destroy();
    }

    @Test
    public void aMessageListThatCannotBeLoadedLeavesThePageOpen() throws Exception {
        // Collects errors RxJava could not deliver to any subscriber; the list must stay empty for
        // the test to pass.
        final List<Throwable> unhandled = new java.util.concurrent.CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                unhandled.add(error);
            }
        });
        // The message list API now fails every call with a service error.
        Cloud.get().register("tuya.m.ipc.msg.list", new Cloud.Api() {
            @Override
            public Object call(Request request) throws CloudException {
                throw new CloudException("SERVICE_DOWN", "down");
            }
        });
        ActivityController<? extends Activity> page = open(MoreMotionActivity.getCameraMoreMotionActivityIntent(camera.devId, "", home));
        // At most 30 rounds, about 300 ms, and it stops early once an undelivered error shows up.
        for (int i = 0; i < 30 && unhandled.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(unhandled.toString(), unhandled.isEmpty());
        // A failed load must neither raise an undelivered error nor close the page.
        assertFalse(page.get().isFinishing());
        page.pause().stop().destroy();
    }

    /**
     * Same measure-and-layout as the message test, since item views appear only once the list is
     * laid out; true when it holds exactly count rows.
     */
    private static boolean laidOut(RecyclerView list, int count) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount() == count;
    }

    @Test
    public void playsTheCloudClipsOfTheLastDay() throws Exception {
        // Seconds at the start of today; the clips are one and two hours into the day.
        long dayStart = com.tuya.smart.camera.widget.CalendarUtils.getTodayStart(System.currentTimeMillis()) / 1000;
        CameraApis.Storage storage = Cloud.get().state(CameraApis.Storage.class);
        storage.addClip(camera.devId, (int) dayStart + 3600, "https://example.com/c1.jpg");
        storage.addClip(camera.devId, (int) dayStart + 7200, "https://example.com/c2.jpg");
        // Clips are edited in place after adding: each lasts 30 s and gets a description built
        // from its start time.
        for (com.alibaba.fastjson.JSONObject clip : storage.clips.get(camera.devId)) {
            clip.put("endTime", clip.getIntValue("startTime") + 30);
            clip.put("describe", "Motion at " + clip.getIntValue("startTime"));
        }

        ActivityController<? extends Activity> page = open(CameraCloudActivity.gotoCameraCloudActivity(camera.devId, home));
        final Activity cloud = page.get();
        assertEquals("Cloud storage", ((TextView) cloud.findViewById(R.id.tb_title_view)).getText().toString());
        final CameraCloudVideoController controller = cloud.findViewById(R.id.camera_cloud_controller);
        final RecyclerView clips = cloud.findViewById(R.id.rv_cloud_record_list);
        final RecyclerView days = cloud.findViewById(R.id.rv_day_list);
        // Waits for the single day with clips.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return laidOut(days, 1);
            }
        });
        // the last day with clips is chosen a moment later, its first clip plays and its clips are listed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Playback has started and both clips are listed.
                return controller.getChildView(R.id.iv_cloud_snapshot).isEnabled() && laidOut(clips, 2);
            }
        });
        assertTrue(days.getChildAt(0).isSelected());
        // The later clip's description, "Motion at " plus dayStart+7200, is on screen.
        assertTrue(Screens.texts(cloud).contains("Motion at " + (dayStart + 7200)));

        // Tapping the second row selects its event label and starts that clip.
        clips.getChildAt(1).performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return laidOut(clips, 2) && clips.getChildAt(1).findViewById(R.id.tv_time_range_event_model).isSelected()
                        && controller.getChildView(R.id.iv_cloud_snapshot).isEnabled();
            }
        });

        // performClick without click(), since the listener is already bound; the pause is awaited
        // because it comes back off the main thread.
        controller.getChildView(R.id.iv_cloud_play).performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !controller.getChildView(R.id.iv_cloud_snapshot).isEnabled();
            }
        });
        // Without this second the resume tap would be throttled and the snapshot control would
        // stay disabled.
        aSecondLater();
        controller.getChildView(R.id.iv_cloud_play).performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return controller.getChildView(R.id.iv_cloud_snapshot).isEnabled();
            }
        });
        // The cloud page has its own record timer view, hidden again after the second tap.
        click(controller.getChildView(R.id.iv_cloud_record));
        assertEquals(View.VISIBLE, cloud.findViewById(R.id.camera_cloud_record_timer).getVisibility());
        aSecondLater();
        click(controller.getChildView(R.id.iv_cloud_record));
        assertEquals(View.GONE, cloud.findViewById(R.id.camera_cloud_record_timer).getVisibility());
        // leaving the page pauses the video off the main thread
        page.pause();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !controller.getChildView(R.id.iv_cloud_snapshot).isEnabled();
            }
        });
        page.stop().destroy();
    }

    /**
     * xxhdpi gives density 3, so at font scale 1 a 7 sp size is 21 px.
     */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void theChosenCloudDayIsWrittenAtItsSize() throws Exception {
        long dayStart = com.tuya.smart.camera.widget.CalendarUtils.getTodayStart(System.currentTimeMillis()) / 1000;
        Cloud.get().state(CameraApis.Storage.class).addClip(camera.devId, (int) dayStart + 3600, "https://example.com/c1.jpg");
        ActivityController<? extends Activity> page = open(CameraCloudActivity.gotoCameraCloudActivity(camera.devId, home));
        final RecyclerView days = page.get().findViewById(R.id.rv_day_list);
        // Lets the delayed day choice run before waiting for the selected row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return laidOut(days, 1) && days.getChildAt(0).isSelected();
            }
        });
        // The expected size is computed from the display metrics rather than written as 21; a 1 px
        // tolerance is allowed.
        float sevenSp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 7, page.get().getResources().getDisplayMetrics());
        assertEquals(sevenSp, ((TextView) days.getChildAt(0)).getTextSize(), 1f);
        page.pause().stop().destroy();
    }

    @Test
    public void theAlbumShowsOpensAndDeletesTheCameraPictures() throws Exception {
        // Two four-byte files in the record folder, so the album lists two cells.
        final File shot = new File(Constants.recordPath(), "1.jpg");
        final File other = new File(Constants.recordPath(), "2.jpg");
        for (File file : new File[]{shot, other}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            }
        }
        ActivityController<? extends Activity> page = open(LocalPhotoOrVideoActivity.getLocalPhotoOrVideoActivityIntent(home));
        LocalPhotoOrVideoActivity album = (LocalPhotoOrVideoActivity) page.get();
        final RecyclerView grid = album.findViewById(R.id.rcv_photo_or_video);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return laidOut(grid, 2);
            }
        });

        // Outside choice mode a tap opens the viewer, with the file path in the media URL extra.
        grid.getChildAt(0).performClick();
        Intent picture = shadowOf(album).getNextStartedActivity();
        String path = picture.getStringExtra(CameraVideoActivity.MESSAGE_MEDIA_URL);
        assertTrue(path, path.endsWith(".jpg"));
        // The viewer is built from the captured intent; a picture shows the image view and hides
        // the video player.
        Activity viewer = Robolectric.buildActivity(CameraVideoActivity.class, picture).setup().get();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.iv_pic).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.video_player_item_1).getVisibility());

        // Enter choice, mark the first cell, confirm, then wait for one cell.
        album.getToolBar().getMenu().performIdentifierAction(R.id.action_choice, 0);
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(album.findViewById(R.id.camera_photo_delete_confirm));
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return laidOut(grid, 1);
            }
        });
        // The file the first cell opened is gone.
        assertFalse(new File(path).exists());
        // Exactly one of the two files remains, whichever one the grid placed first.
        assertTrue(shot.exists() ^ other.exists());
        page.pause().stop().destroy();
    }

    @Test
    public void leavingTheAlbumsChoiceDropsItsMarks() throws Exception {
        final File shot = new File(Constants.recordPath(), "1.jpg");
        final File other = new File(Constants.recordPath(), "2.jpg");
        for (File file : new File[]{shot, other}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            }
        }
        ActivityController<? extends Activity> page = open(LocalPhotoOrVideoActivity.getLocalPhotoOrVideoActivityIntent(home));
        LocalPhotoOrVideoActivity album = (LocalPhotoOrVideoActivity) page.get();
        final RecyclerView grid = album.findViewById(R.id.rcv_photo_or_video);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return laidOut(grid, 2);
            }
        });

        // the first picture is marked, the choice left and chosen again, then the second picture is deleted
        album.getToolBar().getMenu().performIdentifierAction(R.id.action_choice, 0);
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second menu tap leaves choice mode; the wait checks that the first cell's mark is
        // hidden.
        album.getToolBar().getMenu().performIdentifierAction(R.id.action_choice, 0);
        shadowOf(Looper.getMainLooper()).idle();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return laidOut(grid, 2) && grid.getChildAt(0).findViewById(R.id.iv_photo_select).getVisibility() == View.GONE;
            }
        });
        // Back in choice mode only the second cell is marked. If the first mark had survived, both
        // files would be deleted and false ^ false fails the check below.
        album.getToolBar().getMenu().performIdentifierAction(R.id.action_choice, 0);
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(album.findViewById(R.id.camera_photo_delete_confirm));
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return laidOut(grid, 1);
            }
        });
        assertTrue(shot.exists() ^ other.exists());
        page.pause().stop().destroy();
    }

    @Test
    public void theReactNativeCameraPanelRunsWithTheCameraPackage() throws Exception {
        // The shared product's category is changed before the panel is opened.
        Cloud.get().state(Homes.class).product("cam01").category = "sp";
        // The -1L, "cam_ui" and "1.0" arguments are passed as they stand; the router's result is
        // read from the intent it starts.
        PanelRouter.openRnPanel(home, TuyaHomeSdk.getDataInstance().getDeviceBean(camera.devId), -1L, "cam_ui", "1.0");
        Intent panel = shadowOf(home).getNextStartedActivity();
        assertEquals(CameraRnPanelActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals(camera.devId, panel.getStringExtra("devId"));

        // the bundle's JavaScript and its views need the native bridge, not on this host: the panel's native host
        // and the camera's package run
        CameraPanelReactNativeHost host = new CameraPanelReactNativeHost(RuntimeEnvironment.getApplication(), camera.devId);
        // getPackages is protected on ReactNativeHost, so it is reached by reflection; invoke
        // dispatches to the host's override.
        Method packages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        packages.setAccessible(true);
        TYRCTCameraReactPackage cameraPackage = null;
        // Keeps the last TYRCTCameraReactPackage if several are returned.
        for (Object each : (List<?>) packages.invoke(host)) {
            if (each instanceof TYRCTCameraReactPackage) {
                cameraPackage = (TYRCTCameraReactPackage) each;
            }
        }
        assertNotNull(cameraPackage);
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // Called only for its effect; no modules are checked.
        cameraPackage.createNativeModules(context);
        // The package's first view manager is the camera view.
        ViewManager manager = cameraPackage.createViewManagers(context).get(0);
        assertEquals("TYRCTCameraView", manager.getName());

        // This local shadows the field, hence this.camera for the device below.
        ITuyaSmartCamera camera = TuyaSmartCameraFactory.generateSyteNoCamera(CameraSdkProvider.TUYA,
                TuyaHomeSdk.getDataInstance().getDeviceBean(this.camera.devId));
        camera.connect("P2P" + this.camera.devId);
        // Connecting starts at once, before the host's lifecycle calls.
        assertTrue(camera.isConnecting());
        host.onPause();
        host.onResume();
        // After the host is destroyed the camera is no longer connecting.
        host.onDestroy();
        assertFalse(camera.isConnecting());
    }
}

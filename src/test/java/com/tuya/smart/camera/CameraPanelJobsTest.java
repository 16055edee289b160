/*
 * Runs the camera's live panel end to end. A signed-in home holds a camera whose product and data
 * points each test adjusts before card or open builds CameraPanelActivity from the intent the home
 * card started. RxJava's new-thread and io work runs in place, and computation work goes to a
 * TestScheduler, so the one-second click throttle moves only when aSecondLater advances it. Tests
 * tap views, drain the main looper, then read texts, drawables, toasts, started activities and the
 * device's data points in the cloud. The last tests drive the presenter, the camera view and
 * DpCamera without the activity.
 */
package com.tuya.smart.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.conga.smart.Screens;
import com.tuya.smart.camera.camerasdk.CameraSdkProvider;
import com.tuya.smart.camera.camerasdk.mode.PTZDirection;
import com.tuya.smart.camera.camerasdk.operate.dp.DpCamera;
import com.tuya.smart.camera.camerasdk.view.TuyaCameraView;
import com.tuya.smart.camera.local.activity.LocalPhotoOrVideoActivity;
import com.tuya.smart.camera.newui.activity.CameraCloudActivity;
import com.tuya.smart.camera.newui.activity.CameraPanelActivity;
import com.tuya.smart.camera.newui.activity.CameraPlaybackActivtity;
import com.tuya.smart.camera.newui.activity.CameraSettingActivity;
import com.tuya.smart.camera.newui.activity.MoreMotionActivity;
import com.tuya.smart.camera.newui.activity.VideoCloudStorageActivity;
import com.tuya.smart.camera.newui.presenter.CameraPanelPresenter;
import com.tuya.smart.camera.newui.view.ICameraPanelView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import standin.CameraApis;
import standin.Cloud;
import standin.Homes;
import standin.Users;

/**
 * The camera's live panel, opened from the camera's card on the home page through
 * the panel caller and the route "camera_panel_2". The panel's background work (its click
 * bindings and the cloud-storage check) runs in place.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPanelJobsTest {

    /**
     * Five data points: sleep (105), SD card status as a value from 1 to 5 (110), format (111),
     * PTZ stop (116) and PTZ direction as an enum of four values (119). Tests change the device's
     * values or append to the product schema.
     */
    private static final String CAMERA = "["
            + "{\"id\":\"105\",\"code\":\"basic_private\",\"name\":\"Sleep\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}},"
            + "{\"id\":\"110\",\"code\":\"sd_status\",\"name\":\"SD card\",\"mode\":\"ro\",\"property\":{\"type\":\"value\",\"min\":1,\"max\":5}},"
            + "{\"id\":\"111\",\"code\":\"sd_format\",\"name\":\"Format\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}},"
            + "{\"id\":\"116\",\"code\":\"ptz_stop\",\"name\":\"PTZ stop\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}},"
            + "{\"id\":\"119\",\"code\":\"ptz_control\",\"name\":\"PTZ\",\"mode\":\"rw\",\"property\":{\"type\":\"enum\",\"range\":[\"0\",\"2\",\"4\",\"6\"]}}]";

    /** Runs the work that RxJava hands to a scheduler in place, so nothing waits on a thread. */
    public static final Function<Scheduler, Scheduler> IN_PLACE = new Function<Scheduler, Scheduler>() {
        @Override
        public Scheduler apply(Scheduler scheduler) {
            // The trampoline scheduler runs each task on the calling thread, so scheduled work
            // finishes before the call that scheduled it returns.
            return Schedulers.trampoline();
        }
    };

    private Homes homes;
    private Homes.Device camera;
    /**
     * Set by card; close ends the panel's lifecycle only when the test built one.
     */
    private ActivityController<CameraPanelActivity> controller;
    /** The clock of the click throttle (one tap per control and second). */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void homeWithCamera() throws Exception {
        // The handlers are installed before sign-in and launch, so every scheduler asked for after
        // this point is replaced.
        RxJavaPlugins.setNewThreadSchedulerHandler(IN_PLACE);
        RxJavaPlugins.setIoSchedulerHandler(IN_PLACE);
        RxJavaPlugins.setComputationSchedulerHandler(new Function<Scheduler, Scheduler>() {
            @Override
            public Scheduler apply(Scheduler scheduler) {
                return clock;
            }
        });
        Users.Account ana = Screens.signIn("ana@example.com", "secret1");
        homes = Cloud.get().state(Homes.class);
        Homes.Home flat = homes.addHome(ana.uid, "Flat", 0, 0, "", Arrays.asList("Living room"));
        Homes.Product product = homes.product("cam01");
        product.uiName = "commonCamera2";
        // p2pType 2 is the default here; the unreachable-camera test sets 1, and another test
        // removes the skill.
        product.skills.put("p2pType", 2);
        Map<String, Object> dps = new HashMap<>();
        dps.put("105", false);
        // SD status starts at 1. The format test starts from 2 and expects 1 again after
        // formatting.
        dps.put("110", 1);
        camera = homes.addDevice(flat.id, "Door camera", "cam01", CAMERA, dps);
        // Granted up front, so the talk, snapshot and record taps do not meet a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void close() {
        // Ended before RxJava is reset, so the panel's teardown still runs on the replaced
        // schedulers.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Clears all three scheduler handlers for the tests that follow in the same process.
        RxJavaPlugins.reset();
    }

    /** Taps the camera's card on the home page and returns the page the panel caller asked for, not yet created. */
    private ActivityController<CameraPanelActivity> card() throws Exception {
        Activity home = Screens.launch();
        // The card is found in the home window by its view tag "card".
        tap(home.getWindow().getDecorView().findViewWithTag("card"));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CameraPanelActivity.class.getName(), next.getComponent().getClassName());
        // Built but not created, so a test can change the cloud between creation and the later
        // lifecycle steps, as cameraThatCannotBeReachedOffersRetry does.
        controller = Robolectric.buildActivity(CameraPanelActivity.class, next);
        return controller;
    }

    private CameraPanelActivity open() throws Exception {
        // setup runs create, start, postCreate, resume and visible, then idle runs what those
        // steps posted.
        card().setup();
        idle();
        return controller.get();
    }

    private CameraPanelActivity live() throws Exception {
        CameraPanelActivity panel = open();
        // A hidden loading view marks the stream as playing; every test that needs live video
        // starts from here.
        assertEquals(View.GONE, view(R.id.camera_loading_img).getVisibility());
        return panel;
    }

    @Test
    public void cameraCardOpensTheLivePanel() throws Exception {
        CameraPanelActivity panel = open();
        assertEquals("Door camera", text(R.id.tb_title_view));
        // The device id travels to the panel as the extra_camera_uuid extra.
        assertEquals(camera.devId, panel.getIntent().getStringExtra("extra_camera_uuid"));
    }

    @Test
    public void cameraWithoutAP2pTypeSkillOpens() throws Exception {
        homes.product("cam01").skills.remove("p2pType");
        // With p2pType replaced by a webrtc skill, the panel must still open and show its title.
        homes.product("cam01").skills.put("webrtc", 0);
        open();
        assertEquals("Door camera", text(R.id.tb_title_view));
    }

    @Test
    public void unsupportedCameraVersionGetsTheMessage() throws Exception {
        // Attribute 1 << 5, that is 32, replaces the camera's attributes. The card then starts no
        // page and shows the version toast instead.
        homes.product("cam01").attribute = 1 << 5;
        Activity home = Screens.launch();
        tap(home.getWindow().getDecorView().findViewWithTag("card"));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("camera version not support.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void liveViewConnectsAndPlays() throws Exception {
        live();
        assertTrue(view(R.id.camera_tab_snapshot).isEnabled());
        assertTrue(view(R.id.iv_full_screen).isEnabled());
        // A live stream starts in HD and muted.
        assertEquals(R.drawable.camera_hd, image(R.id.iv_camera_clarity));
        assertEquals(R.drawable.camera_mute, image(R.id.camera_tab_mute));
    }

    @Test
    public void lowPowerCameraIsWokenFirst() throws Exception {
        Homes.Product product = homes.product("cam01");
        // Appends data point 149 before the schema's closing bracket, making it the last entry.
        // The panel is expected to set it true while opening.
        product.schema = product.schema.replace("]", ",{\"id\":\"149\",\"code\":\"wireless_awake\",\"name\":\"Awake\",\"mode\":\"ro\",\"property\":{\"type\":\"bool\"}}]");
        camera.dps.put("149", false);
        live();
        assertEquals(true, camera.dps.get("149"));
    }

    @Test
    public void cameraThatWentOfflineSaysSo() throws Exception {
        live();
        // The device goes offline after the stream is live, and the offline message is expected
        // once the panel has been paused and resumed.
        homes.setOnline(camera.devId, false);
        idle();
        controller.pause().resume();
        idle();
        assertEquals(Arrays.asList("The device is offline"), texts(view(R.id.camera_loading_img)));
        assertFalse(view(R.id.camera_tab_snapshot).isEnabled());
    }

    @Test
    public void cameraThatCannotBeReachedOffersRetry() throws Exception {
        homes.product("cam01").skills.put("p2pType", 1);
        // Only create runs while the device is online. The remaining lifecycle steps meet the
        // offline camera, so the loading view offers Retry and recording is disabled.
        card().create();
        homes.setOnline(camera.devId, false);
        controller.start().postCreate(null).resume().visible();
        idle();
        assertEquals(Arrays.asList("Could not connect to the camera", "Retry"), texts(view(R.id.camera_loading_img)));
        assertFalse(view(R.id.camera_tab_record).isEnabled());

        homes.setOnline(camera.devId, true);
        // tv_error is the Retry button; with the device back online, one tap reconnects and
        // enables recording.
        tap(view(R.id.tv_error));
        assertEquals(View.GONE, view(R.id.camera_loading_img).getVisibility());
        assertTrue(view(R.id.camera_tab_record).isEnabled());
    }

    @Test
    public void muteClarityAndFullScreen() throws Exception {
        CameraPanelActivity panel = live();
        // Each tap toggles a state: muted to sound on, with a "Sound on" toast, then HD to SD
        // clarity.
        tap(view(R.id.camera_tab_mute));
        assertEquals(R.drawable.camera_unmute, image(R.id.camera_tab_mute));
        assertEquals("Sound on", toast());
        tap(view(R.id.iv_camera_clarity));
        assertEquals(R.drawable.camera_sd, image(R.id.iv_camera_clarity));

        tap(view(R.id.iv_full_screen));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, panel.getRequestedOrientation());
        // The requested orientation alone does not reach the activity as a configuration, so a
        // landscape configuration change is delivered through the controller to get the
        // full-screen layout.
        Configuration landscape = new Configuration(panel.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        idle();
        assertEquals(View.GONE, view(R.id.action_bar_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.ly_tab_more).getVisibility());
        tap(view(R.id.camera_toolbar_back));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, panel.getRequestedOrientation());
    }

    @Test
    public void talkStartsAndStops() throws Exception {
        live();
        View talk = view(R.id.camera_ripple_talk);
        tap(talk);
        assertTrue(talk.isSelected());
        // Moves the throttle clock one second, so the second tap counts; without it the tap is
        // dropped, as quickSecondTapOnTalkIsIgnored shows.
        aSecondLater();
        tap(talk);
        assertFalse(talk.isSelected());
    }

    @Test
    public void quickSecondTapOnTalkIsIgnored() throws Exception {
        live();
        View talk = view(R.id.camera_ripple_talk);
        tap(talk);
        // No clock advance between taps, so the second tap falls inside the one-second throttle
        // and talk stays on.
        tap(talk);
        assertTrue(talk.isSelected());
    }

    @Test
    public void snapshotAndRecordingLandInTheAlbumFolder() throws Exception {
        live();
        tap(view(R.id.camera_tab_snapshot));
        assertEquals("Done", toast());
        tap(view(R.id.camera_tab_record));
        assertEquals(View.VISIBLE, view(R.id.camera_record_timer).getVisibility());
        assertFalse(view(R.id.camera_tab_snapshot).isEnabled());
        // The stop tap needs the clock one second on, as with talk.
        aSecondLater();
        tap(view(R.id.camera_tab_record));
        assertEquals(View.GONE, view(R.id.camera_record_timer).getVisibility());
        assertEquals("Video saved to the album", toast());
        List<String> names = new ArrayList<>();
        for (File file : new File(Environment.getExternalStorageDirectory(), "Camera").listFiles()) {
            assertTrue(file.length() > 0);
            // Leading digits are replaced by N, so files named 123.jpg and 456.mp4 compare as
            // N.jpg and N.mp4.
            names.add(file.getName().replaceFirst("^\\d+", "N"));
        }
        assertTrue(names.toString(), names.containsAll(Arrays.asList("N.jpg", "N.mp4")));
    }

    /** The panel disables talk and record without a stream; the presenter still reports their failure. */
    @Test
    public void talkAndRecordWithoutAStreamFail() throws Exception {
        homes.setOnline(camera.devId, false);
        final List<String> calls = new ArrayList<>();
        // The proxy records each view call as its name plus its printed arguments, such as
        // changeBtTalkbackStatus[false]. It answers false for boolean methods and null for all
        // others.
        ICameraPanelView view = (ICameraPanelView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ICameraPanelView.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                        return method.getReturnType() == boolean.class ? false : null;
                    }
                });
        // The presenter is built on the offline device with the proxy as its view and no activity.
        // idle runs its posted work before onDestroy.
        CameraPanelPresenter presenter = new CameraPanelPresenter(RuntimeEnvironment.getApplication(), camera.devId, view);
        presenter.onResume();
        presenter.talkBackClick();
        presenter.handleRecordClick();
        idle();
        presenter.onDestroy();
        assertTrue(calls.toString(), calls.containsAll(Arrays.asList("noDeviceOnline", "changeBtTalkbackStatus[false]", "stopRecordRefresh",
                "showToast[" + R.string.fail + ", 1]")));
        assertFalse(calls.contains("startRecordRefresh"));
    }

    @Test
    public void sleepAndWakeThroughTheSleepDataPoint() throws Exception {
        live();
        // Sleep sets data point 105 true and shows the asleep message. tv_error then reads "Turn
        // on camera" and sets 105 back to false.
        tap(view(R.id.tv_go_sleep));
        assertEquals(Arrays.asList("The camera is asleep", "Turn on camera"), texts(view(R.id.camera_loading_img)));
        assertEquals(true, camera.dps.get("105"));

        tap(view(R.id.tv_error));
        assertEquals(false, camera.dps.get("105"));
        assertEquals(View.GONE, view(R.id.camera_loading_img).getVisibility());
    }

    @Test
    public void sleepingCameraOpensAsleep() throws Exception {
        camera.dps.put("105", true);
        open();
        assertEquals(Arrays.asList("The camera is asleep", "Turn on camera"), texts(view(R.id.camera_loading_img)));
    }

    @Test
    public void abnormalSdCardIsOfferedTheFormatOnce() throws Exception {
        // SD status 2 counts as abnormal here, so opening the panel shows the format prompt.
        camera.dps.put("110", 2);
        live();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("The SD card is not working. Format it now?"));
        tap(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the prompt sets the format point 111 true, and the cloud reports SD status 1
        // again.
        assertEquals(true, camera.dps.get("111"));
        assertEquals(1, camera.dps.get("110"));

        controller.pause().resume();
        idle();
        assertEquals(View.GONE, view(R.id.camera_loading_img).getVisibility());
        // The same dialog is still the latest after pause and resume, so no second prompt was
        // shown.
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void cloudStorageBannerAndLatestMotionClips() throws Exception {
        CameraApis.Storage storage = Cloud.get().state(CameraApis.Storage.class);
        storage.servedStatus.put(camera.uuid, "running");
        // One clip stamped 60 seconds ago, in seconds since the epoch, so it falls within today.
        storage.addClip(camera.devId, (int) (System.currentTimeMillis() / 1000) - 60, "https://example.com/a.jpg");
        CameraPanelActivity panel = live();
        assertEquals("Cloud storage on", text(R.id.tv_goto_cloud1));
        ViewGroup clips = (ViewGroup) view(R.id.camera_cloud_more_motion);
        assertEquals(View.VISIBLE, clips.getVisibility());
        // The list is measured and laid out explicitly before its children are counted; one clip
        // must give one child.
        clips.measure(0, 0);
        clips.layout(0, 0, 1000, 300);
        assertEquals(1, clips.getChildCount());
        tap(clips.getChildAt(0));
        assertEquals(CameraCloudActivity.class.getName(), started(panel));
        tap(view(R.id.tv_goto_cloud1));
        assertEquals(VideoCloudStorageActivity.class.getName(), started(panel));
    }

    @Test
    public void noCloudServiceOffersIt() throws Exception {
        live();
        assertTrue(Screens.texts(controller.get()).containsAll(Arrays.asList("Get cloud storage", "No cloud recordings yet", "No motion clips today")));
        assertEquals(View.GONE, view(R.id.camera_cloud_more_motion).getVisibility());
    }

    @Test
    public void panelEntriesOpenTheirPages() throws Exception {
        CameraPanelActivity panel = live();
        tap(view(R.id.tv_go_playback));
        assertEquals(CameraPlaybackActivtity.class.getName(), started(panel));
        tap(view(R.id.tv_go_photos));
        assertEquals(LocalPhotoOrVideoActivity.class.getName(), started(panel));
        tap(view(R.id.tv_go_message));
        assertEquals(MoreMotionActivity.class.getName(), started(panel));
        tap(view(R.id.tv_no_camera_cloud));
        assertEquals(CameraCloudActivity.class.getName(), started(panel));
        // The settings entry is a toolbar menu item, so it is triggered through the menu rather
        // than by a click.
        panel.getToolBar().getMenu().performIdentifierAction(R.id.camera_menu_setting, 0);
        assertEquals(CameraSettingActivity.class.getName(), started(panel));
    }

    /**
     * Each swipe runs from its first point to its second, and the camera turns against the finger.
     * The first swipe drags left, 300 to 100, and gives RIGHT. The second drags up, 300 to 100,
     * and gives DOWN. The third drags right, 100 to 300, and gives LEFT.
     */
    @Test
    public void swipeOnTheVideoTurnsTheCamera() {
        final List<PTZDirection> moves = new ArrayList<>();
        TuyaCameraView view = new TuyaCameraView(RuntimeEnvironment.getApplication());
        view.setCameraViewCallback(new TuyaCameraView.CreateVideoViewCallback<Object>() {
            @Override
            public void onCreated(Object v) {
            }

            @Override
            public void videoViewClick() {
            }

            @Override
            public void startCameraMove(PTZDirection direction) {
                moves.add(direction);
            }

            @Override
            public void onActionUP() {
            }
        });
        view.createVideoView(CameraSdkProvider.TUTK);
        view.supportPTZ();
        // The camera view's first child is the video view that receives the touches.
        View video = view.getChildAt(0);
        swipe(video, 300, 100, 100, 110);
        swipe(video, 100, 300, 100, 100);
        swipe(video, 100, 100, 300, 120);
        assertEquals(Arrays.asList(PTZDirection.RIGHT, PTZDirection.DOWN, PTZDirection.LEFT), moves);
    }

    @Test
    public void turnAndStopAreSentAsDataPoints() throws Exception {
        // DpCamera is built on the SDK's bean for the device and sends PTZ as data points: a start
        // writes the direction's DP value to 119, and a stop writes true to 116.
        DpCamera dpCamera = new DpCamera(TuyaHomeSdk.getDataInstance().getDeviceBean(camera.devId), null);
        dpCamera.startPtz(PTZDirection.RIGHT);
        idle();
        assertEquals(PTZDirection.RIGHT.getDpValue(), camera.dps.get("119"));
        dpCamera.stopPtz();
        idle();
        assertEquals(true, camera.dps.get("116"));
        dpCamera.onDestroy();
    }

    // ---- helpers

    private View view(int id) {
        return controller.get().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private int image(int id) {
        // Returns the resource id the drawable was created from, as its shadow records, so tests
        // compare it with R.drawable ids.
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    /** The text of the panel's latest toast (its own layout). */
    private static String toast() {
        // The panel's toasts use their own view, so the text is read from that view's
        // tv_dialog_title.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_dialog_title)).getText().toString();
    }

    private static String started(Activity activity) {
        // Takes the next started activity off the shadow's queue, so successive calls see the
        // activities in the order they were started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Collects non-empty texts depth first and skips any view that is not VISIBLE, together with
     * its children. A shown loading view with a message and a button gives [message, button]; a
     * GONE one gives an empty list.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the TestScheduler on one second, which releases the click throttle for the next tap.
     */
    private void aSecondLater() {
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
    }

    private static void tap(View view) {
        // The main looper is drained after every tap, so the tap's posted effects are in place for
        // the next assertion.
        view.performClick();
        idle();
    }

    /**
     * Sends DOWN, then five MOVE events in equal steps 20 ms apart, then UP at 200 ms. From x 300
     * to 100, the moves land at 260, 220, 180, 140 and 100.
     */
    public static void swipe(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 5, fromY + (toY - fromY) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}

/*
 * Builds a signed-in account's home with one camera whose data points are declared by CAMERA,
 * opens TYCameraPanelActivity from the intent the home card starts, and checks the panel through
 * the camera's dps map in the Cloud's Homes state, through toasts and through view state.
 * homeWithCamera runs before each test and close after it. open() keeps the ActivityController in
 * a field so that close() can pause, stop and destroy whatever panel a test opened. Every tap and
 * touch idles the main looper at once, so each assertion sees the work that the action posted.
 */
package com.tuya.smart.camera.typlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.conga.smart.Screens;
import com.tuya.smart.camera.CameraPanelJobsTest;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.mode.PTZDirection;
import com.tuya.smart.camera.typlayer.activity.TYCameraPanelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;
import standin.CameraRecords;
import standin.Cloud;
import standin.Homes;
import standin.Users;

/**
 * The older camera panel: live view, its control board and SD playback in one screen,
 * opened with the extras the camera's home card hands to the panel route.
 */
@RunWith(RobolectricTestRunner.class)
public class TYCameraPanelJobsTest {

    /**
     * Schema of the camera's four data points, which the tests address by id: 110 sd_status, 138
     * floodlight_switch, 116 ptz_stop and 119 ptz_control. The enum range of 119 holds the strings
     * a direction writes, such as "6" for the Left button below.
     */
    private static final String CAMERA = "["
            + "{\"id\":\"110\",\"code\":\"sd_status\",\"name\":\"SD card\",\"mode\":\"ro\",\"property\":{\"type\":\"value\",\"min\":1,\"max\":5}},"
            + "{\"id\":\"138\",\"code\":\"floodlight_switch\",\"name\":\"Light\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}},"
            + "{\"id\":\"116\",\"code\":\"ptz_stop\",\"name\":\"PTZ stop\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}},"
            + "{\"id\":\"119\",\"code\":\"ptz_control\",\"name\":\"PTZ\",\"mode\":\"rw\",\"property\":{\"type\":\"enum\",\"range\":[\"0\",\"2\",\"4\",\"6\"]}}]";

    /**
     * The device added in setup; its dps map is read after each action to see what the panel
     * wrote.
     */
    private Homes.Device camera;
    private ActivityController<TYCameraPanelActivity> controller;

    @Before
    public void homeWithCamera() throws Exception {
        // The three RxJava schedulers are all routed through CameraPanelJobsTest.IN_PLACE.
        // RxJavaPlugins.reset() in close() undoes this, so later tests get the default schedulers
        // again.
        RxJavaPlugins.setNewThreadSchedulerHandler(CameraPanelJobsTest.IN_PLACE);
        RxJavaPlugins.setIoSchedulerHandler(CameraPanelJobsTest.IN_PLACE);
        RxJavaPlugins.setSingleSchedulerHandler(CameraPanelJobsTest.IN_PLACE);
        Users.Account ana = Screens.signIn("ana@example.com", "secret1");
        Homes homes = Cloud.get().state(Homes.class);
        Homes.Home flat = homes.addHome(ana.uid, "Flat", 0, 0, "", Arrays.asList("Living room"));
        Homes.Product product = homes.product("cam01");
        product.uiName = "commonCamera";
        // p2pType 2 is the default for every test. Tests that need another product setup change
        // this same Product object before open(): one removes the skill and the drag test sets it
        // to 1.
        product.skills.put("p2pType", 2);
        Map<String, Object> dps = new HashMap<>();
        // Starting values: dp 110 at 1, the low end of its 1..5 range, and the light off, so the
        // Light tap in controlBoardTurnsSnapsAndRecords shows up as a change to true.
        dps.put("110", 1);
        dps.put("138", false);
        camera = homes.addDevice(flat.id, "Door camera", "cam01", CAMERA, dps);
        // Both permissions are granted before any panel opens; no test answers a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void close() {
        // controller stays null when a test fails before open() builds the panel, so the teardown
        // is skipped.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        RxJavaPlugins.reset();
    }

    /** Taps the camera's card: the panel caller's route "camera_panel" opens the older panel. */
    private TYCameraPanelActivity open() throws Exception {
        Activity home = Screens.launch();
        home.getWindow().getDecorView().findViewWithTag("card").performClick();
        // Runs the click's posted work, so the panel's intent has been started before it is read.
        idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(TYCameraPanelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(camera.devId, next.getStringExtra("extra_camera_uuid"));
        // The panel is built from the exact intent the home started, so it gets the same extras as
        // in the app. setup() takes it through create, start and resume before the idle.
        controller = Robolectric.buildActivity(TYCameraPanelActivity.class, next);
        controller.setup();
        idle();
        return controller.get();
    }

    @Test
    public void cameraWithoutAP2pTypeSkillOpens() throws Exception {
        Homes.Product product = Cloud.get().state(Homes.class).product("cam01");
        // The product loses p2pType and gains a webrtc skill before open(). Passing only needs the
        // camera's name to be the first text on screen.
        product.skills.remove("p2pType");
        product.skills.put("webrtc", 0);
        assertEquals("Door camera", Screens.texts(open()).get(0));
    }

    @Test
    public void liveViewConnectsAndPreviews() throws Exception {
        TYCameraPanelActivity panel = open();
        // A GONE loading view is how the test sees that the preview is up.
        assertEquals(View.GONE, panel.findViewById(R.id.lv_video_loading).getVisibility());
        assertEquals("Door camera", Screens.texts(panel).get(0));
        assertTrue(button(panel, "Record").isEnabled());
        assertTrue(button(panel, "Pan/Tilt").isEnabled());
    }

    @Test
    public void controlBoardTurnsSnapsAndRecords() throws Exception {
        TYCameraPanelActivity panel = open();
        tap(button(panel, "Pan/Tilt"));
        View ptz = panel.findViewById(R.id.camera_ptz_window);
        assertEquals(View.VISIBLE, ptz.getVisibility());
        View left = button((ViewGroup) ptz, "Left");
        // Pressing Left writes "6" to dp 119 and releasing it writes true to ptz_stop (116), so a
        // direction is sent only while the finger is down.
        touch(left, MotionEvent.ACTION_DOWN);
        assertEquals("6", String.valueOf(camera.dps.get("119")));
        touch(left, MotionEvent.ACTION_UP);
        assertEquals(true, camera.dps.get("116"));

        tap(button(panel, "Light"));
        assertEquals(true, camera.dps.get("138"));
        tap(button(panel, "Screenshot"));
        assertEquals(panel.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        // Recording disables Screenshot until the second Record tap ends it; that tap also shows
        // the pps_video_saved toast.
        tap(button(panel, "Record"));
        assertFalse(button(panel, "Screenshot").isEnabled());
        tap(button(panel, "Record"));
        assertTrue(button(panel, "Screenshot").isEnabled());
        assertEquals(panel.getString(R.string.pps_video_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void draggingTheVideoOfATutkCameraTurnsItTheOtherWay() throws Exception {
        // p2pType 1 is set before open(), so the panel is built for that camera type. A swipe on
        // the video must then write PTZDirection.RIGHT's value to dp 119 and end with ptz_stop
        // true.
        Cloud.get().state(Homes.class).product("cam01").skills.put("p2pType", 1);
        TYCameraPanelActivity panel = open();
        // The video view is the first child of tuya_cameraview.
        View video = ((ViewGroup) panel.findViewById(R.id.tuya_cameraview)).getChildAt(0);
        CameraPanelJobsTest.swipe(video, 300, 100, 100, 110);
        idle();
        assertEquals(PTZDirection.RIGHT.getDpValue(), String.valueOf(camera.dps.get("119")));
        assertEquals(true, camera.dps.get("116"));
    }

    @Test
    public void sdPlaybackInTheSameScreen() throws Exception {
        // The recording starts at 00:01 today and lasts 300 s, so it falls inside today's playback
        // day. start is in epoch seconds, as addRecording receives it.
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 1);
        int start = (int) (now.getTimeInMillis() / 1000);
        Cloud.get().state(CameraRecords.class).addRecording(camera.devId, start, start + 300);
        TYCameraPanelActivity panel = open();
        // Playback runs in the same activity and is found by its translated button text.
        // iv_camera_play_screen starts selected, and one tap toggles it off.
        tap(button(panel, panel.getString(R.string.ipc_panel_button_playback)));
        assertEquals(View.GONE, panel.findViewById(R.id.lv_video_loading).getVisibility());
        assertTrue(button(panel, "Calendar").isEnabled());
        assertTrue(panel.findViewById(R.id.iv_camera_play_screen).isSelected());
        tap(panel.findViewById(R.id.iv_camera_play_screen));
        assertFalse(panel.findViewById(R.id.iv_camera_play_screen).isSelected());

        // today is formatted before now is moved back a day; the same Calendar is then reused for
        // yesterday.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now.getTime());
        now.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now.getTime());
        tap(button(panel, "<"));
        assertTrue(Screens.texts(panel).contains(yesterday));
        tap(button(panel, ">"));
        assertTrue(Screens.texts(panel).contains(today));
        // A second ">" from today would move past today, and the panel refuses it with the
        // ipc_errmsg_overdate toast.
        tap(button(panel, ">"));
        assertEquals(panel.getString(R.string.ipc_errmsg_overdate), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The search starts at the activity window's decor view, so views in dialog windows are not
     * found.
     */
    private static View button(Activity activity, String text) {
        return button((ViewGroup) activity.getWindow().getDecorView(), text);
    }

    /**
     * Searches depth-first in child order for the first TextView, buttons included, whose text
     * equals text exactly. It returns null when nothing matches, so a missing label fails in the
     * caller with a NullPointerException.
     */
    private static View button(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = button((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Sends one event at (1, 1) with equal down and event times; a DOWN followed by an UP makes
     * one press of the control.
     */
    private static void touch(View view, int action) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
        idle();
    }

    /**
     * Runs every task already queued on the main looper; the helpers call it after each action so
     * that posted work finishes before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view) {
        view.performClick();
        idle();
    }
}

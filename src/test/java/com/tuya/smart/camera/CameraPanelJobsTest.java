package com.tuya.smart.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.conga.smart.Screens;
import com.syteno.stencil.utils.CheckPermissionUtils;
import com.tuya.smart.camera.cache.CameraCloudCacheManager;
import com.tuya.smart.camera.camerasdk.CameraSdkProvider;
import com.tuya.smart.camera.camerasdk.mode.PTZDirection;
import com.tuya.smart.camera.camerasdk.operate.dp.DpCamera;
import com.tuya.smart.camera.camerasdk.view.TuyaCameraView;
import com.tuya.smart.camera.newui.presenter.CameraPanelPresenter;
import com.tuya.smart.camera.newui.view.ICameraPanelView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

import standin.CameraApis;
import standin.Cloud;
import standin.Homes;
import standin.Users;
import unnamed.HandlerChainFactory;

/** The camera panel's live view (jobs J2–J9, J26) through the panel's presenter, model and the camera SDK's DpCamera. */
@RunWith(RobolectricTestRunner.class)
public class CameraPanelJobsTest {

    private static final String CAMERA = "["
            + "{\"id\":\"105\",\"code\":\"basic_private\",\"name\":\"Sleep\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}},"
            + "{\"id\":\"110\",\"code\":\"sd_status\",\"name\":\"SD card\",\"mode\":\"ro\",\"property\":{\"type\":\"value\",\"min\":1,\"max\":5}},"
            + "{\"id\":\"116\",\"code\":\"ptz_stop\",\"name\":\"PTZ stop\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}},"
            + "{\"id\":\"119\",\"code\":\"ptz_control\",\"name\":\"PTZ\",\"mode\":\"rw\",\"property\":{\"type\":\"enum\",\"range\":[\"0\",\"2\",\"4\",\"6\"]}}]";

    private final List<String> calls = new ArrayList<>();
    private Homes homes;
    private Homes.Device camera;
    private CameraPanelPresenter presenter;

    @Before
    public void homeWithCamera() throws Exception {
        Users.Account ana = Screens.signIn("ana@example.com", "secret1");
        homes = Cloud.get().state(Homes.class);
        Homes.Home flat = homes.addHome(ana.uid, "Flat", 0, 0, "", Arrays.asList("Living room"));
        Homes.Product product = homes.product("cam01");
        product.uiName = "commonCamera2";
        product.skills.put("p2pType", 2);
        Map<String, Object> dps = new HashMap<>();
        dps.put("105", false);
        dps.put("110", 1);
        camera = homes.addDevice(flat.id, "Door camera", "cam01", CAMERA, dps);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void close() {
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /** Opens the panel and waits for its cloud-storage check, which runs off the main thread, to end (no service by default). */
    private CameraPanelPresenter open() throws InterruptedException {
        presenter();
        until("updateCloudMotionLayout[1]");
        until("updateCloudMotionLayout[2]");
        return presenter;
    }

    private void presenter() {
        ICameraPanelView view = (ICameraPanelView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ICameraPanelView.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                        return method.getReturnType() == boolean.class ? false : null;
                    }
                });
        presenter = new CameraPanelPresenter(RuntimeEnvironment.getApplication(), camera.devId, view);
    }

    /** Runs the main looper until the view was called so, or fails after a while (cloud storage answers off the main thread). */
    private void until(String call) throws InterruptedException {
        for (int i = 0; i < 300 && !calls.contains(call); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(call + " in " + calls, calls.contains(call));
    }

    private CameraPanelPresenter live() throws InterruptedException {
        open().onResume();
        until("showCameraLiveUI");
        return presenter;
    }

    @Test
    public void j1UnsupportedCameraVersionGetsTheMessage() throws Exception {
        homes.product("cam01").attribute = 1 << 5;
        Activity home = Screens.launch();
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(camera.devId);
        assertEquals(4, HandlerChainFactory.create(home, device, new CheckPermissionUtils(home)).handle(device));
        assertEquals("camera version not support.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j2LiveViewConnectsAndPlays() throws Exception {
        live();
        until("setClarityView[4]");
        until("muteView[1]");
        assertTrue(calls.contains("showVideoLoading[1, " + R.string.ipc_errmsg_stream_connect + "]"));
    }

    @Test
    public void j2LowPowerCameraIsWokenFirst() throws Exception {
        Homes.Product product = homes.product("cam01");
        product.schema = product.schema.replace("]", ",{\"id\":\"149\",\"code\":\"wireless_awake\",\"name\":\"Awake\",\"mode\":\"ro\",\"property\":{\"type\":\"bool\"}}]");
        camera.dps.put("149", false);
        live();
        assertTrue(calls.contains("showVideoLoading[1, " + R.string.ipc_status_awake + "]"));
        assertEquals(true, camera.dps.get("149"));
    }

    @Test
    public void j2CameraThatCannotBeReachedOffersRetry() throws Exception {
        open();
        homes.setOnline(camera.devId, false);
        presenter.onResume();
        until("errorCameraLiveUI[" + R.string.ipc_errmsg_stream_connectfail + ", " + R.string.ipc_panel_monitor_retry + "]");
        assertFalse(calls.contains("showCameraLiveUI"));
    }

    @Test
    public void j2OfflineCameraSaysSo() throws Exception {
        homes.setOnline(camera.devId, false);
        open().onResume();
        until("noDeviceOnline");
        assertFalse(calls.contains("showCameraLiveUI"));
    }

    @Test
    public void j3MuteClarityAndFullScreen() throws Exception {
        live().setMuteValue();
        until("muteView[0]");
        assertTrue(calls.contains("showToast[" + R.string.ipc_tips_sound_open_success + ", 0]"));
        presenter.setVideoClarity();
        until("setClarityView[2]");
        android.content.res.Configuration landscape = new android.content.res.Configuration();
        landscape.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        presenter.onConfigurationChanged(landscape);
        assertTrue(calls.contains("screenViewConfigurationChanged[false]"));
    }

    @Test
    public void j4TalkStartsAndStops() throws Exception {
        live().talkBackClick();
        until("changeBtTalkbackStatus[true]");
        assertTrue(presenter.isTalking());
        presenter.talkBackClick();
        until("changeBtTalkbackStatus[false]");
        assertFalse(presenter.isTalking());
    }

    @Test
    public void j5j6SnapshotAndRecordingLandInTheAlbumFolder() throws Exception {
        File album = new File(Environment.getExternalStorageDirectory(), "Camera");
        live().snapshotClick();
        until("showToast[" + R.string.success + ", 0]");
        presenter.handleRecordClick();
        until("startRecordRefresh");
        assertTrue(calls.contains("otherControllerBtnEableByRecordState[false]"));
        presenter.handleRecordClick();
        until("showToast[" + R.string.pps_video_saved + ", 0]");
        List<String> names = new ArrayList<>();
        for (File file : album.listFiles()) {
            assertTrue(file.length() > 0);
            names.add(file.getName().replaceFirst("^\\d+", "N"));
        }
        assertTrue(names.toString(), names.containsAll(Arrays.asList("N.jpg", "N.mp4")));
    }

    @Test
    public void j4j6TalkAndRecordWithoutAStreamFail() throws Exception {
        homes.setOnline(camera.devId, false);
        open().onResume();
        until("noDeviceOnline");
        presenter.talkBackClick();
        until("changeBtTalkbackStatus[false]");
        assertTrue(calls.contains("showToast[" + R.string.fail + ", 1]"));
        calls.clear();
        presenter.handleRecordClick();
        until("stopRecordRefresh");
        assertTrue(calls.contains("showToast[" + R.string.fail + ", 1]"));
        assertFalse(calls.contains("startRecordRefresh"));
    }

    @Test
    public void j7SleepAndWakeThroughTheSleepDataPoint() throws Exception {
        live().deviceSleepClick();
        until("errorCameraLiveUI[" + R.string.ipc_errmsg_device_sleep_tip + ", " + R.string.ipc_panel_open_camera + "]");
        assertEquals(true, homes.devices.get(camera.devId).dps.get("105"));

        calls.clear();
        presenter.deviceSleepClick();
        until("showCameraLiveUI");
        assertEquals(false, homes.devices.get(camera.devId).dps.get("105"));
    }

    @Test
    public void j7SleepingCameraOpensAsleep() throws Exception {
        homes.devices.get(camera.devId).dps.put("105", true);
        open().onResume();
        until("errorCameraLiveUI[" + R.string.ipc_errmsg_device_sleep_tip + ", " + R.string.ipc_panel_open_camera + "]");
    }

    @Test
    public void j9CloudStorageBannerAndLatestMotionClips() throws Exception {
        CameraApis.Storage storage = Cloud.get().state(CameraApis.Storage.class);
        storage.servedStatus.put(camera.uuid, "running");
        storage.addClip(camera.devId, 1700000000, "https://example.com/a.jpg");
        presenter();
        until("updateCloudMotionLayout[0]");
        until("updateCloudMotionLayout[3]");
        assertTrue(calls.toString(), calls.toString().contains("updateMotionRecycleView[[com.tuya.smart.camera.bean.TimeRangeBean"));
        for (int i = 0; i < 300 && CameraCloudCacheManager.getInstance().getAuthorityJson() == null; i++) {
            Thread.sleep(10);
        }
        assertTrue(CameraCloudCacheManager.getInstance().getAuthorityJson().contains(camera.devId));
    }

    @Test
    public void j9NoCloudServiceOffersIt() throws Exception {
        open();
        assertFalse(calls.toString().contains("updateMotionRecycleView"));
    }

    @Test
    public void j26SwipeOnTheVideoTurnsTheCamera() {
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
        View video = view.getChildAt(0);
        swipe(video, 300, 100, 100, 110);
        swipe(video, 100, 300, 100, 100);
        swipe(video, 100, 100, 300, 120);
        assertEquals(Arrays.asList(PTZDirection.RIGHT, PTZDirection.DOWN, PTZDirection.LEFT), moves);
    }

    @Test
    public void j26TurnAndStopAreSentAsDataPoints() throws Exception {
        DpCamera dpCamera = new DpCamera(TuyaHomeSdk.getDataInstance().getDeviceBean(camera.devId), null);
        dpCamera.startPtz(PTZDirection.RIGHT);
        until(camera, "119", PTZDirection.RIGHT.getDpValue());
        dpCamera.stopPtz();
        until(camera, "116", true);
        dpCamera.onDestroy();
    }

    private static void until(Homes.Device device, String dp, Object value) throws InterruptedException {
        for (int i = 0; i < 300 && !value.equals(device.dps.get(dp)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(value, device.dps.get(dp));
    }

    private static void swipe(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 5, fromY + (toY - fromY) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}

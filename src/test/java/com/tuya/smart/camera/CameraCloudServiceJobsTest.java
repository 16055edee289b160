/*
 * Follows a cloud camera from its settings list to the cloud-storage service page and on into the
 * hybrid browser. It checks the row's service-state text and the browser address. The Before
 * method signs in, adds a home with a camera product and device, and launches. servicePage opens
 * the settings and the storage row, and browse taps a service-page row and returns the URI the
 * browser was started with. query rebuilds the expected parameters from the camera's uuid, the
 * default language and the current home id.
 */
package com.tuya.smart.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.conga.smart.Screens;
import com.syteno.stencil.base.activity.BrowserActivity;
import com.syteno.stencil.manager.FamilyManager;
import com.tuya.smart.camera.activity.TuyaHyBridBrowserActivity;
import com.tuya.smart.camera.camerasdk.TuyaSmartCameraFactory;
import com.tuya.smart.camera.newui.activity.CameraSettingActivity;
import com.tuya.smart.camera.newui.activity.VideoCloudStorageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import standin.CameraApis;
import standin.Cloud;
import standin.Homes;
import standin.Users;
import unnamed.PreferenceHelper;

/** Buying or managing a camera's cloud-storage service in the in-app browser, from the camera's settings list. */
@RunWith(RobolectricTestRunner.class)
public class CameraCloudServiceJobsTest {

    /**
     * One boolean data point, id 105 with code basic_private; the device is added with it false.
     */
    private static final String SCHEMA = "[{\"id\":\"105\",\"code\":\"basic_private\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}}]";

    private Homes.Device camera;
    private Activity home;

    @Before
    public void homeWithCloudCamera() throws Exception {
        TuyaSmartCameraFactory.onDestroySyteNoCamera();
        Users.Account ana = Screens.signIn("ana@example.com", "secret1");
        Homes homes = Cloud.get().state(Homes.class);
        Homes.Home flat = homes.addHome(ana.uid, "Flat", 0, 0, "", Arrays.asList("Living room"));
        Homes.Product product = homes.product("cam01");
        product.uiName = "commonCamera2";
        product.attribute = 0x2000;
        camera = homes.addDevice(flat.id, "Door camera", "cam01", SCHEMA, Collections.<String, Object>singletonMap("105", false));
        home = Screens.launch();
    }

    private static String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    /** The settings list's cloud-storage row, showing the service state, and the service page behind it. */
    private Activity servicePage(int state) throws Exception {
        CameraSettingActivity.gotoCameraSettingActivity(camera.devId, null, null, home, 2067);
        Activity settings = Screens.follow(home);
        // The row is found by its title text through CameraSettingJobsTest.row; its value view
        // must read the expected state string.
        View storage = CameraSettingJobsTest.row(settings, text(R.string.ipc_cloudstorage_title));
        assertEquals(text(state), ((TextView) storage.findViewById(R.id.tv_setting_value)).getText().toString());
        storage.performClick();
        Activity page = Screens.follow(settings);
        assertEquals(VideoCloudStorageActivity.class, page.getClass());
        return page;
    }

    /** The service page's row opens the browser; its address, with the camera, language and home. */
    private String browse(Activity page, int rowName) {
        CameraSettingJobsTest.row(page, text(rowName)).performClick();
        // The click's effects are posted, so the main looper runs before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(TuyaHyBridBrowserActivity.class.getName(), browser.getComponent().getClassName());
        return browser.getStringExtra(BrowserActivity.EXTRA_URI);
    }

    private String query() {
        return "?instanceId=" + camera.uuid + "&lang=" + Locale.getDefault().getLanguage()
                + "&homeId=" + FamilyManager.getInstance().getCurrentHomeId();
    }

    @Test
    public void buyingTheServiceOpensTheShopAndLeavesItOffUnpaid() throws Exception {
        Activity page = servicePage(R.string.ipc_cloudstorage_status_notactive);
        // The buy row opens /ipc/cloud-storage on port 443 of the page host, followed by the
        // query. The domain white list stored in the whiteList preferences must hold both hosts,
        // joined by "|".
        assertEquals("https://pages.standin.invalid:443/ipc/cloud-storage" + query(), browse(page, R.string.ipc_cloudstorage_buy));
        assertEquals("pages.standin.invalid|smartapp.example", new PreferenceHelper(page.getApplicationContext(), "whiteList").getString("domainWhiteList", null));

        // After the shop page, a reopened service page must still read not active, and the cloud
        // must hold no served status for the camera, since nothing was paid.
        page.finish();
        servicePage(R.string.ipc_cloudstorage_status_notactive);
        assertFalse(Cloud.get().state(CameraApis.Storage.class).servedStatus.containsKey(camera.uuid));
    }

    @Test
    public void aRunningServiceIsManagedOnTheDeviceServicesPage() throws Exception {
        // A served status of "running" in the cloud makes the row read active, and the
        // device-services row then opens /ipc/device-service.
        Cloud.get().state(CameraApis.Storage.class).servedStatus.put(camera.uuid, "running");
        Activity page = servicePage(R.string.ipc_cloudstorage_status_active);
        assertTrue(browse(page, R.string.ipc_cloudstorage_device_state).startsWith("https://pages.standin.invalid:443/ipc/device-service?instanceId="));
    }
}

package com.tuya.smart.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.conga.smart.Screens;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.newui.activity.CameraFunctionActivity;
import com.tuya.smart.camera.newui.model.CameraSettingModel;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Cloud;
import standin.Homes;
import standin.Users;
import unnamed.EditableItem;
import unnamed.SimpleDisplayItem;

/** The camera's settings (jobs J16, J17): its setting pages publish the camera's data points and show what the camera reports back. */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingJobsTest {

    private static final String SCHEMA = "["
            + "{\"id\":\"101\",\"code\":\"basic_indicator\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}},"
            + "{\"id\":\"103\",\"code\":\"basic_flip\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}},"
            + "{\"id\":\"105\",\"code\":\"basic_private\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}},"
            + "{\"id\":\"108\",\"code\":\"basic_nightvision\",\"mode\":\"rw\",\"property\":{\"type\":\"enum\",\"range\":[\"0\",\"1\",\"2\"]}},"
            + "{\"id\":\"110\",\"code\":\"sd_status\",\"mode\":\"ro\",\"property\":{\"type\":\"value\",\"min\":1,\"max\":5}}]";

    private Homes homes;
    private Homes.Home flat;
    private Homes.Device camera;

    @Before
    public void homeWithCamera() throws Exception {
        Users.Account ana = Screens.signIn("ana@example.com", "secret1");
        homes = Cloud.get().state(Homes.class);
        flat = homes.addHome(ana.uid, "Flat", 0, 0, "", Arrays.asList("Living room"));
        Homes.Product product = homes.product("cam01");
        product.uiName = "commonCamera2";
        product.skills.put("p2pType", 2);
        Map<String, Object> dps = new HashMap<>();
        dps.put("101", false);
        dps.put("103", false);
        dps.put("105", false);
        dps.put("108", "0");
        dps.put("110", 1);
        camera = homes.addDevice(flat.id, "Door camera", "cam01", SCHEMA, dps);
        Screens.launch();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity open(Class<? extends Activity> page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page).putExtra("extra_camera_uuid", camera.devId);
        Activity activity = Robolectric.buildActivity(page, intent).setup().get();
        idle();
        return activity;
    }

    /** The row of the list whose name is the given text. */
    private static View row(Activity page, String name) {
        ViewGroup list = (ViewGroup) page.findViewById(R.id.rv_camera_setting_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_setting_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(name + " not in " + Screens.texts(page));
    }

    private String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    @Test
    public void j17SwitchPublishesItsDpAndShowsTheReport() {
        Activity page = open(CameraFunctionActivity.class);
        Switch light = (Switch) row(page, text(R.string.ipc_basic_status_indicator)).findViewById(R.id.sw_setting);
        assertFalse(light.isChecked());
        light.performClick();
        idle();
        assertEquals(true, camera.dps.get("101"));
        assertTrue(((Switch) row(page, text(R.string.ipc_basic_status_indicator)).findViewById(R.id.sw_setting)).isChecked());
    }

    @Test
    public void j17NightVisionModeIsPickedFromTheSheet() {
        Activity page = open(CameraFunctionActivity.class);
        row(page, text(R.string.ipc_basic_night_vision)).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView modes = (ListView) sheet.findViewById(R.id.dialog_action_sheet);
        modes.performItemClick(null, 2, modes.getAdapter().getItemId(2));
        idle();
        assertEquals("2", camera.dps.get("108"));
        assertFalse(sheet.isShowing());
        assertEquals(text(R.string.open), ((TextView) row(page, text(R.string.ipc_basic_night_vision)).findViewById(R.id.tv_setting_value)).getText().toString());
    }

    private List<String> settingRows() {
        CameraSettingModel model = new CameraSettingModel(RuntimeEnvironment.getApplication(), new SafeHandler(Looper.getMainLooper()), camera.devId);
        List<String> rows = new ArrayList<>();
        for (IDisplayableItem item : model.getListShowData()) {
            if (item instanceof SimpleDisplayItem) {
                rows.add(((SimpleDisplayItem) item).getSubtitle());
            } else if (item instanceof EditableItem || item.getTitle() != null) {
                rows.add(item.getTitle());
            }
        }
        model.onDestroy();
        return rows;
    }

    @Test
    public void j16RowsFollowTheCameraKindShareAndState() throws Exception {
        List<String> rows = settingRows();
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList(text(R.string.ipc_basic_feature_list), text(R.string.ipc_basic_hibernate),
                text(R.string.action_share), text(R.string.cancel_connect))));

        homes.report(camera.devId, java.util.Collections.<String, Object>singletonMap("105", true));
        idle();
        rows = settingRows();
        assertFalse(rows.contains(text(R.string.ipc_basic_feature_list)));
        assertTrue(rows.contains(text(R.string.ipc_basic_hibernate)));

        homes.setOnline(camera.devId, false);
        rows = settingRows();
        assertFalse(rows.contains(text(R.string.ipc_basic_hibernate)));
        assertTrue(rows.contains(text(R.string.action_dev_info)));

        homes.product("cam01").uiName = "someCamera";
        homes.setOnline(camera.devId, true);
        rows = settingRows();
        assertFalse(rows.contains(text(R.string.ipc_basic_hibernate)));
    }
}

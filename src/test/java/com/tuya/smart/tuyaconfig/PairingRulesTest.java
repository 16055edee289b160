/*
 * Checks under Robolectric the rules that device pairing rests on: which page DeviceTypePresenter
 * opens for each kind of device, when a run that finds nothing fails and where its help leads, how
 * a device bound to another account is shown, that the category list survives a failing cloud
 * call, and what stops a sub-device from being added. Each test starts from signedInWithAHome.
 * Time and queued work are driven by PairingJobsTest's advance, idle and next, so screens are read
 * only after the posted work has run.
 */
package com.tuya.smart.tuyaconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.tuya.smart.tuyaconfig.PairingJobsTest.advance;
import static com.tuya.smart.tuyaconfig.PairingJobsTest.idle;
import static com.tuya.smart.tuyaconfig.PairingJobsTest.next;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.conga.smart.Screens;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.PreferencesUtil;
import com.tuya.smart.tuyaconfig.base.activity.ConfigDeviceWebViewActivity;
import com.tuya.smart.tuyaconfig.base.activity.ConfigHelpActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceAllTypeActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceApConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceEzConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceQRCodeConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.GPRSTipActivity;
import com.tuya.smart.tuyaconfig.base.activity.zigbee.DeviceTypeZigbeeActivity;
import com.tuya.smart.tuyaconfig.base.activity.zigbee.NewDeviceGWConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.zigbee.SmartGatewayActivity;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBean;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.Activators;
import standin.Cloud;
import standin.CloudException;
import standin.Homes;
import standin.Request;
import standin.Users;
import unnamed.DeviceTypePresenter;

/** The rules the pairing jobs rest on: the page of each category, timeouts, refused devices, the cached list. */
@RunWith(RobolectricTestRunner.class)
public class PairingRulesTest {

    private Homes homes;
    private Homes.Home flat;

    /**
     * Signs in first so that addHome can take the account's uid, then makes the new home the
     * current family, so pairing and the gateway checks look at it.
     */
    @Before
    public void signedInWithAHome() throws Exception {
        Users.Account ana = Screens.signIn("ana@example.com", "secret1");
        homes = Cloud.get().state(Homes.class);
        flat = homes.addHome(ana.uid, "Flat", 0, 0, "", Arrays.asList("Living room"));
        FamilyManager.getInstance().updateCurrentFamilyId(flat.id);
    }

    @Test
    public void thePageOfACategoryFollowsItsCapabilityAndLinkModes() {
        // A bare activity to start from, since page() reads each intent it starts in turn; the
        // cases vary only capability, category, link modes and network method.
        Activity from = Robolectric.setupActivity(Activity.class);
        assertEquals(GPRSTipActivity.class.getName(), page(from, type(4, "dw", null, null)).getComponent().getClassName());
        assertEquals(NewDeviceGWConfigActivity.class.getName(), page(from, type(4097, "wg", null, "ap")).getComponent().getClassName());
        assertEquals(DeviceTypeZigbeeActivity.class.getName(), page(from, type(4096, "mcs", null, "ap")).getComponent().getClassName());
        assertEquals(DeviceApConfigActivity.class.getName(), page(from, type(1, "sp", 2, null)).getComponent().getClassName());
        // Link modes here are [4, 1]; the QR page opens and is given the category.
        Intent qc = page(from, type(1, "sp", 4, null));
        assertEquals(DeviceQRCodeConfigActivity.class.getName(), qc.getComponent().getClassName());
        assertEquals("sp", qc.getStringExtra("extra_gategory"));
        assertEquals(DeviceApConfigActivity.class.getName(), page(from, type(1, "qn", null, "ap")).getComponent().getClassName());
        assertTrue(page(from, type(1, "cz", null, "ez")).getBooleanExtra("config_only_support_ez", false));
        // With no link modes and no network method, category "dj" falls to the EZ page, which gets
        // the pid. The category's display is also stored as JSON: type() set ezTip to "tip of dj",
        // so the preference holds {"ezTip":"tip of dj"}.
        Intent fallback = page(from, type(1, "dj", null, null));
        assertEquals(DeviceEzConfigActivity.class.getName(), fallback.getComponent().getClassName());
        assertEquals("pid-dj", fallback.getStringExtra("intent_data_pid"));
        assertEquals("{\"ezTip\":\"tip of dj\"}", PreferencesUtil.getString("device_type_config_json", ""));
    }

    @Test
    public void aRunThatFindsNoDeviceEndsOnTheFailurePageWithItsHelp() throws Exception {
        // No waiting devices, so the run can only time out.
        Cloud.get().state(Activators.class).waiting.clear();
        Activity ez = ezPage();
        // Time counts from when ezPage returns: at 119 s the run shows 99% and has not failed, and
        // 5 s more (124 s) brings the failure text, so the timeout falls between the two.
        advance(119000);
        assertTrue(Screens.texts(ez).contains("99%"));
        assertFalse(Screens.texts(ez).contains("Adding failed"));
        advance(5000);
        assertTrue(Screens.texts(ez).contains("Adding failed"));
        // The help link opens ConfigHelpActivity. Its EZ help opens the web page with the help URL
        // that ezPage wrote into the config JSON, and the help page then finishes.
        ez.findViewById(R.id.tv_add_device_help).performClick();
        Activity help = next(ez);
        assertTrue(help instanceof ConfigHelpActivity);
        help.findViewById(R.id.tv_ez_help).performClick();
        Intent web = shadowOf(help).getNextStartedActivity();
        assertEquals(ConfigDeviceWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://smartapp.example/help/ez", web.getStringExtra("Uri"));
        assertTrue(help.isFinishing());
    }

    @Test
    public void aDeviceBoundElsewhereIsRefusedWith1007AndListed() throws Exception {
        // Bob's plug is bound in a home of another account; the waiting entry for its devId, named
        // "Old plug", is what the activator reports during the run.
        Users.Account bob = Cloud.get().users().create("34", "bob@example.com", "secret1");
        Homes.Device bobs = homes.addDevice(homes.addHome(bob.uid, "Bob's", 0, 0, "", null).id, "Bob's plug", "standin_plug", null, null);
        Activators.Waiting taken = new Activators.Waiting(bobs.devId, Activators.EZ, null);
        taken.name = "Old plug";
        Cloud.get().state(Activators.class).waiting.add(taken);
        Activity ez = ezPage();
        // After 12 s the result page lists the light and the refused plug with its reason, yet the
        // flat holds one device, so the refused plug was not added.
        advance(12000);
        assertTrue(Screens.texts(ez).containsAll(Arrays.asList("Devices added", "Light", "Old plug",
                "The device is already added to a home", "Feedback")));
        assertEquals(1, flat.devIds.size());
    }

    @Test
    public void theCategoryListIsServedFromItsCacheWhenTheCloudFails() throws Exception {
        // The first open reaches the cloud and fills the cache; idle lets the load finish before
        // the texts are read.
        Activity first = Robolectric.buildActivity(DeviceAllTypeActivity.class).setup().get();
        idle();
        assertTrue(Screens.texts(first).contains("Heater"));
        // From here the category API fails every call with SERVICE_DOWN, so "Heater" on the second
        // page can only come from what the first load kept.
        Cloud.get().register("tuya.m.category.scheme", new Cloud.Api() {
            @Override
            public Object call(Request request) throws CloudException {
                throw new CloudException("SERVICE_DOWN", "down");
            }
        });
        Activity again = Robolectric.buildActivity(DeviceAllTypeActivity.class).setup().get();
        idle();
        assertTrue(Screens.texts(again).contains("Heater"));
    }

    @Test
    public void subDevicesNeedAGatewayInTheHomeAndAnAdministrator() throws Exception {
        Activity zigbee = Robolectric.buildActivity(DeviceTypeZigbeeActivity.class).setup().get();
        idle();
        PairingJobsTest.tapText(zigbee, "Zigbee sensor");
        assertTrue(inDialog("No gateway") && inDialog("Add a Zigbee gateway first."));
        assertNull(shadowOf(zigbee).getNextStartedActivity());

        // 4097 is the capability the first test maps to the gateway page. It is set before the hub
        // is added and the flat's first member loses admin, so the admin rule is the one tested.
        homes.product("standin_gateway").capability = 4097;
        Homes.Device hub = homes.addDevice(flat.id, "Hub", "standin_gateway", null, null);
        flat.members.get(0).admin = false;
        Activity page = Robolectric.buildActivity(SmartGatewayActivity.class, new Intent().putExtra("devid", hub.devId)).setup().get();
        idle();
        page.findViewById(R.id.rl_add_child_dev).performClick();
        idle();
        assertTrue(inDialog("Only the home's administrators can do this."));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    private static boolean inDialog(String text) {
        return PairingJobsTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
    }

    /**
     * The config JSON written here holds the help URL that the failure test expects. The steps
     * pick the light's status option, enter an SSID and go on, with idle after each click so the
     * next view exists.
     */
    private Activity ezPage() throws Exception {
        Intent intent = new Intent().putExtra("intent_data_pid", "standin_light");
        PreferencesUtil.set("device_type_config_json", "{\"ezAddBtText\":\"Next\",\"ezTip\":\"Blink\",\"ezHelpUrl\":\"https://smartapp.example/help/ez\"}");
        Activity ez = Robolectric.buildActivity(DeviceEzConfigActivity.class, intent).setup().get();
        ez.findViewById(R.id.status_light_option).performClick();
        idle();
        ((EditText) ez.findViewById(R.id.et_wifi_ssid)).setText("Home-2G");
        ez.findViewById(R.id.tv_wifi_next).performClick();
        idle();
        return ez;
    }

    /**
     * Builds a category for page(): the pid is "pid-" plus the category, link modes are [linkMode,
     * 1] or null, and the display carries ezTip "tip of <category>".
     */
    private static DeviceTypeBeanWrapper type(int capability, String category, Integer linkMode, String networkMethod) {
        DeviceTypeBean bean = new DeviceTypeBean();
        bean.setPid("pid-" + category);
        bean.setCapability(capability);
        bean.setCategory(category);
        bean.setLinkModes(linkMode == null ? null : Arrays.asList(linkMode, 1));
        bean.setNetworkMethod(networkMethod);
        com.syteno.stencil.bean.DeviceTypeConfigBean display = new com.syteno.stencil.bean.DeviceTypeConfigBean();
        display.setEzTip("tip of " + category);
        bean.setDisplay(display);
        return new DeviceTypeBeanWrapper(bean);
    }

    /** The page that the category opens. */
    private static Intent page(Activity from, DeviceTypeBeanWrapper type) {
        // getNextStartedActivity takes the oldest unread started intent, so each call sees only
        // what this start produced; if nothing was started it gives null.
        DeviceTypePresenter.startConfigActivity(from, type);
        return shadowOf(from).getNextStartedActivity();
    }
}

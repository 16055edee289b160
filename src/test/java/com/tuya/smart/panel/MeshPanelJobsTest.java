/*
 * Opens a Bluetooth mesh node's React panel from its home-page card and drives it through
 * presenters built by ActionFactory. The setup creates one lamp node in mesh01 with node id 0a,
 * one switch dp and a written panel file. ActionFactory gives BlueMeshDevicePresenter for a target
 * with only a devId and BlueMeshGroupPresenter when a group id is set. Tests check control,
 * offline refusal, timers, the "more" pages of node and group, firmware upgrade success and
 * failure, and dp queries through BlueMeshBusiness.
 */
package com.tuya.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.bluemesh.activity.MeshGroupListActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import android.widget.EditText;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import java.time.Duration;
import android.content.Intent;
import android.os.Bundle;

import com.conga.smart.Screens;
import com.syteno.stencil.utils.TYRCTFileUtil;
import com.tuya.smart.bluemesh.activity.MeshAlarmActivity;
import com.tuya.smart.panel.base.activity.BasePanelReactActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Cloud;
import standin.Homes;
import standin.Ota;
import unnamed.ActionFactory;
import unnamed.BasePanelPresenter2;
import unnamed.BlueMeshBusiness;
import unnamed.BlueMeshDevicePresenter;
import unnamed.BlueMeshGroupPresenter;
import unnamed.ControlTarget;

/** A Bluetooth mesh node's panel, opened from its card on the home page. */
@RunWith(RobolectricTestRunner.class)
public class MeshPanelJobsTest {
    private Homes homes;
    private Homes.Home flat;
    private Homes.Device lamp;

    /**
     * Sets capability, ui and uiType on the product so the node's card opens the React panel page.
     */
    @Before
    public void meshLampInTheHome() throws Exception {
        homes = Cloud.get().state(Homes.class);
        flat = homes.addHome(Screens.signIn("ana@example.com", "secret1").uid, "Flat", 0, 0, "",
                Arrays.asList("Living room"));
        Homes.Product product = homes.product("meshlamp");
        product.name = "Mesh lamp";
        product.category = "0401,0402";
        product.capability = 1024;
        product.ui = "00mesh_1.0.0";
        product.uiType = "RN";
        product.schema = "[{\"id\":\"1\",\"code\":\"switch\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}}]";
        lamp = homes.addDevice(flat.id, "Lamp", "meshlamp", product.schema, java.util.Collections.<String, Object>singletonMap("1", false));
        lamp.meshId = "mesh01";
        lamp.nodeId = "0a";
        homes.placeDevice(lamp.devId, flat.rooms.get(0));
        // Writes the main file for "00mesh" version 1.0.0, matching product.ui.
        PanelJobsTest.write(TYRCTFileUtil.RNUIMainPath(TYRCTFileUtil.generateRNFileDirName("00mesh", "1.0.0", null)));
    }

    @Test
    public void meshNodePanelGivesAndControlsTheNode() throws Exception {
        Activity home = Screens.launch();
        // For a mesh node the panel intent is started right away after the tap, with no link wait.
        assertTrue(PanelJobsTest.tapTag(home.getWindow().getDecorView(), "card"));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(BasePanelReactActivity.class.getName(), intent.getComponent().getClassName());
        Activity panel = Robolectric.buildActivity(Activity.class, intent).create().get();

        // The launch options carry the mesh fields. The test expects pcc to be "0401", the first
        // code in the category "0401,0402".
        Bundle devInfo = BlueMeshBusiness.getRctMeshPresenter(panel, lamp.devId).getLaunchOptions().getBundle("devInfo");
        assertEquals("0a", devInfo.getString("nodeId"));
        assertEquals("mesh01", devInfo.getString("meshId"));
        assertEquals("0401", devInfo.getString("pcc"));

        BasePanelPresenter2 presenter = ActionFactory.create(new ControlTarget.Builder().setDevId(lamp.devId).build(), panel);
        assertTrue(presenter instanceof BlueMeshDevicePresenter);
        List<String> answers = new ArrayList<>();
        presenter.publishDps("{\"1\":true}", PanelJobsTest.recorder(answers));
        PanelJobsTest.idle();
        assertEquals(Arrays.asList("ok"), answers);
        assertEquals(true, lamp.dps.get("1"));

        // Offline, the second publish is answered with "error DEVICE_OFFLINE", and dp 1 keeps the
        // true set by the first publish.
        homes.setOnline(lamp.devId, false);
        presenter.publishDps("{\"1\":false}", PanelJobsTest.recorder(answers));
        PanelJobsTest.idle();
        assertEquals("error DEVICE_OFFLINE", answers.get(1));
        assertEquals(true, lamp.dps.get("1"));

        // Opening a dp timer from a mesh node goes to MeshAlarmActivity, carrying the mesh id as
        // an extra.
        presenter.startDpAlarm("1", "Lamp", 0, 0);
        Intent timers = shadowOf(panel).getNextStartedActivity();
        assertEquals(MeshAlarmActivity.class.getName(), timers.getComponent().getClassName());
        assertEquals("mesh01", timers.getStringExtra("extra_mesh_id"));
        presenter.onDestroy();
    }

    @Test
    public void meshGroupPanelControlsItsNodes() throws Exception {
        Homes.Device spot = homes.addDevice(flat.id, "Spot", "meshlamp", homes.product("meshlamp").schema,
                java.util.Collections.<String, Object>singletonMap("1", false));
        spot.meshId = "mesh01";
        spot.nodeId = "0b";
        // The group holds both nodes of mesh01. Its type 1, mesh id and local id "8001" are set by
        // hand to the values the mesh group page saves.
        Homes.Group group = homes.addGroup(flat.id, "meshlamp", "Lights", Arrays.asList(lamp.devId, spot.devId));
        group.type = 1;
        group.meshId = "mesh01";
        group.localId = "8001";
        Activity home = Screens.launch();
        // The panel intent carries both the devId and the group id, while the presenter itself is
        // built from the ControlTarget.
        Intent intent = new Intent().putExtra("devId", lamp.devId).putExtra("extra_group_id", group.id);
        Activity panel = Robolectric.buildActivity(Activity.class, intent).create().get();

        BasePanelPresenter2 presenter = ActionFactory.create(new ControlTarget.Builder().setDevId(lamp.devId)
                .setGroupId(group.id).build(), panel);
        assertTrue(presenter instanceof BlueMeshGroupPresenter);
        List<String> answers = new ArrayList<>();
        presenter.publishDps("{\"1\":true}", PanelJobsTest.recorder(answers));
        PanelJobsTest.idle();
        // One publish to the group gives a single "ok" and switches on both nodes.
        assertEquals(Arrays.asList("ok"), answers);
        assertEquals(true, lamp.dps.get("1"));
        assertEquals(true, spot.dps.get("1"));
        presenter.onDestroy();
        home.finish();
    }

    /** The mesh group's "more" page: renaming goes to the mesh group, its devices to the mesh group editor. */
    @Test
    public void meshGroupMorePageRenamesAndEditsTheMeshGroup() throws Exception {
        Homes.Group group = homes.addGroup(flat.id, "meshlamp", "Lights", Arrays.asList(lamp.devId));
        group.type = 1;
        group.meshId = "mesh01";
        group.localId = "8001";
        Activity home = Screens.launch();
        // The panel is built from an empty intent; only the presenter's ControlTarget points it at
        // the group.
        Activity panel = Robolectric.buildActivity(Activity.class, new Intent()).create().get();
        BasePanelPresenter2 presenter = ActionFactory.create(new ControlTarget.Builder().setDevId(lamp.devId)
                .setGroupId(group.id).build(), panel);
        presenter.openMoreMenu();
        Activity more = PanelJobsTest.next(panel, PanelMoreActivity.class);
        PanelJobsTest.tapRow(more, "Group name");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.syteno.stencil.R.id.et_name)).setText("Ceiling");
        dialog.findViewById(com.syteno.stencil.R.id.tv_confirm).performClick();
        PanelJobsTest.idle();
        assertEquals("Ceiling", group.name);
        assertTrue(PanelJobsTest.rows(more).contains("Ceiling"));
        PanelJobsTest.tapRow(more, "Devices of the group");
        // "Devices of the group" starts the mesh group editor.
        Intent edit = shadowOf(more).getNextStartedActivity();
        assertEquals(MeshGroupListActivity.class.getName(), edit.getComponent().getClassName());
        presenter.onDestroy();
        home.finish();
    }

    /** The mesh node's "more" page: renaming over the mesh, its groups, the firmware check and upgrade, removal. */
    @Test
    public void meshNodeMorePageRenamesUpgradesAndRemovesTheNode() throws Exception {
        // An offer of 2.0.0 is made so that the firmware check finds a newer version.
        Cloud.get().state(Ota.class).offer("meshlamp", 0, "2.0.0", "Smoother dimming");
        Activity home = Screens.launch();
        assertTrue(PanelJobsTest.tapTag(home.getWindow().getDecorView(), "card"));
        Activity panel = Robolectric.buildActivity(Activity.class, shadowOf(home).getNextStartedActivity()).create().get();
        BasePanelPresenter2 presenter = ActionFactory.create(new ControlTarget.Builder().setDevId(lamp.devId).build(), panel);
        presenter.openMoreMenu();
        Activity more = PanelJobsTest.next(panel, PanelMoreActivity.class);
        PanelJobsTest.tapRow(more, "Device name");
        // Renaming the node changes the device's name and the row shown on the "more" page.
        PanelJobsTest.rename("Desk lamp");
        assertEquals("Desk lamp", lamp.name);
        assertTrue(PanelJobsTest.rows(more).contains("Desk lamp"));

        PanelJobsTest.tapRow(more, "Create a group");
        // "Create a group" on a node's page also leads to MeshGroupListActivity.
        Intent groups = shadowOf(more).getNextStartedActivity();
        assertEquals(MeshGroupListActivity.class.getName(), groups.getComponent().getClassName());

        PanelJobsTest.tapRow(more, "Firmware update");
        PanelJobsTest.idle();
        assertTrue(PanelJobsTest.dialogTexts().containsAll(Arrays.asList("New firmware 2.0.0", "Smoother dimming")));
        PanelJobsTest.confirm();
        // Two upgrade steps of looper time leave the progress dialog at 50.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * Ota.STEP_MS));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(50, progress.getProgress());
        // 2 s more lets the upgrade finish: the version becomes 2.0.0, the progress closes and an
        // "Upgraded" dialog shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("2.0.0", lamp.verSw);
        assertFalse(progress.isShowing());
        assertTrue(PanelJobsTest.dialogTexts().contains("Upgraded"));

        // A second check finds no newer firmware and shows the current version.
        PanelJobsTest.tapRow(more, "Firmware update");
        PanelJobsTest.idle();
        assertTrue(PanelJobsTest.dialogTexts().contains("The firmware is up to date (V2.0.0)"));

        // Removal with confirm deletes the device from the cloud state and closes the page.
        more.findViewById(R.id.action_unconnect).performClick();
        PanelJobsTest.confirm();
        assertFalse(homes.devices.containsKey(lamp.devId));
        assertTrue(more.isFinishing());
        presenter.onDestroy();
    }

    /** An upgrade that the node cannot run ends the progress and tells so; the node keeps its version. */
    @Test
    public void meshNodeUpgradeThatFailsSaysSo() throws Exception {
        Cloud.get().state(Ota.class).offer("meshlamp", 0, "2.0.0", "Smoother dimming");
        // The node is offline before the page opens, so the upgrade it is asked to run cannot
        // complete.
        homes.setOnline(lamp.devId, false);
        Activity home = Screens.launch();
        // Opens the node's "more" page straight from the home page, without a panel.
        PanelMoreActivity.gotPanelMoreActivity(home, 2, lamp.devId, "Lamp", -1);
        Activity more = PanelJobsTest.next(home, PanelMoreActivity.class);
        PanelJobsTest.tapRow(more, "Firmware update");
        PanelJobsTest.idle();
        PanelJobsTest.confirm();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // 6 s of looper time is given before checking that the progress dialog is closed and the
        // failure toast is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(progress.isShowing());
        assertEquals("The update failed", ShadowToast.getTextOfLatestToast());
        assertFalse("2.0.0".equals(lamp.verSw));
    }

    /** A panel's query of one dp reaches the node through the mesh module; a query without a dp is refused. */
    @Test
    public void meshPanelQueriesADpOfTheNode() throws Exception {
        Screens.launch();
        List<String> answers = new ArrayList<>();
        // The first query asks for dp 1; the second passes an empty list.
        BlueMeshBusiness.requestMeshWithList("mesh01", lamp.devId, new ArrayList<Object>(Arrays.asList("1")),
                PanelJobsTest.recorder(answers));
        BlueMeshBusiness.requestMeshWithList("mesh01", lamp.devId, new ArrayList<Object>(),
                PanelJobsTest.recorder(answers));
        PanelJobsTest.idle();
        // The empty query's refusal is recorded before the dp query's answer, so "error 11002"
        // comes first in the list.
        assertEquals(Arrays.asList("error 11002", "ok"), answers);
    }
}

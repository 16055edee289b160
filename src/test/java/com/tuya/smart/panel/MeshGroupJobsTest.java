/*
 * Builds and edits Bluetooth mesh groups through MeshGroupListActivity. The setup signs in, adds a
 * home and a mesh lamp product with one switch dp, and creates two nodes of mesh "mesh01" with
 * node ids 0a and 0b. Each test opens the page from the home page, picks rows with tap, confirms
 * with done and the naming dialog, and then checks the group held in homes.groups.
 */
package com.tuya.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;

import com.conga.smart.Screens;
import com.tuya.smart.bluemesh.activity.MeshGroupListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import standin.Cloud;
import standin.Homes;

/** Making a Bluetooth mesh group of a mesh's nodes and changing its nodes. */
@RunWith(RobolectricTestRunner.class)
public class MeshGroupJobsTest {
    /**
     * Kept as a field so tests can read homes.groups and change a device's online state after the
     * setup.
     */
    private Homes homes;
    private Homes.Device lamp;
    private Homes.Device lamp2;

    @Before
    public void twoMeshLampsInTheHome() throws Exception {
        homes = Cloud.get().state(Homes.class);
        Homes.Home flat = homes.addHome(Screens.signIn("ana@example.com", "secret1").uid, "Flat", 0, 0, "",
                Arrays.asList("Living room"));
        // Category "0401,0402" is the same string the tests pass to startAdd and startEdit.
        Homes.Product product = homes.product("meshlamp");
        product.name = "Mesh lamp";
        product.category = "0401,0402";
        product.schema = "[{\"id\":\"1\",\"code\":\"switch\",\"mode\":\"rw\",\"property\":{\"type\":\"bool\"}}]";
        lamp = node(flat, "Lamp", "0a");
        lamp2 = node(flat, "Desk lamp", "0b");
    }

    /**
     * Each node is created with the product's schema and its switch off, and only then given its
     * mesh id and node id.
     */
    private Homes.Device node(Homes.Home flat, String name, String nodeId) throws Exception {
        Homes.Device device = homes.addDevice(flat.id, name, "meshlamp", homes.product("meshlamp").schema,
                Collections.<String, Object>singletonMap("1", false));
        device.meshId = "mesh01";
        device.nodeId = nodeId;
        return device;
    }

    /**
     * Clicks the row at this position, passing the position as the id too, then idles the main
     * looper so the check state updates.
     */
    private void tap(Activity page, int position) {
        ListView list = page.findViewById(R.id.panel_list);
        list.performItemClick(list.getChildAt(position), position, position);
        PanelJobsTest.idle();
    }

    /**
     * Taps the toolbar's Done action and then gives the main looper 2 s, so the save finishes
     * before the caller reads the result.
     */
    private static void done(MeshGroupListActivity page) {
        page.getToolBar().getMenu().performIdentifierAction(R.id.action_done, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void makeAMeshGroupThenTakeANodeOut() throws Exception {
        Activity home = Screens.launch();
        MeshGroupListActivity.startAdd(home, "meshlamp", lamp.devId, "mesh01", "0401,0402");
        MeshGroupListActivity page = PanelJobsTest.next(home, MeshGroupListActivity.class);
        // Both nodes of mesh01 are listed as rows.
        assertEquals(2, ((ListView) page.findViewById(R.id.panel_list)).getCount());
        tap(page, 0);
        tap(page, 1);
        done(page);
        // Confirming the naming dialog keeps its default name, which the assertions below expect
        // to be "Mesh group 1".
        Dialog name = ShadowDialog.getLatestDialog();
        name.findViewById(com.syteno.stencil.R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Only one group exists at this point, so the first value is the one just made.
        Homes.Group group = homes.groups.values().iterator().next();
        assertEquals("Mesh group 1", group.name);
        assertEquals("8001", group.localId);
        assertEquals(1, group.type);
        assertEquals(2, group.devIds.size());
        assertTrue(page.isFinishing());

        // Reopens the editor for the saved group; row 1 comes already checked, and tapping it
        // unchecks that node.
        MeshGroupListActivity.startEdit(home, "meshlamp", lamp.devId, "mesh01", group.id, group.name, "0401,0402");
        MeshGroupListActivity edit = PanelJobsTest.next(home, MeshGroupListActivity.class);
        assertTrue(((ListView) edit.findViewById(R.id.panel_list)).isItemChecked(1));
        tap(edit, 1);
        done(edit);
        // Only one of the two nodes remains in the group after the edit.
        assertEquals(1, group.devIds.size());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aNodeOutOfReachIsListedAndTheGroupKeepsTheOthers() throws Exception {
        Activity home = Screens.launch();
        MeshGroupListActivity.startAdd(home, "meshlamp", lamp.devId, "mesh01", "0401,0402");
        MeshGroupListActivity page = PanelJobsTest.next(home, MeshGroupListActivity.class);
        tap(page, 0);
        tap(page, 1);
        // The second node goes offline after it is chosen but before Done, so changing it fails
        // while the first node still succeeds.
        homes.setOnline(lamp2.devId, false);
        done(page);
        ShadowDialog.getLatestDialog().findViewById(com.syteno.stencil.R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The failure is reported in a dialog while the group is saved with the reachable node
        // alone.
        assertTrue(PanelJobsTest.dialogTexts().contains("These devices could not be changed"));
        Homes.Group group = homes.groups.values().iterator().next();
        assertEquals(Collections.singletonList(lamp.devId), group.devIds);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The page finishes only after the failure dialog's positive button is pressed.
        PanelJobsTest.idle();
        assertTrue(page.isFinishing());
    }
}

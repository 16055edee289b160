/*
 * Robolectric tests that drive the device-sharing pages by tapping through them and check the
 * results against the shared cloud state in `Homes` and `ReceivedShares`. Setup signs in one
 * account and creates two more accounts. It builds a home with two rooms holding a lamp, a plug
 * and a lock, and shares a heater from the third account's home with the signed-in one. The
 * helpers `overview`, `next`, `row`, `confirm` and `commit` open pages, press rows and confirm
 * dialogs. Each test must call `next` in the same order the pages were started, because each call
 * takes the next recorded intent.
 */
package com.tuya.smart.personal;

import static com.tuya.smart.personal.PersonalJobsTest.find;
import static com.tuya.smart.personal.PersonalJobsTest.idle;
import static com.tuya.smart.personal.PersonalJobsTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.conga.smart.Screens;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.family.activity.LinkAccountActivity;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.personal.base.activity.share.AddNewPersonShareActivity;
import com.tuya.smart.personal.base.activity.share.AddShareDevicesActivity;
import com.tuya.smart.personal.base.activity.share.DevShareEditActivity;
import com.tuya.smart.personal.base.activity.share.GroupShareEditActivity;
import com.tuya.smart.personal.base.activity.share.NotSupportShareDeviceActivity;
import com.tuya.smart.personal.base.activity.share.NotSupportShareHelpActivity;
import com.tuya.smart.personal.base.activity.share.SharedActivity;
import com.tuya.smart.personal.base.activity.share.UserShareDetailActivity;
import com.tuya.smart.personalcenter.api.ShareService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import standin.Cloud;
import standin.Homes;
import standin.ReceivedShares;
import standin.Users;
import unnamed.DevicePanelPresenter;
import unnamed.MicroServiceManager;
import unnamed.UrlRouter;

/** Device sharing: the overview from the personal center, one share, sharing with an account, unshareable devices, a device's and a group's shares. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {
    /**
     * The receiving account's name. The tests type it on the new-share page and look for it on the
     * share rows.
     */
    private static final String BOB = "600111222";

    private Users.Account ana;
    private Users.Account bob;
    private Homes homes;
    private Homes.Home flat;
    private Homes.Device lamp;
    private Homes.Device plug;
    private Homes.Device heater;
    /**
     * Sharing relations that the tests seed and read directly, around the pages under test.
     */
    private ReceivedShares shares;

    /**
     * Builds fresh accounts, homes and devices before every test, so no share state carries over
     * between tests.
     */
    @Before
    public void homesAndAccounts() throws Exception {
        ana = Screens.signIn("ana@example.com", "secret1");
        bob = Cloud.get().users().create("1", BOB, "secret1");
        Users.Account carl = Cloud.get().users().create("1", "carl@example.com", "secret1");
        homes = Cloud.get().state(Homes.class);
        shares = Cloud.get().state(ReceivedShares.class);
        flat = homes.addHome(ana.uid, "Flat", 0, 0, "", Arrays.asList("Living room", "Bedroom"));
        // The product attributes are set before `addDevice`, so each device is created with them
        // already in place.
        homes.product("lamp01").category = "dj";
        lamp = homes.addDevice(flat.id, "Lamp", "lamp01", null, null);
        homes.placeDevice(lamp.devId, flat.rooms.get(0));
        plug = homes.addDevice(flat.id, "Plug", "plug01", null, null);
        homes.placeDevice(plug.devId, flat.rooms.get(1));
        // The tests expect the lock, whose product gets this capability value, to be left out of
        // the shareable devices and listed as one that cannot be shared.
        homes.product("lock01").capability = 1024;
        homes.addDevice(flat.id, "Lock", "lock01", null, null);
        // The heater sits in the third account's home and is shared with the signed-in account, so
        // the received tab always has one entry, and the relations map starts with one relation.
        heater = homes.addDevice(homes.addHome(carl.uid, "Carl's", 0, 0, "", null).id, "Heater", "heater01", null, null);
        shares.share(heater.devId, ana.uid);
    }

    /**
     * Lets one second of posted main-looper work run after each test, so delayed callbacks still
     * queued by a page get to run.
     */
    @After
    public void drawLastFrame() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** The share overview, from its entry in the personal center. */
    private static SharedActivity overview() throws Exception {
        // Opens the sixth entry of the shell's tab bar. The tests rely on it being the personal
        // center, where the "Device sharing" row starts the share overview.
        Activity shell = Screens.launch();
        ((ViewGroup) shell.findViewById(com.tuya.smart.appshell.R.id.appshell_tab_bar)).getChildAt(5).performClick();
        idle();
        tapText(shell, "Device sharing");
        return next(shell, SharedActivity.class);
    }

    /** Opens the page of {@code type} that {@code from} started. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent that `from` started most recently and has not yet been consumed. It
        // fails if there is none or if it targets another class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The page is built with the same intent, so its extras reach it. `setup()` runs the
        // create, start and resume steps before the caller reads views.
        T page = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return page;
    }

    /** The row of a list (the visible one whose rows show {@code text}), clicked or long-pressed. */
    private static void row(View root, String text, boolean longPress) {
        View shown = find(root, text);
        assertNotNull("no row " + text, shown);
        View view = shown;
        // Walks up from the matching text until it reaches a direct child of a `ListView` or a
        // view that takes the wanted kind of click. Example: a text inside a row layout climbs to
        // the row whose parent is the list.
        while (!(view.getParent() instanceof ListView) && !(longPress ? view.isLongClickable() : view.isClickable())) {
            view = (View) view.getParent();
        }
        // List rows are pressed through the list itself, so the item listeners receive the row's
        // position. The position is passed as the id as well.
        if (view.getParent() instanceof ListView) {
            ListView list = (ListView) view.getParent();
            int position = list.getPositionForView(view);
            if (longPress) {
                // The long-press listener is called directly. The list must have one set, or this
                // throws.
                list.getOnItemLongClickListener().onItemLongClick(list, view, position, position);
            } else {
                list.performItemClick(view, position, position);
            }
        } else if (longPress) {
            view.performLongClick();
        } else {
            view.performClick();
        }
        idle();
    }

    /**
     * Presses the positive button of the newest dialog. It handles both the support-library and
     * the framework `AlertDialog`, since pages may show either kind.
     */
    private static void confirm() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        idle();
    }

    /**
     * Text of the newest dialog's standard message view. It fails if that dialog has no such view.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Fires the commit item of a page's top toolbar, as tapping it would, then drains the looper.
     */
    private static void commit(Activity page) {
        ((Toolbar) page.findViewById(R.id.toolbar_top_view)).getMenu().performIdentifierAction(R.id.action_commit, 0);
        idle();
    }

    /** Types the phone number on the new-share page and shares. */
    private static void shareWith(AddNewPersonShareActivity page, String phone) {
        ((EditText) page.findViewById(R.id.phone)).setText(phone);
        commit(page);
    }

    /**
     * The relation from the signed-in account to the receiving account for the home. The tests add
     * to its `devIds` before any share exists, so the call must hand back a usable relation in
     * that case too.
     */
    private ReceivedShares.Relation toBob() {
        return shares.relation(ana.uid, bob.uid, flat.id);
    }

    /**
     * Searches every relation regardless of sender or home, and returns true on the first one
     * whose receiver is the receiving account. This covers shares of a single device or a group,
     * wherever they are stored.
     */
    private boolean sharedWithBob() {
        for (ReceivedShares.Relation r : shares.relations.values()) {
            if (r.receiver.equals(bob.uid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The sent tab shows the receiving account only, and the received tab shows the sharer. A long
     * press then two confirmations ends a share from either side.
     */
    @Test
    public void sentAndReceivedShares() throws Exception {
        toBob().devIds.add(lamp.devId);
        SharedActivity page = overview();
        assertTrue(Screens.texts(page).contains(BOB));
        assertFalse(Screens.texts(page).contains("carl@example.com"));
        ((TabLayout) page.findViewById(R.id.share_tabs)).getTabAt(1).select();
        idle();
        // Tab 1 holds the received shares. The sharer of the heater appears only after switching
        // to it.
        assertTrue(Screens.texts(page).contains("carl@example.com"));

        // ending a share from the overview, each side
        row(page.findViewById(R.id.received_container), "carl@example.com", true);
        // Ending a share asks twice, so two positive buttons are pressed in turn.
        confirm();
        confirm();
        assertFalse(shares.isShared(heater.devId, ana.uid));
        ((TabLayout) page.findViewById(R.id.share_tabs)).getTabAt(0).select();
        // Back on tab 0, ending the sent share removes the last relation.
        row(page.findViewById(R.id.shared_sent), BOB, true);
        confirm();
        confirm();
        // Both the heater's relation and the seeded one are gone, and the list shows its empty
        // text.
        assertTrue(shares.relations.isEmpty());
        assertTrue(Screens.texts(page).contains(page.getString(R.string.personal_share_empty)));
    }

    @Test
    public void oneShareRenamedAndItsDeviceRemoved() throws Exception {
        toBob().devIds.addAll(Arrays.asList(lamp.devId, plug.devId));
        SharedActivity overview = overview();
        row(overview.findViewById(R.id.shared_sent), BOB, false);
        UserShareDetailActivity detail = next(overview, UserShareDetailActivity.class);
        // Each device row shows the home and the room joined by two spaces.
        assertTrue(Screens.texts(detail).containsAll(Arrays.asList(BOB, "Lamp", "Flat  Living room", "Plug", "Flat  Bedroom")));

        // The remark dialog writes the new name into `ownerRemark` and onto the header.
        detail.findViewById(R.id.user_share_remark).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_name)).setText("Bobby");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("Bobby", toBob().ownerRemark);
        assertEquals("Bobby", ((TextView) detail.findViewById(R.id.user_share_remark)).getText().toString());

        // Long-pressing a device row and confirming twice takes only that device out of the share.
        row(detail.getWindow().getDecorView(), "Lamp", true);
        confirm();
        confirm();
        // The plug's id is the only one left in the share.
        assertEquals(Collections.singleton(plug.devId), toBob().devIds);
        assertFalse(Screens.texts(detail).contains("Lamp"));

        // the receiving side: what Carl shares, given back from its page
        ((TabLayout) overview.findViewById(R.id.share_tabs)).getTabAt(1).select();
        idle();
        row(overview.findViewById(R.id.received_container), "carl@example.com", false);
        UserShareDetailActivity received = next(overview, UserShareDetailActivity.class);
        // On a received share the add-device button is hidden, and only giving devices back is
        // offered.
        assertEquals(View.GONE, received.findViewById(R.id.add_device_button).getVisibility());
        row(received.getWindow().getDecorView(), "Heater", true);
        confirm();
        confirm();
        assertFalse(shares.isShared(heater.devId, ana.uid));
    }

    /** Picks Lamp on the device page the overview opens and goes on to the new-share page. */
    private AddNewPersonShareActivity newShareOfTheLamp(SharedActivity overview) {
        commit(overview);
        AddShareDevicesActivity devices = next(overview, AddShareDevicesActivity.class);
        assertTrue(Screens.texts(devices).containsAll(Arrays.asList("All devices", "Living room", "Bedroom", "Plug")));
        assertFalse(Screens.texts(devices).contains("Lock"));
        row(devices.getWindow().getDecorView(), "Lamp", false);
        commit(devices);
        return next(devices, AddNewPersonShareActivity.class);
    }

    /**
     * Creates a share from the overview's commit action, then adds more devices to it from that
     * share's own page.
     */
    @Test
    public void shareDevicesWithAnAccount() throws Exception {
        SharedActivity overview = overview();
        AddNewPersonShareActivity person = newShareOfTheLamp(overview);
        // The new-share page shows its default country line before anything is typed.
        assertTrue(Screens.texts(person).contains("United States +1"));
        shareWith(person, BOB);
        assertTrue(person.isFinishing());
        assertEquals(Collections.singleton(lamp.devId), toBob().devIds);
        assertTrue(Screens.texts(overview).contains(BOB));

        // more devices for the same account, from its share's page
        row(overview.findViewById(R.id.shared_sent), BOB, false);
        // Tapping the receiving account's row on the overview opens that share's detail page.
        UserShareDetailActivity detail = next(overview, UserShareDetailActivity.class);
        detail.findViewById(R.id.add_device_button).performClick();
        AddShareDevicesActivity more = next(detail, AddShareDevicesActivity.class);
        // The lamp is tapped again on this device page. Comparing with a list makes the order
        // matter: the lamp stays first and the plug follows.
        row(more.getWindow().getDecorView(), "Plug", false);
        row(more.getWindow().getDecorView(), "Lamp", false);
        commit(more);
        assertEquals(Arrays.asList(lamp.devId, plug.devId), new java.util.ArrayList<>(toBob().devIds));
        assertTrue(Screens.texts(detail).contains("Plug"));
    }

    /**
     * Checks the app's messages for an empty account name and for an unknown account, after the
     * lamp has been picked for sharing.
     */
    @Test
    public void wrongAccountsGetTheAppsMessages() throws Exception {
        AddNewPersonShareActivity person = newShareOfTheLamp(overview());
        // An empty account name only raises a toast.
        shareWith(person, "");
        assertEquals(person.getString(R.string.username_phone_is_null), ShadowToast.getTextOfLatestToast());
        // An unknown account name gets the server's error text in a dialog.
        shareWith(person, "600999999");
        assertEquals("The account does not exist", dialogMessage());
        // Only the heater's relation from setup remains, and the page stays open for another try.
        assertTrue(shares.relations.size() == 1 && !person.isFinishing());
    }

    /**
     * Follows the unshareable-devices pages from the device picker through to the family link
     * page.
     */
    @Test
    public void unshareableDevicesAndTheFamilyInstead() throws Exception {
        SharedActivity overview = overview();
        commit(overview);
        AddShareDevicesActivity devices = next(overview, AddShareDevicesActivity.class);
        // Only the lock counts as unshareable, so the count reads 1.
        assertTrue(Screens.texts(devices).contains("1 devices cannot be shared"));
        devices.findViewById(R.id.tv_check_content).performClick();
        NotSupportShareDeviceActivity unshareable = next(devices, NotSupportShareDeviceActivity.class);
        assertTrue(Screens.texts(unshareable).containsAll(Arrays.asList("Lock", "Flat")));
        unshareable.findViewById(R.id.tv_help).performClick();
        NotSupportShareHelpActivity help = next(unshareable, NotSupportShareHelpActivity.class);
        help.findViewById(R.id.action_goto_family).performClick();
        Intent link = shadowOf(help).getNextStartedActivity();
        assertEquals(LinkAccountActivity.class.getName(), link.getComponent().getClassName());
        // The family link page receives the id of the home the unshareable device is in.
        assertEquals(flat.id, link.getLongExtra("homeId", 0));
    }

    /** The more menu of a device's panel. */
    private static Activity morePage(String devId) {
        // A bare activity hosts the panel presenter. The presenter is destroyed right after it
        // opens the more menu, and the recorded start intent stays on the host for `next`.
        Activity panel = Robolectric.buildActivity(Activity.class).create().get();
        DevicePanelPresenter presenter = new DevicePanelPresenter(panel, devId);
        presenter.openMoreMenu();
        presenter.onDestroy();
        return next(panel, PanelMoreActivity.class);
    }

    /**
     * Shares the lamp alone from its panel's more menu, then ends that share from the same edit
     * page.
     */
    @Test
    public void shareOneDeviceFromItsPanel() throws Exception {
        // The app is launched first, before any panel page is built.
        Screens.launch();
        Activity more = morePage(lamp.devId);
        row(more.getWindow().getDecorView(), "Share device", false);
        DevShareEditActivity edit = next(more, DevShareEditActivity.class);
        // With no one sharing the lamp yet, the edit page shows its no-users text.
        assertTrue(Screens.texts(edit).contains(edit.getString(R.string.personal_share_no_users)));
        edit.findViewById(R.id.btn_add_share).performClick();
        AddNewPersonShareActivity person = next(edit, AddNewPersonShareActivity.class);
        shareWith(person, BOB);
        assertTrue(person.isFinishing());
        // The edit page started the new-share page for a result. The test hands back a cancelled
        // result, and the page still reloads and lists the receiving account.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(Screens.texts(edit).contains(BOB));
        row(edit.getWindow().getDecorView(), BOB, true);
        confirm();
        confirm();
        assertFalse(sharedWithBob());
        assertTrue(Screens.texts(edit).contains(edit.getString(R.string.personal_share_no_users)));
    }

    @Test
    public void shareAGroup() throws Exception {
        // A group of the lamp's product containing only the lamp. It is shared through the group
        // edit page, reached by router name with its group id and mode as extras.
        Homes.Group lights = homes.addGroup(flat.id, "lamp01", "Lights", Collections.singletonList(lamp.devId));
        Activity home = Screens.launch();
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putLong("intent_groupid", lights.id);
        bundle.putString("intent_mode", "group");
        // The router starts the group share page from the home page, and `next` reads that intent.
        UrlRouter.execute(UrlRouter.makeBuilder(home, "group_share_edit").putExtras(bundle));
        GroupShareEditActivity edit = next(home, GroupShareEditActivity.class);
        edit.findViewById(R.id.btn_add_share).performClick();
        AddNewPersonShareActivity person = next(edit, AddNewPersonShareActivity.class);
        shareWith(person, BOB);
        assertTrue(person.isFinishing());
        assertEquals(Collections.singleton(lights.id), toBob().groupIds);
        // As for a single device, the cancelled result makes the edit page reload, which shows the
        // row that is long-pressed next.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        row(edit.getWindow().getDecorView(), BOB, true);
        confirm();
        confirm();
        assertFalse(sharedWithBob());
    }

    @Test
    public void shareServiceHandsItsResultsOn() throws Exception {
        Screens.launch();
        // `Screens.launch()` runs before the lookup, so the service is looked up after the app has
        // been launched.
        ShareService service = (ShareService) MicroServiceManager.getInstance().findServiceByInterface(ShareService.class.getName());
        // Slot 0 holds the sharer that `deviceFrom` reports, and slot 1 holds the outcome of the
        // latest removal. An array is used so the anonymous listeners can write to it.
        final String[] heard = new String[2];
        service.deviceFrom(heater.devId, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse response, String bean, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse response, String bean, String apiName) {
                heard[0] = bean;
            }
        });
        Business.ResultListener<Boolean> removed = new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean bean, String apiName) {
                heard[1] = response.getErrorMsg();
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean bean, String apiName) {
                heard[1] = "removed";
            }
        };
        // Both calls deliver their results only after the looper is idled.
        service.removeShare(heater.devId, removed);
        idle();
        assertEquals("carl@example.com", heard[0]);
        assertEquals("removed", heard[1]);
        assertFalse(shares.isShared(heater.devId, ana.uid));
        // The same listener is reused, so slot 1 is overwritten by the failure message.
        service.removeShare(heater.devId, removed);
        idle();
        assertEquals("The device is not shared with you", heard[1]);
    }
}

/*
 * Drives the family, room and member screens the way a user reaches them: from the home page's
 * title switcher or room button, through FamilyManageActivity, FamilySettingActivity and the pages
 * they start. The tests check both the screens and the Homes state kept by the Cloud. Robolectric
 * only records started activities, so the helpers build each started page themselves
 * (Screens.follow or next), and returnTo hands a finished page's result back to its caller. Views
 * are found by tag or by visible text. Every action idles the main looper, and waits for geocoding
 * or picture upload poll with real sleeps.
 */
package com.tuya.smart.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.conga.smart.Screens;
import com.tuya.smart.family.activity.AddFamilyActivity;
import com.tuya.smart.family.activity.FamilyManageActivity;
import com.tuya.smart.family.activity.FamilySettingActivity;
import com.tuya.smart.family.activity.LinkAccountActivity;
import com.tuya.smart.family.activity.UpdateNameActivity;
import com.tuya.smart.scene.house.activity.SceneMapActivity;
import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Cloud;
import standin.CloudException;
import standin.Homes;
import standin.Request;
import standin.Users;

/** Families, rooms and members, from the home page after login. */
@RunWith(RobolectricTestRunner.class)
public class FamilyJobsTest {

    private Users.Account ana;
    private Homes homes;
    private Homes.Home flat;

    /**
     * Every test starts signed in with one home, Flat, holding the rooms Living room and Bedroom;
     * homes added later come after it.
     */
    @Before
    public void homeOfAna() throws Exception {
        ana = Screens.signIn("ana@example.com", "secret1");
        homes = Cloud.get().state(Homes.class);
        flat = homes.addHome(ana.uid, "Flat", 0, 0, "", Arrays.asList("Living room", "Bedroom"));
    }

    @Test
    public void familiesListedFromTheSwitcherAndReordered() throws Exception {
        // Cabin is added second, so the manage list starts Flat, Cabin, and one drag step swaps
        // them.
        homes.addHome(ana.uid, "Cabin", 0, 0, "", null);
        Activity manage = familyManage();
        assertEquals(Arrays.asList("Flat", "Cabin"), rows(manage));
        drag(manage, 0, 1);
        assertEquals(Arrays.asList("Cabin", "Flat"), rows(manage));
        assertTrue(Screens.follow(tapText(manage, "Cabin")) instanceof FamilySettingActivity);
    }

    @Test
    public void familiesThatCannotBeListedSayWhy() throws Exception {
        Activity home = Screens.launch();
        // The failing home list API is registered only after the switcher dialog is open, so it
        // affects the requests made once the neutral button is tapped.
        home.findViewById(com.syteno.stencil.R.id.toolbar_title).performClick();
        idle();
        Cloud.get().register("tuya.m.home.list", new Cloud.Api() {
            @Override
            public Object call(Request request) throws CloudException {
                throw new CloudException("NETWORK_ERROR", "No network");
            }
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(Screens.follow(home) instanceof FamilyManageActivity);
        // The CloudException's message reaches the user as a toast.
        assertEquals("No network", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createAFamilyWithRoomsAndLocation() throws Exception {
        Activity add = Screens.follow(tapText(familyManage(), "Add family"));
        assertTrue(add instanceof AddFamilyActivity);
        assertTrue(Screens.texts(add).containsAll(Arrays.asList("Living Room", "Kitchen", "Study Room")));
        tap(add, "save");
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());

        type(add, "family_name", "Beach house");
        // Tapping a suggested room toggles it; after this tap, Kitchen is not among the saved
        // rooms.
        tapText(add, "Kitchen");
        // add_room opens UpdateNameActivity, and returnTo hands its result back to the add page.
        Activity other = Screens.follow(tap(add, "add_room"));
        assertTrue(other instanceof UpdateNameActivity);
        type(other, "name", "Garage");
        tap(other, "save");
        returnTo(add, other);
        // Granted before the map page starts; the test never answers a permission request.
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity map = Screens.follow(tap(add, "family_location"));
        // The asserted coordinates fit lon = (x − 0.5) × 360 and lat = (0.5 − y) × 180: x 0.75
        // gives 90 and y 0.25 gives 45, a point the geocoder names Beijing.
        tapMap(map, 0.75f, 0.25f);
        map.findViewById(R.id.btn_confirm).performClick();
        returnTo(add, map);
        assertTrue(Screens.texts(add).contains("Beijing"));
        tap(add, "save");

        // homesOf lists Flat first, so the new home is at index 1.
        Homes.Home created = homes.homesOf(ana.uid).get(1);
        assertEquals("Beach house", created.name);
        assertEquals(45, created.lat, 0.01);
        assertEquals(90, created.lon, 0.01);
        assertTrue(roomNames(created).contains("Garage"));
        assertFalse(roomNames(created).contains("Kitchen"));
        // Saving starts the new home's settings page, which lists the creator's account as
        // Administrator.
        Activity settings = Screens.follow(add);
        assertTrue(settings instanceof FamilySettingActivity);
        assertTrue(Screens.texts(settings).contains("ana@example.com  \u00b7  Administrator"));
    }

    @Test
    public void roomsFromTheHomePageAddedReorderedDeleted() throws Exception {
        Activity home = Screens.launch();
        // The room button on the home page opens the room list of the current home, Flat.
        home.findViewById(com.tuya.smart.homepage.R.id.iv_room_set).performClick();
        Activity rooms = Screens.follow(home);
        assertEquals(Arrays.asList("Living room", "Bedroom"), rows(rooms));

        Activity add = Screens.follow(tapText(rooms, "Add room"));
        assertTrue(Screens.texts(add).contains("Balcony"));
        tapText(add, "Balcony");
        tap(add, "save");
        // The room list shows Balcony without a returnTo, so no result has to be handed back for
        // it.
        assertTrue(add.isFinishing());
        assertEquals(Arrays.asList("Living room", "Bedroom", "Balcony"), rows(rooms));

        // drag(2, 0) swaps rows 2 and 1 and then rows 1 and 0, which moves Balcony to the top; the
        // new order is already stored in flat.rooms.
        drag(rooms, 2, 0);
        assertEquals(Arrays.asList("Balcony", "Living room", "Bedroom"), roomNames(flat));

        // Row 1 is now Living room. Its swipe menu asks before deleting, and only confirm removes
        // the room from both the state and the list.
        Screens.swipeRowAndTapMenu(rooms.findViewById(R.id.rv_family_list), 1);
        assertEquals("Delete the room \"Living room\"?", dialogMessage());
        confirm();
        assertEquals(Arrays.asList("Balcony", "Bedroom"), roomNames(flat));
        assertEquals(Arrays.asList("Balcony", "Bedroom"), rows(rooms));
    }

    @Test
    public void roomRenamedAndItsDevicesChosen() throws Exception {
        // Lamp starts in the first room and Plug in none, and the room page lists both.
        Homes.Device lamp = homes.addDevice(flat.id, "Lamp", "light01", null, null);
        homes.placeDevice(lamp.devId, flat.rooms.get(0));
        Homes.Device plug = homes.addDevice(flat.id, "Plug", "plug01", null, null);
        Activity rooms = Screens.follow(tapText(settings("Flat"), "Rooms"));
        Activity room = Screens.follow(tapText(rooms, "Living room"));
        assertTrue(Screens.texts(room).containsAll(Arrays.asList("Lamp", "Plug")));

        ((TextView) room.findViewById(R.id.et_room_name)).setText("Lounge");
        // The new name is set directly on the field. Each device tap toggles that device's
        // membership in the room, so Lamp leaves and Plug joins.
        tapText(room, "Lamp");
        tapText(room, "Plug");
        tapText(room, "Save");
        assertTrue(room.isFinishing());
        Homes.Room lounge = flat.rooms.get(0);
        assertEquals("Lounge", lounge.name);
        assertEquals(Arrays.asList(plug.devId), lounge.devIds);
    }

    @Test
    public void familyLocationSavedFromTheMap() throws Exception {
        Activity settings = settings("Flat");
        // A second save overwrites the first: x 0.55, y 0.2 gives lon 18 and lat 54, by the same
        // shares as createAFamilyWithRoomsAndLocation.
        setLocation(settings, 0.25f, 0.75f);
        assertTrue(Screens.texts(settings).contains("Los Angeles"));
        assertEquals(-45, flat.lat, 0.01);
        assertEquals(-90, flat.lon, 0.01);
        assertEquals("Los Angeles", flat.geoName);

        setLocation(settings, 0.55f, 0.2f);
        assertEquals(54, flat.lat, 0.01);
        assertEquals(18, flat.lon, 0.01);
        assertEquals("Berlin", flat.geoName);
    }

    /** Family location → the map, a tap at the given share of its width and height, confirmed. */
    private static void setLocation(Activity settings, float x, float y) throws Exception {
        // Two pages open in a row: the location page from settings, then the map from the location
        // page.
        Activity location = next(tapText(settings, "Family location"));
        Activity map = next(location);
        assertTrue(map instanceof SceneMapActivity);
        tapMap(map, x, y);
        map.findViewById(R.id.btn_confirm).performClick();
        // Results go back in reverse order: from the map to the location page, then from the
        // location page to settings.
        returnTo(location, map);
        returnTo(settings, location);
    }

    @Test
    public void renameLeaveAndDismissFamilies() throws Exception {
        Activity settings = settings("Flat");
        // An empty name is refused with a toast and the page stays open; a valid name saves,
        // finishes the page and updates flat.name.
        Activity rename = Screens.follow(tapText(settings, "Family name"));
        type(rename, "name", "");
        tap(rename, "save");
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        type(rename, "name", "Home sweet home");
        tap(rename, "save");
        returnTo(settings, rename);
        assertEquals("Home sweet home", flat.name);
        assertTrue(Screens.texts(settings).contains("Home sweet home"));

        // The owner's leave is confirmed but refused, and the refusal comes as a second dialog.
        // Dismissing the family instead deletes it and closes settings.
        tapText(settings, "Leave family");
        confirm();
        assertEquals("The owner cannot leave the home", dialogMessage());
        tapText(settings, "Dismiss family");
        confirm();
        assertFalse(homes.homes.containsKey(flat.id));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void memberLeavesButChangesNothing() throws Exception {
        // Another account owns this home, and the signed-in account joins it as a member with
        // admin false.
        Users.Account bob = Cloud.get().users().create("34", "bob@example.com", "secret1");
        Homes.Home bobs = homes.addHome(bob.uid, "Bob's", 0, 0, "", null);
        homes.addMember(bobs.id, "34", "ana@example.com", "Ana", false);
        Activity settings = settings("Bob's");
        // Without admin rights, the settings page hides Dismiss family and refuses renaming with a
        // toast, starting no page.
        assertFalse(Screens.texts(settings).contains("Dismiss family"));
        tapText(settings, "Family name");
        assertEquals("Only the home's administrators can do this.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());

        tapText(settings, "Leave family");
        confirm();
        // A member may leave; afterwards the account has only Flat left.
        assertTrue(homes.homesOf(ana.uid).size() == 1);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void addMemberByAccountAndCountry() throws Exception {
        // The account is a phone number in country 34, and the member is found by that account
        // plus the country picked below.
        Users.Account bob = Cloud.get().users().create("34", "600000000", "secret1");
        Activity settings = settings("Flat");
        Activity add = Screens.follow(tapText(settings, "Add member"));
        tap(add, "save");
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());

        Activity countries = Screens.follow(tap(add, "country"));
        ListView list = (ListView) countries.findViewById(com.tuya.smart.login.R.id.lv_country);
        // The country list shows "Spain  +34" with two spaces, while the add page shows it with
        // one. The loop clicks every matching row and does not stop at the first.
        for (int i = 0; i < list.getCount(); i++) {
            if ("Spain  +34".equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
            }
        }
        returnTo(add, countries);
        assertTrue(Screens.texts(add).contains("Spain +34"));
        type(add, "member_name", "Bob");
        type(add, "member_account", "600000000");
        // One tap on admin_row makes the new member an admin.
        tap(add, "admin_row");
        tap(add, "save");
        assertTrue(add.isFinishing());
        Homes.Member member = flat.member(bob.uid);
        assertEquals("Bob", member.nickName);
        assertTrue(member.admin);
        assertTrue(Screens.texts(settings).contains("Bob  \u00b7  Administrator"));
    }

    @Test
    public void memberRenamedMadeAdminGivenAPicture() throws Exception {
        Homes.Device lamp = homes.addDevice(flat.id, "Lamp", "light01", null, null);
        homes.placeDevice(lamp.devId, flat.rooms.get(0));
        // A member without an account. Its page lists the home's devices as room · device.
        Homes.Member bob = homes.addMember(flat.id, "34", null, "Bob", false);
        Activity member = Screens.follow(tapText(settings("Flat"), "Bob  \u00b7  Member"));
        assertTrue(Screens.texts(member).contains("Living room  \u00b7  Lamp"));

        // name_row opens an input dialog. input() types into it and confirms, and both the state
        // and the page update.
        tap(member, "name_row");
        input("Robert");
        assertEquals("Robert", bob.nickName);
        assertTrue(Screens.texts(member).contains("Robert"));
        tap(member, "admin_row");
        assertTrue(bob.admin);

        pictureFromTheAlbum(member);
        // Waits up to 100 × 50 ms = 5 s of real time for the upload to set headPic, idling the
        // main looper each round. If headPic is never set, endsWith fails on null.
        for (int i = 0; i < 100 && bob.headPic == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(bob.headPic.endsWith(".jpg"));
    }

    @Test
    public void memberPictureUploadedOnceStorageIsAllowed() throws Exception {
        Homes.Member bob = homes.addMember(flat.id, "34", null, "Bob", false);
        Activity member = Screens.follow(tapText(settings("Flat"), "Bob  \u00b7  Member"));
        String storage = Manifest.permission.READ_EXTERNAL_STORAGE;
        // The original array is kept in asked so it can be put back before the grant result is
        // delivered.
        android.content.pm.PackageInfo app = shadowOf(member.getPackageManager()).getInternalMutablePackageInfo(member.getPackageName());
        String[] asked = app.requestedPermissions;
        app.requestedPermissions = new String[]{Manifest.permission.INTERNET}; // storage not allowed yet
        pictureFromTheAlbum(member);
        // Without storage, the page asks for READ_EXTERNAL_STORAGE and uploads nothing.
        assertEquals(storage, shadowOf(member).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(bob.headPic);
        app.requestedPermissions = asked;
        // The grant is delivered by hand, with the request code of the recorded request.
        member.onRequestPermissionsResult(shadowOf(member).getLastRequestedPermission().requestCode, new String[]{storage},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        for (int i = 0; i < 100 && bob.headPic == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(bob.headPic.endsWith(".jpg"));
    }

    /** Taps the member's picture, picks one from the album and returns the cropped one to the member's page. */
    private static void pictureFromTheAlbum(Activity member) throws Exception {
        tap(member, "avatar_row");
        // The avatar row's dialog offers the album; choosing it starts the crop page, which next()
        // builds.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Choose from the album");
        Activity crop = next(member);
        Uri picture = Uri.parse("content://media/picture/1");
        // An 80 × 60 PNG is registered for the content URI in the crop page's resolver before the
        // pick result names that URI.
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(crop.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        // The crop page starts the picker for a result, and the picker's intent identifies the
        // request to answer.
        Intent pick = shadowOf(crop).getNextStartedActivityForResult().intent;
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        returnTo(member, crop);
    }

    @Test
    public void linkAnAccountToTheFamily() throws Exception {
        // An unknown account is refused with a toast and the page stays open; a known account
        // finishes the page and joins as a non-admin member.
        Users.Account carl = Cloud.get().users().create("34", "carl@example.com", "secret1");
        Activity link = Screens.follow(tapText(settings("Flat"), "Link account"));
        assertTrue(link instanceof LinkAccountActivity);
        ((TextView) link.findViewById(R.id.et_link_account)).setText("nobody@example.com");
        link.findViewById(R.id.btn_link_account).performClick();
        idle();
        assertEquals("The account does not exist", ShadowToast.getTextOfLatestToast());
        ((TextView) link.findViewById(R.id.et_link_account)).setText("carl@example.com");
        link.findViewById(R.id.btn_link_account).performClick();
        idle();
        assertTrue(link.isFinishing());
        assertFalse(flat.member(carl.uid).admin);
    }

    // ---- helpers

    private Activity settings(String family) throws Exception {
        // Opens the named family's settings from the manage list and fails the test if a different
        // page opens.
        Activity settings = Screens.follow(tapText(familyManage(), family));
        assertTrue(settings instanceof FamilySettingActivity);
        return settings;
    }

    private static List<String> roomNames(Homes.Home home) {
        List<String> names = new ArrayList<>();
        for (Homes.Room room : home.rooms) {
            names.add(room.name);
        }
        return names;
    }

    /** Opens the one page that the given page started. */
    private static Activity next(Activity from) throws Exception {
        // Consumes the page's next started intent and builds that class through setup().
        // Class.forName fails if the class does not exist, and asSubclass fails if it is not an
        // Activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        idle();
        return page;
    }

    /** Drags the row at {@code from} to {@code to}, one place at a time as the finger passes the rows. */
    private static void drag(Activity page, int from, int to) {
        // The adapter itself is the OnItemMoveListener, and each step moves the row one place. For
        // example, drag(0, 1) makes one call, (0, 1), while drag(2, 0) makes (2, 1) and then (1,
        // 0). Equal from and to make no call. Both positions of each step must have laid-out
        // holders.
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_family_list);
        OnItemMoveListener listener = (OnItemMoveListener) list.getAdapter();
        for (int i = from; i != to; i += Integer.signum(to - from)) {
            listener.onItemMove(list.findViewHolderForAdapterPosition(i), list.findViewHolderForAdapterPosition(i + Integer.signum(to - from)));
            idle();
        }
    }


    /** Taps the map and waits for the phone's geocoder to name the point. */
    private static void tapMap(Activity page, float x, float y) throws Exception {
        // The touchable map view is two levels below rl_map, the first child each time. Only an UP
        // event is sent, at x and y as shares of the view's width and height.
        View map = ((ViewGroup) ((ViewGroup) page.findViewById(R.id.rl_map)).getChildAt(0)).getChildAt(0);
        Screens.touch(map, MotionEvent.ACTION_UP, map.getWidth() * x, map.getHeight() * y);
        View place = page.findViewById(R.id.tv_show_location);
        // Polls up to 500 × 10 ms = 5 s for tv_show_location to become visible. A timeout does not
        // fail here; only the later assertions on the place fail.
        for (int i = 0; i < 500 && place.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /**
     * Message of the latest dialog, whether it is shown or already dismissed.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Casts the latest dialog to the support AlertDialog, so it only works on dialogs of that
     * type.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Types into the input dialog and confirms. */
    private static void input(String text) {
        // find() returns the first EditText, depth-first, in the dialog's view tree.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), EditText.class)).setText(text);
        confirm();
    }

    /**
     * The home title opens the family switcher, whose neutral button leads to
     * FamilyManageActivity.
     */
    private Activity familyManage() throws Exception {
        Activity home = Screens.launch();
        home.findViewById(com.syteno.stencil.R.id.toolbar_title).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Activity manage = Screens.follow(home);
        assertTrue(manage instanceof FamilyManageActivity);
        return manage;
    }

    /** Hands the finished page's result to the page that opened it. */
    private static void returnTo(Activity caller, Activity page) {
        // The first idle lets a pending finish() run before isFinishing is checked. The page's own
        // intent identifies the caller's startActivityForResult request. The second idle runs
        // whatever handling of the result was posted.
        idle();
        assertTrue(page.isFinishing());
        shadowOf(caller).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> rows(Activity page) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_family_list);
        List<String> out = new ArrayList<>();
        // Reads only the children that are laid out, taking each as a TextView, so rows scrolled
        // out of view are missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return out;
    }

    /** Taps the template node with this id. */
    private static Activity tap(Activity page, String tag) {
        // findViewWithTag returns the first view with an equal tag. A missing tag fails with the
        // tag as the message, and the page is returned so Screens.follow can take it.
        View view = page.getWindow().getDecorView().findViewWithTag(tag);
        assertNotNull(tag, view);
        view.performClick();
        idle();
        return page;
    }

    /**
     * Sets the text directly, without key events, then idles.
     */
    private static void type(Activity page, String tag, String text) {
        ((TextView) page.getWindow().getDecorView().findViewWithTag(tag)).setText(text);
        idle();
    }

    /** Taps the clickable view that shows {@code text} (or holds it). */
    private static Activity tapText(Activity page, String text) {
        // Returns the page, so calls can be wrapped in Screens.follow.
        tapText(page.getWindow().getDecorView(), text);
        return page;
    }

    private static void tapText(View root, String text) {
        View hit = find(root, text);
        assertNotNull(text, hit);
        hit.performClick();
        idle();
    }

    private static View find(View view, Class<?> type) {
        // Searches depth-first in child order, the root included, and returns null when nothing
        // matches.
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), type);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        // A view that is invisible or gone hides its whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    // When a match sits inside a clickable group, the group is returned unless the
                    // match is itself clickable. This repeats at each level, so a plain label
                    // inside a clickable row yields the row. At the list above that row, the hit
                    // is already clickable and stays the row.
                    return hit.isClickable() || !view.isClickable() ? hit : view;
                }
            }
            return null;
        }
        // Only a TextView whose whole text equals text matches; a ViewGroup never matches by text
        // of its own.
        return view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? view : null;
    }
}

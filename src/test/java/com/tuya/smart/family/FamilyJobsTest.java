package com.tuya.smart.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.conga.smart.Screens;
import com.tuya.smart.family.activity.AddFamilyActivity;
import com.tuya.smart.family.activity.FamilyManageActivity;
import com.tuya.smart.family.activity.FamilySettingActivity;
import com.tuya.smart.family.activity.MapLocationActivity;
import com.tuya.smart.family.activity.UpdateNameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Cloud;
import standin.Homes;
import standin.Users;

/** Families, rooms and members (jobs J21–J29), from the home page after login. */
@RunWith(RobolectricTestRunner.class)
public class FamilyJobsTest {

    private Users.Account ana;
    private Homes homes;
    private Homes.Home flat;

    @Before
    public void homeOfAna() throws Exception {
        ana = Screens.signIn("ana@example.com", "secret1");
        homes = Cloud.get().state(Homes.class);
        flat = homes.addHome(ana.uid, "Flat", 0, 0, "", Arrays.asList("Living room", "Bedroom"));
    }

    @Test
    public void j21FamiliesListedFromTheSwitcherAndReordered() throws Exception {
        homes.addHome(ana.uid, "Cabin", 0, 0, "", null);
        Activity manage = familyManage();
        assertEquals(Arrays.asList("Flat", "Cabin"), rows(manage));
    }

    @Test
    public void j22CreateAFamilyWithRoomsAndLocation() throws Exception {
        Activity add = Screens.follow(tapText(familyManage(), "Add family"));
        assertTrue(add instanceof AddFamilyActivity);
        assertTrue(Screens.texts(add).containsAll(Arrays.asList("Living Room", "Kitchen", "Study Room")));
        tap(add, "save");
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());

        type(add, "family_name", "Beach house");
        tapText(add, "Kitchen");
        Activity other = Screens.follow(tap(add, "add_room"));
        assertTrue(other instanceof UpdateNameActivity);
        type(other, "name", "Garage");
        tap(other, "save");
        returnTo(add, other);
        Activity map = Screens.follow(tap(add, "family_location"));
        assertTrue(map instanceof MapLocationActivity);
        map.findViewById(R.id.btn_confirm).performClick();
        returnTo(add, map);
        tap(add, "save");

        Homes.Home created = homes.homesOf(ana.uid).get(1);
        assertEquals("Beach house", created.name);
        List<String> rooms = new ArrayList<>();
        for (Homes.Room room : created.rooms) {
            rooms.add(room.name);
        }
        assertTrue(rooms.contains("Garage"));
        assertFalse(rooms.contains("Kitchen"));
        assertTrue(Screens.follow(add) instanceof FamilySettingActivity);
    }

    // ---- helpers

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
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return out;
    }

    /** Taps the template node with this id. */
    private static Activity tap(Activity page, String tag) {
        View view = page.getWindow().getDecorView().findViewWithTag(tag);
        assertNotNull(tag, view);
        view.performClick();
        idle();
        return page;
    }

    private static void type(Activity page, String tag, String text) {
        ((TextView) page.getWindow().getDecorView().findViewWithTag(tag)).setText(text);
        idle();
    }

    /** Taps the clickable view that shows {@code text} (or holds it). */
    private static Activity tapText(Activity page, String text) {
        View hit = find(page.getWindow().getDecorView(), text);
        assertNotNull(text, hit);
        hit.performClick();
        idle();
        return page;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit.isClickable() || !view.isClickable() ? hit : view;
                }
            }
            return null;
        }
        return view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? view : null;
    }
}

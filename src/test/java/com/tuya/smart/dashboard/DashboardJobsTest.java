/*
 * Each test calls openCard, which signs in, creates a home at a given point with two sensor
 * devices and launches the home page. The card is then read through Screens.texts and through the
 * card's DashBoardRcyAdapter. Expected values follow from each dp's raw value, scale and unit,
 * while the weather words come from the Cloud for the home's coordinates. The reorder test drags a
 * row on DeviceDetailsActivity and checks the order stored in the Homes state. The location test
 * passes the admin check, then performs the location page's save and event itself.
 */
package com.tuya.smart.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.conga.smart.Screens;
import com.tuya.dashboard.R;
import com.tuya.smart.dashboard.activity.DeviceDetailsActivity;
import com.tuya.smart.dashboard.adapter.DashBoardRcyAdapter;
import com.tuya.smart.family.activity.FamilyLocationActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Cloud;
import standin.Homes;
import standin.Users;
import unnamed.FamilyEventSender;

/** Dashboard jobs: the card (greeting or weather and sensor values), the sensor list (reorder), the home's location. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {

    /**
     * Schema entry template filled by String.format with id, name, mode, property type, unit and
     * scale. A value is shown as dp / 10^scale with its unit, so 215 at scale 1 reads "21.5 °C"
     * and 40 at scale 0 reads "40 %".
     */
    private static final String ENTRY = "{\"id\":\"%s\",\"name\":\"%s\",\"mode\":\"%s\",\"type\":\"obj\",\"property\":{\"type\":\"%s\",\"unit\":\"%s\",\"scale\":%d}}";

    private Homes.Home home;
    private Activity shell;

    @Test
    public void cardShowsWeatherAndThreeSensorValues() throws Exception {
        // A non-zero location makes the card show the weather word ("Mild") instead of the
        // greeting shown at 0, 0.
        openCard(41.39, 2.17);
        List<String> texts = Screens.texts(shell);
        // Three values are on the card: Temperature 21.5 °C, Humidity 40 % and PM2.5 12 ug/m3. The
        // Air device's CO2 value of 600 ppm is not.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Mild", "21.5 °C", "Temperature", "40 %", "12 ug/m3")));
        assertFalse(texts.toString(), texts.contains("600 ppm") || texts.contains("Welcome home"));
    }

    @Test
    public void sensorListReordersCard() throws Exception {
        openCard(41.39, 2.17);
        shell.findViewById(R.id.fl_dashboard).performClick();
        Activity details = Screens.follow(shell);
        assertTrue(details instanceof DeviceDetailsActivity);
        List<String> texts = Screens.texts(details);
        // The details list also shows 600 ppm, which the card leaves out.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Sensor values", "Mild", "21.5 °C", "600 ppm")));

        RecyclerView list = (RecyclerView) details.findViewById(R.id.rv_dashboard_devices);
        dragFirstRowBelowSecond(list);
        Map<String, Long> ids = Cloud.get().state(Homes.class).dashboardIds;
        // The thermometer was added first, so it is devIds[0]. dashboardIds maps "devId/dpId" to
        // the id stored in dashboardOrder.
        String thermometer = home.devIds.get(0);
        // After the drag, Humidity (dp 2) comes before Temperature (dp 1) in the stored order, and
        // the card's first value follows that order.
        assertEquals(Arrays.asList(ids.get(thermometer + "/2"), ids.get(thermometer + "/1")), home.dashboardOrder.subList(0, 2));
        assertEquals("Humidity", cardValues().getData().get(0).getName());
    }

    @Test
    public void locationSetFromCardReloadsIt() throws Exception {
        // At 0, 0 the card shows the greeting and a tip to set the location instead of weather.
        openCard(0, 0);
        List<String> texts = Screens.texts(shell);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Welcome home", "Set the home's location to see the weather")));
        assertFalse(texts.contains("21.5 °C"));

        // With the owner's admin flag off, the card tap shows the admins-only dialog instead of
        // opening the location page; restoring the flag lets the second tap through.
        home.member(home.owner).admin = false;
        shell.findViewById(R.id.fl_dashboard).performClick();
        idle();
        TextView tip = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Only the home's administrators can do this.", tip.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        home.member(home.owner).admin = true;
        shell.findViewById(R.id.fl_dashboard).performClick();
        idle();
        // getLatestDialog still returns the dismissed dialog, so a dialog that is not showing
        // means the second tap opened no new one.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(FamilyLocationActivity.class.getName(), shadowOf(shell).getNextStartedActivity().getComponent().getClassName());

        // the map page (families part) saves the location and tells the home page, whose list reloads the card
        TuyaHomeSdk.newHomeInstance(home.id).updateHome("Flat", 151.2, -33.87, "Sydney", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // A failed save fails the test here instead of leaving the card unchanged.
                throw new AssertionError(error);
            }

            @Override
            public void onSuccess() {
                // The values 151.2 and -33.87 appear in opposite orders in updateHome and in this
                // call; openCard likewise hands addHome lon before lat.
                new FamilyEventSender().sendLocationChanged(shell, home.id, -33.87, 151.2, "Australia", "NSW", "Sydney", "Sydney");
            }
        });
        idle();
        texts = Screens.texts(shell);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Warm", "21.5 °C", "40 %")));
        assertFalse(texts.contains("Welcome home"));
    }

    /** A signed-in admin's current home at (lat, lon) with four sensor values; the card on the home tab. */
    private void openCard(double lat, double lon) throws Exception {
        Users.Account user = Screens.signIn("dana@example.com", "secret1");
        Homes homes = Cloud.get().state(Homes.class);
        // Each device's schema is built from ENTRY, and dps() pairs each dp id with its raw value.
        home = homes.addHome(user.uid, "Flat", lon, lat, "", null);
        homes.addDevice(home.id, "Thermometer", "thermo1", "[" + String.format(ENTRY, "1", "Temperature", "ro", "value", "°C", 1)
                + "," + String.format(ENTRY, "2", "Humidity", "ro", "value", "%", 0)
                + "," + String.format(ENTRY, "3", "Power", "rw", "bool", "", 0) + "]", dps("1", 215, "2", 40, "3", true));
        homes.addDevice(home.id, "Air", "air1", "[" + String.format(ENTRY, "2", "PM2.5", "ro", "value", "ug/m3", 0)
                + "," + String.format(ENTRY, "4", "CO2", "ro", "value", "ppm", 0) + "]", dps("2", 12, "4", 600));
        shell = Screens.launch();
    }

    /**
     * Reads the arguments as id, value, id, value. An odd count throws
     * ArrayIndexOutOfBoundsException on the last key, and a key that is not a String throws
     * ClassCastException.
     */
    private static Map<String, Object> dps(Object... pairs) {
        Map<String, Object> dps = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            dps.put((String) pairs[i], pairs[i + 1]);
        }
        return dps;
    }

    /**
     * The adapter behind the card's value list; the reorder test reads its data to see the order
     * the card shows.
     */
    private DashBoardRcyAdapter cardValues() {
        RecyclerView values = (RecyclerView) shell.findViewById(R.id.rv_deviceinfo_dashboard);
        return (DashBoardRcyAdapter) values.getAdapter();
    }

    /** Holds the first row until the drag starts, moves it one and a half rows down and lets go. */
    private static void dragFirstRowBelowSecond(RecyclerView list) {
        View row = list.getChildAt(0);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, x, y);
        // The one-second wait with the finger down is the hold; nothing moves before it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Worked example with rows 100 high starting at top 0: the finger goes from y 50 to 100
        // and then to 200. That passes the second row's center at 150, so the rows swap once.
        touch(list, down, MotionEvent.ACTION_MOVE, x, y + row.getHeight() / 2f);
        touch(list, down, MotionEvent.ACTION_MOVE, x, y + row.getHeight() * 1.5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After the UP, a one-second idle lets the drop and whatever it posts run before the order
        // is checked.
        touch(list, down, MotionEvent.ACTION_UP, x, y + row.getHeight() * 1.5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Every event shares downTime, so the list treats them as one gesture; each event is recycled
     * after dispatch.
     */
    private static void touch(View view, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Checks the launcher widget and the media service as the system would start them. The widget test
 * signs a user in, builds two homes in the Homes state of Cloud and loads them through
 * FamilyManager. It then creates the widget with Robolectric's widget manager and reads the
 * widget's views back, waiting with awaitTexts and await because updates arrive after background
 * work. The sound test starts PlayMediaService once during a ringing call and once with the line
 * idle, recording each media player created through a listener. await, awaitTexts, collect, item
 * and switchOf read the current state each time and keep none of their own.
 */
package com.tuya.smart.luncherwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.conga.smart.Screens;
import com.syteno.stencil.manager.FamilyManager;
import com.tuya.smart.homepage.media.PlayMediaService;
import com.tuya.smart.luncherwidget.provider.ShortcutControlWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import standin.Cloud;
import standin.Homes;
import standin.Users;

/** The launcher widget and the notification sound service, started as Android starts them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {

    /**
     * Schema with one data point, id "1" with code switch_1, read-write and boolean, which is the
     * point the widget switches.
     */
    private static final String SWITCH_SCHEMA = "[{\"id\":\"1\",\"code\":\"switch_1\",\"mode\":\"rw\",\"type\":\"obj\",\"property\":{\"type\":\"bool\"}}]";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void widgetListsAndSwitchesTheCurrentHomesDevicesAndGroups() throws Exception {
        Users.Account user = Screens.signIn("wid@example.com", "secret1");
        Homes homes = Cloud.get().state(Homes.class);
        Homes.Home flat = homes.addHome(user.uid, "Flat", 0, 0, "", null);
        // Both devices start with point "1" set to false, so a tap must flip it to true.
        Homes.Device lamp = homes.addDevice(flat.id, "Lamp", "switchPid", SWITCH_SCHEMA, Collections.<String, Object>singletonMap("1", false));
        Homes.Device fan = homes.addDevice(flat.id, "Fan", "switchPid", null, Collections.<String, Object>singletonMap("1", false));
        // The group Hall contains only the fan, so switching Hall must also switch the fan.
        homes.addGroup(flat.id, "switchPid", "Hall", Collections.singletonList(fan.devId));
        Homes.Home cottage = homes.addHome(user.uid, "Cottage", 0, 0, "", null);
        // Loads the homes just added to Cloud; idling the main looper lets the loaded list be
        // delivered before the widget is created.
        FamilyManager.getInstance().requestFamilyList();
        shadowOf(Looper.getMainLooper()).idle();

        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // Creating the widget makes the provider fill it for the current home.
        int widget = shadowOf(manager).createWidget(ShortcutControlWidgetProvider.class, R.layout.widget_shortcut_control);
        // Worked case: in depth-first order the visible texts are the home name, then the group,
        // then the devices: "Flat", "Hall", "Lamp", "Fan".
        awaitTexts(manager, widget, "Flat", "Hall", "Lamp", "Fan");

        item(manager, widget, "Lamp").performClick();
        // The device's state in Cloud and the widget's switch image must both change, so the check
        // waits for both.
        await(() -> Boolean.TRUE.equals(lamp.dps.get("1")) && switchOf(manager, widget, "Lamp") == R.drawable.widget_switch_on);
        item(manager, widget, "Hall").performClick();
        // Tapping the group changes the fan's data point and shows the on image for the group row
        // and for the fan row.
        await(() -> Boolean.TRUE.equals(fan.dps.get("1")) && switchOf(manager, widget, "Hall") == R.drawable.widget_switch_on
                && switchOf(manager, widget, "Fan") == R.drawable.widget_switch_on);

        FamilyManager.getInstance().updateCurrentFamilyId(cottage.id);
        // The cottage has no devices, so only its name is left on the widget.
        awaitTexts(manager, widget, "Cottage");
        FamilyManager.getInstance().updateCurrentFamilyId(0);
        // A current home id of 0 leaves the widget showing the no-home text.
        awaitTexts(manager, widget, app.getString(R.string.widget_device_no_home));
    }

    @Test
    public void notificationSoundPlaysOutsideCalls() throws Exception {
        Uri sound = Uri.parse("https://example.com/alarm.mp3");
        // Registers a duration of 1000 ms and no preparation delay for this source, so the shadow
        // player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = Collections.synchronizedList(new ArrayList<ShadowMediaPlayer>());
        // Each player the service creates is recorded; the list is synchronized because it is read
        // here while players may be added from another thread.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Intent intent = new Intent(app, PlayMediaService.class).putExtra(PlayMediaService.INTENT_MEDIA_PLAY, sound.toString())
                .putExtra(PlayMediaService.INTENT_MEDIA_SHAKE, 1);
        // The service must be resolvable through the package manager, as it would be when started
        // by an intent.
        assertNotNull(app.getPackageManager().resolveService(intent, 0));

        ((AudioManager) app.getSystemService(Application.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Application.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // Create, then a first start command with start id 1, made while a call is ringing.
        ServiceController<PlayMediaService> service = Robolectric.buildService(PlayMediaService.class, intent).create().startCommand(0, 1);
        Thread.sleep(200);
        // After the 200 ms wait, no player has been created during a call.
        assertTrue(players.isEmpty());

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // The same service is started again with start id 2, this time with the call state idle.
        service.startCommand(0, 2);
        await(() -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        // The player was given the data source built from the same URI.
        assertEquals(DataSource.toDataSource(app, sound), players.get(0).getDataSource());
        // The intent also carried the shake extra set to 1; this waits for the vibrator to be
        // running.
        await(() -> shadowOf((Vibrator) app.getSystemService(Application.VIBRATOR_SERVICE)).isVibrating());
        // Destroying the service ends the test's use of it.
        service.destroy();
    }

    /** Waits (main looper idled, background threads running) until the condition holds. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds of idling the main looper and sleeping 10 ms, so roughly five seconds
        // plus the idle time, stopping as soon as the condition holds.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is evaluated once more, so a timeout fails with an assertion instead of
        // returning silently.
        assertTrue(condition.call());
    }

    private static void awaitTexts(AppWidgetManager manager, int widget, String... texts) throws Exception {
        List<String> expected = new ArrayList<>();
        Collections.addAll(expected, texts);
        List<String> shown = new ArrayList<>();
        // Recollects the visible texts on each round until they match the expected list exactly,
        // in order, within the same 500-round limit as await.
        for (int i = 0; i < 500 && !expected.equals(shown); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            shown.clear();
            // The view is fetched again on every round because the widget manager can hand back a
            // new tree after each update.
            collect(shadowOf(manager).getViewFor(widget), shown);
        }
        assertEquals(expected, shown);
    }

    private static void collect(View view, List<String> out) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so blank labels do not enter the compared list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // Children are visited in index order, which fixes the order in which awaitTexts expects
        // the names.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The grid item that shows {@code name}. */
    private static View item(AppWidgetManager manager, int widget, String name) {
        ViewGroup grid = shadowOf(manager).getViewFor(widget).findViewById(R.id.gl_widget_grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            // The name is matched exactly; contentEquals compares it with the CharSequence the
            // TextView holds.
            if (name.contentEquals(((TextView) item.findViewById(R.id.tv_widget_item_name)).getText())) {
                return item;
            }
        }
        // A name missing from the grid fails the test at once instead of returning null.
        throw new AssertionError("no item " + name);
    }

    /** The drawable resource of the item's on/off image. */
    private static int switchOf(AppWidgetManager manager, int widget, String name) {
        ImageView image = item(manager, widget, name).findViewById(R.id.iv_widget_item_switch);
        // The image's drawable reports the resource it was created from, which is compared with
        // the on drawable.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }
}

/*
 * Calls the panel host's native modules as JavaScript would, and checks what they do to the phone
 * and to the SDK's event bus. panelPage gives the React context a resumed Activity and installs a
 * microphone source that keeps the last AudioRecord created and counts reads on a latch of two.
 * listening() waits on that latch, so a test knows the module's reading loop is running before it
 * checks the recording state. The last test works on the spectrum helpers directly: an FFT over a
 * known tone, then the brightness and palette mapping.
 */
package com.tuya.smart.panel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioRecord;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.syteno.stencil.event.BatteryChangedEvent;
import com.syteno.stencil.event.type.BatteryEventModel;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.panel.base.bean.Complex;
import com.tuya.smart.panel.reactnative.manager.TYRCTMusicManager;
import com.tuya.smart.panel.reactnative.manager.TYRCTPublicManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.AudioBrightnessRecorder;
import unnamed.SpectrumColorMapper;

/**
 * The React Native panels' native modules, as the panel's host registers
 * them: the phone's battery and wake lock (TYRCTPublicManager), the microphone's colour and
 * loudness (TYRCTMusicManager). The bundle's JavaScript does not run on this host, so the modules
 * are called as it would call them, and their events stay unsent.
 */
@RunWith(RobolectricTestRunner.class)
public class RnModulesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ReactApplicationContext context;
    /**
     * Set by the source provider when the module creates its AudioRecord; the module's reading
     * thread and the test thread both touch it, hence the atomic reference.
     */
    private final AtomicReference<AudioRecord> microphone = new AtomicReference<>();
    /**
     * Counts down once per read, so reaching zero means the module has read the microphone at
     * least twice.
     */
    private final CountDownLatch heard = new CountDownLatch(2);

    /** Hears the battery states on the SDK's event bus, as the panel's presenter does. */
    public static class Heard implements BatteryChangedEvent {
        final List<Integer> levels = new ArrayList<>();

        @Override
        public void onEvent(BatteryEventModel model) {
            // Keeps the level as the event carries it, after the module has scaled it.
            levels.add(model.getLevel());
        }
    }

    @Before
    public void panelPage() {
        context = new ReactApplicationContext(app);
        // onHostResume gives the context a current Activity.
        context.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        // a steady tone: each read fills the buffer with one level
        ShadowAudioRecord.setSourceProvider(record -> {
            // Called each time an AudioRecord is made; the last one made is kept for the
            // assertions.
            microphone.set(record);
            return new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                    for (int i = 0; i < sizeInShorts; i++) {
                        audioData[offsetInShorts + i] = 2000;
                    }
                    heard.countDown();
                    // Returning the full size tells the recorder the read filled its buffer.
                    return sizeInShorts;
                }
            };
        });
    }

    @After
    public void quiet() {
        // The source provider is static, so it is cleared to keep one test's latch and record out
        // of the next.
        ShadowAudioRecord.clearSource();
    }

    private <T extends NativeModule> T module(String name) {
        // Fails with AssertionError if no module package has a module of that name.
        return RnPanelHost.module(context, name);
    }

    private void battery(int level, int scale) {
        // A sticky broadcast is kept, so a receiver registered later still gets the latest battery
        // state.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale));
        // Receivers run on the main looper, so it is idled before the bus is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The microphone, once it has been read twice. */
    private AudioRecord listening() throws InterruptedException {
        // Waits at most 10 seconds for the two reads; a failed wait fails the test instead of
        // hanging it.
        assertTrue(heard.await(10, TimeUnit.SECONDS));
        return microphone.get();
    }

    @Test
    public void publicManagerHearsTheBatteryAndHoldsTheWakeLockUntilThePanelEnds() throws Exception {
        TYRCTPublicManager manager = module("TYRCTPublicManager");
        Heard bus = new Heard();
        TuyaSmartSdk.getEventBus().register(bus);

        // Starting the battery receiver twice must not register it twice: each broadcast below
        // gives exactly one event.
        manager.startReceiver("receiver_battery");
        manager.startReceiver("receiver_battery");
        battery(42, 100);
        battery(30, 200);
        // The level is scaled to a percentage: 42 of 100 stays 42, and 30 of 200 becomes 30 × 100
        // / 200 = 15.
        assertEquals("one receiver, whatever the scale", "[42, 15]", bus.levels.toString());

        manager.setWakeLockEnabled(true);
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        // Enabling again reuses the lock already held instead of taking a new one.
        manager.setWakeLockEnabled(true);
        assertSame(lock, ShadowPowerManager.getLatestWakeLock());
        assertTrue(lock.isHeld());

        // Ending the catalyst instance releases the lock and unregisters the battery receiver, so
        // the 90 % broadcast adds no event.
        manager.onCatalystInstanceDestroy();
        assertFalse(lock.isHeld());
        battery(90, 100);
        assertEquals(2, bus.levels.size());
        TuyaSmartSdk.getEventBus().unregister(bus);
    }

    @Test
    public void musicManagerListensToTheMicrophoneUntilPausedOrEnded() throws Exception {
        TYRCTMusicManager manager = module("TYRCTMusicManager");
        // resume starts recording on the module's own thread; listening waits until that thread
        // has read.
        manager.resume();
        AudioRecord record = listening();
        assertEquals(AudioRecord.RECORDSTATE_RECORDING, record.getRecordingState());
        // pause stops the recording but keeps the record.
        manager.pause();
        assertEquals(AudioRecord.RECORDSTATE_STOPPED, record.getRecordingState());
        // Ending the instance releases the record, leaving it uninitialized.
        manager.onCatalystInstanceDestroy();
        assertEquals(AudioRecord.STATE_UNINITIALIZED, record.getState());
    }

    @Test
    public void volumeMonitorReadsTheMicrophoneUntilStopped() throws Exception {
        TYRCTMusicManager manager = module("TYRCTMusicManager");
        manager.startMonitoring();
        AudioRecord record = listening();
        manager.stopMonitoring();
        // the loop ends after its current wait and releases the microphone on its own thread
        long end = System.currentTimeMillis() + 10000;
        while (record.getState() != AudioRecord.STATE_UNINITIALIZED && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        assertEquals(AudioRecord.STATE_UNINITIALIZED, record.getState());
    }

    /** React Native's own package makes its modules on the library versions React Native names. */
    @Test
    public void hostMakesReactNativesOwnModules() {
        List<String> names = new ArrayList<>();
        // Every package of the host is asked, React Native's own included, not only the proxy
        // packages that RnPanelHost.module searches.
        for (ReactPackage each : RnPanelHost.packages()) {
            for (NativeModule module : each.createNativeModules(context)) {
                names.add(module.getName());
            }
        }
        assertTrue(names.toString(), names.containsAll(Arrays.asList("FrescoModule", "Networking", "ImageLoader", "TYRCTPublicManager")));
    }

    /** The colour the recorder sends: the spectrum's magnitudes, summed, give the brightness and the colour. */
    @Test
    public void musicColourComesFromTheSpectrum() {
        AudioBrightnessRecorder recorder = new AudioBrightnessRecorder();
        Complex[] tone = new Complex[8];
        for (int i = 0; i < tone.length; i++) {
            // One cosine cycle over 8 samples.
            tone[i] = new Complex(Math.cos(2 * Math.PI * i / 8));
        }
        // fft transforms the array in place.
        recorder.fft(tone, 8);
        int[] magnitudes = new int[8];
        for (int i = 0; i < 8; i++) {
            // Worked numbers: an 8-point transform of cos(2πi/8) puts N/2 = 4 in bins 1 and 7 and
            // nothing in the others.
            magnitudes[i] = (int) Math.round(Math.hypot(tone[i].real, tone[i].image));
        }
        assertArrayEquals("a tone of one cycle is in bins 1 and 7", new int[]{0, 4, 0, 0, 0, 0, 0, 4}, magnitudes);
        recorder.release();

        assertEquals(0, SpectrumColorMapper.brightnessFromSamples(new int[]{49999}));
        // 30000 + 20000 sums to 50000, which gives 10, while 49999 gives 0: the samples are summed
        // before mapping, and 50000 is where brightness starts.
        assertEquals(10, SpectrumColorMapper.brightnessFromSamples(new int[]{30000, 20000}));
        assertEquals(50, SpectrumColorMapper.brightnessFromSamples(new int[]{256000}));
        assertEquals(100, SpectrumColorMapper.brightnessFromSamples(new int[]{1200000}));
        assertArrayEquals(new int[]{0, 255, 255}, SpectrumColorMapper.paletteAt(50));
        // paletteAt turns a brightness into RGB: 50 gives cyan, 30 gives red 128 with full green
        // and no blue.
        assertArrayEquals(new int[]{128, 255, 0}, SpectrumColorMapper.paletteAt(30));
    }
}

package com.tuya.smart.panel.reactnative.manager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.panel.base.listener.IMusicRgbListener;

import unnamed.AudioBrightnessRecorder;
import unnamed.MapConverter;
import unnamed.VolumeMonitor;

/**
 * The panels' native module "TYRCTMusicManager": what the microphone hears, as a colour to follow
 * the music (event "musicRgbChange") and as the loudness (event "audioRecorderChange").
 */
public class TYRCTMusicManager extends ReactContextBaseJavaModule implements IMusicRgbListener {

    private AudioBrightnessRecorder recorder;
    private final VolumeMonitor volumeMonitor = new VolumeMonitor();

    public TYRCTMusicManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTMusicManager";
    }

    /** Starts turning the music heard into colours. */
    @ReactMethod
    public void resume() {
        if (recorder == null) {
            recorder = new AudioBrightnessRecorder();
            recorder.setListener(this);
        }
        recorder.resume();
    }

    @ReactMethod
    public void pause() {
        if (recorder != null) {
            recorder.pause();
        }
    }

    /** Starts reporting the loudness heard. */
    @ReactMethod
    public void startMonitoring() {
        volumeMonitor.start(getReactApplicationContext());
    }

    @ReactMethod
    public void stopMonitoring() {
        volumeMonitor.stopMonitoring();
    }

    @Override
    public void onCatalystInstanceDestroy() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        volumeMonitor.stopMonitoring();
    }

    /** The colour of the music heard; "musicRgbChange" is this module's name for its event. */
    @Override
    public void onMusicRgbChange(int red, int green, int blue, int brightness) {
        ReactApplicationContext context = getReactApplicationContext();
        if (context.hasActiveCatalystInstance()) {
            WritableMap params = Arguments.createMap();
            params.putInt("red", red);
            params.putInt("green", green);
            params.putInt("blue", blue);
            params.putInt("brightness", brightness);
            MapConverter.sendEvent(context, "musicRgbChange", params);
        }
    }
}

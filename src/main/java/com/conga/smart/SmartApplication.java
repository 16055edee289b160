package com.conga.smart;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.syteno.stencil.BrowserUtils;
import com.syteno.stencil.app.GlobalConfig;
import com.syteno.stencil.location.TuyaLocationManager;
import com.tuya.android.mist.api.MistCore;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import unnamed.CrashHandler;
import unnamed.DemoMistConfig;
import unnamed.MistConfigManager;
import unnamed.ModuleConfig;
import unnamed.PipeLineManager;
import unnamed.TabResourceConfig;
import unnamed.TuyaStatManager;

/**
 * The app: initialises the SDK, the global config, the module config and its start-up pipe
 * lines, the crash handler, statistics, the tab resources, the image loader, the web pages, the
 * template engine and the app's template pages, and asks for the phone's location.
 */
public class SmartApplication extends Application {

    private static final String FLAVOR = "default";
    /** The template pages of the app's style. */
    private static final String MIST_CONFIG = "mist_style1_config.json";

    @Override
    public void onCreate() {
        super.onCreate();
        GlobalConfig.init(this, FLAVOR);
        TuyaHomeSdk.init(this);
        CrashHandler.getInstance().init(this);
        Fresco.initialize(this);
        ModuleConfig.getInstance();
        PipeLineManager.startSyncPipeLines();
        PipeLineManager.startAsyncPipeLines();
        TuyaStatManager.init(this);
        TabResourceConfig.configureTabs(this);
        BrowserUtils.initWebView();
        DemoMistConfig mistConfig = new DemoMistConfig();
        mistConfig.configure();
        MistCore.getInstance().init(mistConfig);
        MistConfigManager.getInstance().loadConfig(this, MIST_CONFIG);
        TuyaLocationManager.getInstance(this).requestLocation();
    }
}

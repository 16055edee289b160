package com.conga.smart;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric builds this in place of SmartApplication (its "Test" prefix convention): the host
 * has no native library folder, so the image loader's native-library loader is set to its test
 * mode before the app starts.
 */
public class TestSmartApplication extends SmartApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}

package com.tuya.smart.mistbase.config;

import com.tuya.android.mist.api.Config;

/**
 * The app's encryption provider for the template engine (DemoMistConfig); the engine asks it
 * nothing.
 */
public class DemoEncryptProvider implements Config.EncryptProvider {
}

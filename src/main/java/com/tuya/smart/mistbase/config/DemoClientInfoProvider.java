package com.tuya.smart.mistbase.config;

import com.tuya.android.mist.api.Config;

/**
 * The app's client-data provider for the template engine (DemoMistConfig); the engine asks it
 * nothing.
 */
public class DemoClientInfoProvider implements Config.ClientInfoProvider {
}

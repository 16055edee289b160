package com.tuya.smart.mistbase.config;

import com.tuya.android.mist.api.Config;

/**
 * The app's resource provider for the template engine (DemoMistConfig); the engine reads the
 * app's resources itself.
 */
public class DemoResProvider implements Config.ResProvider {
}

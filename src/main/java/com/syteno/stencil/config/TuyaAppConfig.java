/*
 * Wraps the speech-support bool resource in a small bean with a final field, so callers pass one
 * value object around.
 */
package com.syteno.stencil.config;

import android.content.Context;

import com.syteno.stencil.R;

/**
 * The app's build configuration (bool resources).
 */
public class TuyaAppConfig {

    public static AppConfigBean getAppConfigBean(Context context) {
        // Reads the resource anew and builds a new bean on each call; nothing is cached.
        return new AppConfigBean(context.getResources().getBoolean(R.bool.stencil_is_support_speech));
    }

    public static class AppConfigBean {
        private final boolean supportSpeech;

        AppConfigBean(boolean supportSpeech) {
            this.supportSpeech = supportSpeech;
        }

        /** Whether the app offers voice control. */
        public boolean isSupportSpeech() {
            return supportSpeech;
        }
    }
}

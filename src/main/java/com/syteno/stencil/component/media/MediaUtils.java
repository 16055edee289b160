package com.syteno.stencil.component.media;

import android.content.Context;

import unnamed.AlertUtil;

/**
 * Feedback for a tap on a device page: a short vibration and/or the notification sound.
 */
public class MediaUtils {

    public static void playMedia(Context context, boolean vibrate, boolean sound) {
        AlertUtil.alertUser(context, vibrate, sound);
    }
}

package com.syteno.stencil.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * View helpers.
 */
public class ViewUtil {

    private static final long CLICK_INTERVAL_MS = 500;

    /** Sets a click listener that ignores a second tap within half a second. */
    public static void preventRepeatedClick(View view, final View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClick;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - lastClick < CLICK_INTERVAL_MS) {
                    return;
                }
                lastClick = now;
                listener.onClick(v);
            }
        });
    }
}

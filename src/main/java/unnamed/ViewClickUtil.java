package unnamed;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listeners that let one click through and drop the taps that follow within 500 ms, so a
 * double tap does not run an action twice.
 */
public class ViewClickUtil {

    private static final long INTERVAL_MS = 500;

    public static void setOnClickListener(View view, final View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClick;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - lastClick >= INTERVAL_MS) {
                    lastClick = now;
                    listener.onClick(v);
                }
            }
        });
    }
}

package unnamed;

import android.support.v4.content.ContextCompat;
import android.view.View;

public class ColorResources {

    /** The colour resource {@code colorRes} as "#AARRGGBB". */
    public static String getColorString(View view, int colorRes) {
        return String.format("#%08X", ContextCompat.getColor(view.getContext(), colorRes));
    }
}

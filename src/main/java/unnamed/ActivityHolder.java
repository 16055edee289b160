package unnamed;

import android.app.Activity;

import com.syteno.stencil.app.Constant;

/** The page the user sees. */
public class ActivityHolder {

    public static Activity getTopActivity() {
        return Constant.getTopActivity();
    }
}

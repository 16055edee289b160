package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.tuya.smart.utils.DialogUtil;

/**
 * Makes a dialog of a view in the given style, at the bottom of the screen.
 */
public final class DialogCreator {

    private DialogCreator() {
    }

    public static Dialog create(Context context, View view, int style) {
        return DialogUtil.createBottomDialog(context, view, style);
    }
}

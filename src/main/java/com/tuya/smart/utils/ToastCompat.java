package com.tuya.smart.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * The toast that ToastUtil uses when the app's notifications are turned off: one reusable toast
 * whose text is replaced before it is shown again.
 */
public class ToastCompat {

    private final Toast toast;

    private ToastCompat(Toast toast) {
        this.toast = toast;
    }

    /** Makes the toast (application context, text, Toast.LENGTH_*). */
    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        return new ToastCompat(Toast.makeText(context, text, duration));
    }

    /** Sets the text. */
    public void setText(CharSequence text) {
        toast.setText(text);
    }

    /** Shows it. */
    public void show() {
        toast.show();
    }

    /** Hides it. */
    public void cancel() {
        toast.cancel();
    }
}

package com.tuya.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * The content of a dialog: its view, built for the dialog that shows it, and the value chosen in
 * it.
 */
public interface IContentManager {
    View getView(Dialog dialog);

    Object getValue();
}

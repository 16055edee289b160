// Stand-in for the vendor template engine's button node view: a plain Button.
package com.tuya.android.mist.flex.node.button;

import android.content.Context;
import android.widget.Button;

/** View of a template "button" node. */
public class MistButton extends Button {
    public MistButton(Context context) {
        super(context);
    }
}

// Stand-in for the vendor template engine's text node view: a plain TextView.
package com.tuya.android.mist.flex.node.text;

import android.content.Context;
import android.widget.TextView;

/** View of a template "text" node. */
public class MistTextView extends TextView {
    public MistTextView(Context context) {
        super(context);
    }
}

// Stand-in for the vendor template engine's text field node view: a plain EditText.
package com.tuya.android.mist.flex.node.textfield;

import android.content.Context;
import android.widget.EditText;

/** View of a template "textfield" node. */
public class MistTextFieldView extends EditText {
    public MistTextFieldView(Context context) {
        super(context);
    }
}

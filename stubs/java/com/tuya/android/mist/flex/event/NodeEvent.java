// Stand-in for the vendor template engine's node event, handed to a controller's handler method.
package com.tuya.android.mist.flex.event;

import android.view.View;

import com.tuya.android.mist.flex.MistContext;

/** The event of a template node: the item's context and the node's view. */
public class NodeEvent {
    public final MistContext context;
    public final View view;

    public NodeEvent(MistContext context, View view) {
        this.context = context;
        this.view = view;
    }
}

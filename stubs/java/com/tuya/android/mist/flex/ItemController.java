// Stand-in for the vendor template engine's controller base: a template page's state and event handlers.
package com.tuya.android.mist.flex;

import com.tuya.android.mist.flex.template.TemplateObject;

import java.util.Map;

/**
 * Base of a template's controller (named by the template's "controller"). Event handlers are public
 * methods {@code void name(NodeEvent event, Object params)}.
 */
public class ItemController {
    protected MistItem mistItem;

    public ItemController(MistItem mistItem) {
        this.mistItem = mistItem;
    }

    /** The state the template starts from (put over the template's own "state"); null for none. */
    public TemplateObject initialState() {
        return null;
    }

    /** Merges the entries into the state and re-binds the rendered views. */
    public void updateState(Map<String, ?> changes) {
        mistItem.updateState(changes);
    }

    /** Called once when the item is cleared. */
    public void destroy() {
    }
}

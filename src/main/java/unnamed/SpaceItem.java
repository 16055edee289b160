/*
 * A list item that carries no content: its title and sub-items are null and no query ever matches
 * it.
 */
package unnamed;

import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * The gap between two groups of settings rows.
 */
public class SpaceItem implements IDisplayableItem {

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public boolean matches(Object[] query) {
        return false;
    }

    @Override
    public List getSubItems() {
        return null;
    }
}

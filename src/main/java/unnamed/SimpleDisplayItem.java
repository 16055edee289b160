/*
 * Holds a title and subtitle for a displayable list item that matches no query and has no sub
 * items.
 */
package unnamed;

import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public class SimpleDisplayItem implements IDisplayableItem {
    String title;
    String subtitle;

    public SimpleDisplayItem(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean matches(Object[] query) {
        // Always false, whatever the query.
        return false;
    }

    @Override
    public List getSubItems() {
        // Null rather than an empty list.
        return null;
    }
}

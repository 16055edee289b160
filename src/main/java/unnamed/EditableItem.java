package unnamed;

import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * The title of a group of settings rows; its subtitle is the group's id.
 */
public class EditableItem implements IDisplayableItem {

    private String title;
    private String subtitle;

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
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

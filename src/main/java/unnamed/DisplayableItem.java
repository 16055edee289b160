/*
 * A mutable display item whose fields back the IDisplayableItem getters and setters. Its defaults
 * are NORMAL display type, not selected, and NORMAL select state. The fields are package-private
 * so subclasses in this package can reach them.
 */
package unnamed;

import com.tuya.smart.personal.base.item.IDisplayableItem;

public class DisplayableItem implements IDisplayableItem {

    String title;
    String subtitle;
    IDisplayableItem.DisplayType type = IDisplayableItem.DisplayType.NORMAL;
    /**
     * selected and selectState are independent: setSelected does not change selectState, and
     * setSelectState does not change selected.
     */
    boolean selected = false;
    IDisplayableItem.SelectState selectState = IDisplayableItem.SelectState.NORMAL;
    String tag;
    String uri;
    String eventName;


    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setDisplayType(IDisplayableItem.DisplayType type) {
        this.type = type;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getUri() {
        return uri;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * The id is the tag itself, so getId and getTag always return the same value.
     */
    @Override
    public String getId() {
        return tag;
    }

    @Override
    public IDisplayableItem.SelectState getSelectState() {
        return selectState;
    }

    @Override
    public void setSelectState(IDisplayableItem.SelectState selectState) {
        this.selectState = selectState;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public IDisplayableItem.DisplayType getDisplayType() {
        return type;
    }
}

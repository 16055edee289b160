package com.tuya.smart.personal.base.item;

/**
 * A row of the message center: its texts, picture and link, and its state in the selection mode
 * (SelectState.CHOOSE while rows can be ticked for deleting).
 */
public interface IDisplayableItem {

    enum DisplayType {
        NORMAL
    }

    enum SelectState {
        NORMAL, CHOOSE
    }

    String getId();

    String getTitle();

    String getSubtitle();

    String getUri();

    String getTag();

    String getEventName();

    DisplayType getDisplayType();

    void setDisplayType(DisplayType type);

    SelectState getSelectState();

    void setSelectState(SelectState state);

    boolean isSelected();

    void setSelected(boolean selected);
}

/*
 * Holds a menu row ready for display. It keeps the title, a possibly styled value, an icon as a
 * link or resource id, the route, tag, event name, red dot, switch mode and divider flags, and the
 * IMenuBean it was built from. Every field is read and written through plain accessors with no
 * checks.
 */
package com.syteno.stencil.bean;

import java.io.Serializable;

/**
 * A menu row as shown: title, styled value, icon, the route it opens and the configured row it came from.
 */
public class MenuBean implements Serializable {

    private String title;
    /**
     * A CharSequence rather than a String, so styled text can be stored; serializing this bean
     * only works while it holds a Serializable CharSequence, such as a String.
     */
    private CharSequence subTitle;
    private String uri;
    private String tag;
    private String icon;
    /**
     * Separate from icon; an unset resource id is 0.
     */
    private int iconResId;
    private String eventName;
    private boolean needShowRedDot;
    private int switchMode;
    /**
     * needShowRedDot and divider both start false on a new instance.
     */
    private boolean divider;
    /**
     * IMenuBean is Serializable, so the source row is serialized together with this bean.
     */
    private IMenuBean data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CharSequence getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(CharSequence subTitle) {
        this.subTitle = subTitle;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public boolean isNeedShowRedDot() {
        return needShowRedDot;
    }

    public void setNeedShowRedDot(boolean needShowRedDot) {
        this.needShowRedDot = needShowRedDot;
    }

    public int getSwitchMode() {
        return switchMode;
    }

    public void setSwitchMode(int switchMode) {
        this.switchMode = switchMode;
    }

    public boolean isDivider() {
        return divider;
    }

    public void setDivider(boolean divider) {
        this.divider = divider;
    }

    public IMenuBean getData() {
        return data;
    }

    public void setData(IMenuBean data) {
        this.data = data;
    }
}

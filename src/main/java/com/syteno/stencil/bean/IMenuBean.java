/*
 * Holds one configured menu row. Its constructors cover the common shapes: title with value, title
 * with tap flag and tag, all four, or a string resource title with a target. Tapping is stored as
 * the string click and read through isClick. The resource constructor looks the title up at once
 * through the context from GlobalConfig, so the stored title is the text current at construction.
 */
package com.syteno.stencil.bean;

import com.syteno.stencil.app.GlobalConfig;
import java.io.Serializable;

/**
 * A row of a settings or information menu as configured: title, value, whether it can be tapped ("1"), its tag and target (a route or page).
 */
public class IMenuBean implements Serializable {

    private String title;
    private String subTitle;
    /**
     * Starts at -1, unlike the other int fields, which start at 0.
     */
    private int subTitleColor = -1;
    /**
     * Held as a string; only "1" counts as tappable in isClick, so "true", "0", null or any other
     * text all read as not tappable.
     */
    private String click;
    private String tag;
    private String target;
    private String icon;
    private int iconResId;
    private int switchMode;
    /**
     * A string flag whose values are not checked here.
     */
    private String needToken;

    public IMenuBean() {
    }

    public IMenuBean(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    /**
     * Leaves subTitle and target null.
     */
    public IMenuBean(String title, String click, String tag) {
        this.title = title;
        this.click = click;
        this.tag = tag;
    }

    public IMenuBean(String title, String subTitle, String click, String tag) {
        this.title = title;
        this.subTitle = subTitle;
        this.click = click;
        this.tag = tag;
    }

    /** A tappable row titled with a string resource, opening {@code target}. */
    public IMenuBean(int titleRes, String subTitle, String target, String tag) {
        // getString returns a fixed String, so a later change of language does not update this
        // title.
        this.title = GlobalConfig.getContext().getString(titleRes);
        this.subTitle = subTitle;
        this.target = target;
        this.tag = tag;
        this.click = "1";
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getSubTitleColor() {
        return subTitleColor;
    }

    public void setSubTitleColor(int subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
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

    public int getSwitchMode() {
        return switchMode;
    }

    public void setSwitchMode(int switchMode) {
        this.switchMode = switchMode;
    }

    public String getNeedToken() {
        return needToken;
    }

    public void setNeedToken(String needToken) {
        this.needToken = needToken;
    }

    /**
     * Calls equals on the literal so a null click gives false instead of throwing.
     */
    public boolean isClick() {
        return "1".equals(click);
    }
}

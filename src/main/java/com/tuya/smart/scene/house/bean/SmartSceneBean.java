/*
 * Holds one scene's state for the scene pages as plain getters and setters over SceneMenuBean. It
 * keeps the name, the background picture, the condition and action lists, the enabled and top
 * flags, a match type, a panel flag and the PreConditions time window. No setter checks or copies
 * its argument. The list setters keep the caller's list, so later changes to that list show
 * through the getters.
 */
package com.tuya.smart.scene.house.bean;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SceneMenuBean;

import java.util.List;

/**
 * A tap-to-run scene (no conditions) or an automation as the scene pages show and edit it; top is
 * "show on the home page".
 */
public class SmartSceneBean extends SceneMenuBean {
    private String name;
    private String background;
    /**
     * Null until set. No empty default list is made, so readers must allow for null.
     */
    private List<SceneCondition> conditions;
    /**
     * Null until set, like the conditions.
     */
    private List<SceneTask> actions;
    private boolean enabled;
    private boolean top;
    /**
     * Stored as given; no range is checked here.
     */
    private int matchType;
    private boolean boundForPanel;
    /**
     * Null until set. A scene without one does not get PreConditions' every-day, all-day defaults
     * by itself.
     */
    private PreConditions preConditions;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public List<SceneCondition> getConditions() {
        return conditions;
    }

    public void setConditions(List<SceneCondition> conditions) {
        this.conditions = conditions;
    }

    public List<SceneTask> getActions() {
        return actions;
    }

    public void setActions(List<SceneTask> actions) {
        this.actions = actions;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public boolean isBoundForPanel() {
        return boundForPanel;
    }

    public void setBoundForPanel(boolean boundForPanel) {
        this.boundForPanel = boundForPanel;
    }

    public PreConditions getPreConditions() {
        return preConditions;
    }

    public void setPreConditions(PreConditions preConditions) {
        this.preConditions = preConditions;
    }
}

/*
 * Static factories that turn loose preference values into setting-list item objects. Each call
 * creates a new item, copies its arguments in through setters or a constructor, and returns it,
 * with no state shared between calls. Several parameter names differ from the setter they feed, so
 * the comments below say which argument lands where.
 */
package com.tuya.smart.camera.newui.utils;

import com.tuya.smart.panel.base.bean.ThirdControlBean;

import java.util.ArrayList;

import unnamed.BaseSetting;
import unnamed.ColorOptionItem;
import unnamed.EditableItem;
import unnamed.FlagSetting;
import unnamed.IndexedTextItem;
import unnamed.ModeSetting;
import unnamed.OptionSetting;
import unnamed.SimpleDisplayItem;
import unnamed.StateItem;
import unnamed.TextSetting;
import unnamed.ThirdControlGroup;
import unnamed.TitledItem;
import unnamed.ToggleSetting;
import unnamed.UpdateItem;

public final class DelegateUtil {
    /**
     * Private so the class cannot be instantiated; only the static methods are used.
     */
    private DelegateUtil() {

    }

    /**
     * max is stored through setValue with no range check.
     */
    public static UpdateItem generateUpdateItem(String preferenceId, String preferenceName, BaseSetting.Placement showFlag, int max) {
        UpdateItem updateItem = new UpdateItem();
        updateItem.setName(preferenceName);
        updateItem.setId(preferenceId);
        updateItem.setPlacement(showFlag);
        updateItem.setValue(max);
        return updateItem;
    }

    /**
     * format goes to setText, and enable goes to setChecked rather than to an enabled flag.
     */
    public static StateItem generateButtonMessageItem(String preferenceId, String preferenceName, String format, BaseSetting.Placement showFlag, StateItem.State state, boolean enable) {
        StateItem buttonMessageItem = new StateItem();
        buttonMessageItem.setName(preferenceName);
        buttonMessageItem.setId(preferenceId);
        buttonMessageItem.setText(format);
        buttonMessageItem.setPlacement(showFlag);
        buttonMessageItem.setState(state);
        buttonMessageItem.setChecked(enable);
        return buttonMessageItem;
    }

    /**
     * enable sets the toggle's checked flag.
     */
    public static ToggleSetting generateCheckItem(String preferenceId, String preferenceName, BaseSetting.Placement showFlag, boolean enable) {
        ToggleSetting checkItem = new ToggleSetting();
        checkItem.setName(preferenceName);
        checkItem.setId(preferenceId);
        checkItem.setPlacement(showFlag);
        checkItem.setChecked(enable);
        return checkItem;
    }

    /**
     * selected is stored through setEnabled, and visibility is left at the ModeSetting default,
     * unlike in the seven-argument overload.
     */
    public static ModeSetting generateCheckClickItem(String preferenceId, String preferenceName, String format, BaseSetting.Placement showFlag, ModeSetting.ModeState modeState, boolean selected) {
        ModeSetting checkClickItem = new ModeSetting();
        checkClickItem.setName(preferenceName);
        checkClickItem.setId(preferenceId);
        checkClickItem.setText(format);
        checkClickItem.setPlacement(showFlag);
        checkClickItem.setModeState(modeState);
        checkClickItem.setEnabled(selected);
        return checkClickItem;
    }

    /**
     * format feeds setText and enable feeds setEnabled.
     */
    public static TextSetting generateClickItem(String preferenceId, String preferenceName, String format, BaseSetting.Placement showFlag, boolean enable) {
        TextSetting clickItem = new TextSetting();
        clickItem.setName(preferenceName);
        clickItem.setId(preferenceId);
        clickItem.setText(format);
        clickItem.setPlacement(showFlag);
        clickItem.setEnabled(enable);
        return clickItem;
    }

    /**
     * Works like the six-argument overload, but checked is stored through setVisible, so passing
     * false builds an item that is set as not visible.
     */
    public static ModeSetting generateCheckClickItem(String preferenceId, String preferenceName, String format, BaseSetting.Placement showFlag, ModeSetting.ModeState modeState, boolean selected, boolean checked) {
        ModeSetting checkClickItem = new ModeSetting();
        checkClickItem.setName(preferenceName);
        checkClickItem.setId(preferenceId);
        checkClickItem.setText(format);
        checkClickItem.setPlacement(showFlag);
        checkClickItem.setModeState(modeState);
        checkClickItem.setEnabled(selected);
        checkClickItem.setVisible(checked);
        return checkClickItem;
    }

    /**
     * All three values go straight to the constructor, and no placement is set.
     */
    public static ColorOptionItem generateButtonUpdateItem(String preferenceId, String preferenceName, ColorOptionItem.Color2 intervalState) {
        return new ColorOptionItem(preferenceId, preferenceName, intervalState);
    }

    /**
     * Builds a FlagSetting even though the local variable is named updateItem; enable goes to
     * setEnabled.
     */
    public static FlagSetting generateSwitchItem(String preferenceId, String preferenceName, BaseSetting.Placement showFlag, boolean enable) {
        FlagSetting updateItem = new FlagSetting();
        updateItem.setName(preferenceName);
        updateItem.setId(preferenceId);
        updateItem.setPlacement(showFlag);
        updateItem.setEnabled(enable);
        return updateItem;
    }

    /**
     * status is stored as the item's value string.
     */
    public static OptionSetting generateSwitchSubItem(String preferenceId, String preferenceName, String status, BaseSetting.Placement showFlag, boolean enable) {
        OptionSetting subItem = new OptionSetting();
        subItem.setName(preferenceName);
        subItem.setId(preferenceId);
        subItem.setValue(status);
        subItem.setPlacement(showFlag);
        subItem.setEnabled(enable);
        return subItem;
    }

    /**
     * title is passed both to the constructor and to setTitle.
     */
    public static ThirdControlGroup generateGridListItem(String title, ArrayList<ThirdControlBean> list) {
        ThirdControlGroup gridListItem = new ThirdControlGroup(title);
        gridListItem.setControls(list);
        gridListItem.setTitle(title);
        return gridListItem;
    }

    /**
     * The id argument is stored as the subtitle, not as an item id.
     */
    public static EditableItem generateTitleItem(String title, String id) {
        EditableItem editableItem = new EditableItem();
        editableItem.setTitle(title);
        editableItem.setSubtitle(id);
        return editableItem;
    }

    public static SimpleDisplayItem generateButtonItem(String title, String description) {
        return new SimpleDisplayItem(title, description);
    }

    public static TitledItem generateTextItem(String title, String subtitle) {
        return new TitledItem(title, subtitle);
    }

    /**
     * backStatus is passed through as an int without checks.
     */
    public static IndexedTextItem generateSeekBarItem(String str, int backStatus) {
        return new IndexedTextItem(str, backStatus);
    }

}

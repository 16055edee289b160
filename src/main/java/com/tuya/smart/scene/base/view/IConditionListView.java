package com.tuya.smart.scene.base.view;

/**
 * The list of the conditions an automation may use.
 */
public interface IConditionListView extends IFuncListView {
}

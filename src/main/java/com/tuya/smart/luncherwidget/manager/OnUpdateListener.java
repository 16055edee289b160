package com.tuya.smart.luncherwidget.manager;

/**
 * What a data manager tells the widget's model about the devices or groups it lists.
 */
public interface OnUpdateListener {
    /** An item went online or offline. */
    void onStatusChanged(String devId, boolean status);

    /** A command failed: the message to show. */
    void onOperateNotifyToast(String message);

    /** An item was renamed or removed: the list is to be built again. */
    void onNotifyListDataChanged();

    /** An item reported its on/off data point. */
    void onSwitchStatusUpdate(String devId, boolean isOn);
}

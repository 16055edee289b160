// Stand-in for the vendor SDK's listener of one device group.
package com.tuya.smart.sdk.api;

public interface IGroupListener {
    /** The group's data points changed: a JSON object of dp id to value. */
    void onDpUpdate(long groupId, String dps);

    void onGroupInfoUpdate(long groupId);

    void onGroupRemoved(long groupId);
}

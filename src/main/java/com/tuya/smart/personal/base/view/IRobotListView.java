/*
 * Single callback that opens a detail screen from a uuid, a display name and a device id.
 */
package com.tuya.smart.personal.base.view;

public interface IRobotListView {
    void goRobotDetail(String uuid,String name,String devId);
}

/*
 * Immutable record of a schedule entry: a device id, a count, type and code strings, and two lists
 * of names and integer values.
 */
package com.tuya.smart.common;

import java.util.List;

public class ScheduleBean {
    private final String deviceId;
    private final int count;
    private final String type;
    private final String code;
    private final List<String> names;
    private final List<Integer> values;

    public ScheduleBean(String deviceId, int count, String type, String code, List<String> names, List<Integer> values) {
        this.deviceId = deviceId;
        this.count = count;
        this.type = type;
        this.code = code;
        this.names = names;
        // Both lists are stored by reference, not copied, so getNames and getValues return the
        // caller's own lists and reflect later edits to them.
        this.values = values;
    }

    public List<String> getNames() {
        return names;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public List<Integer> getValues() {
        return values;
    }
}

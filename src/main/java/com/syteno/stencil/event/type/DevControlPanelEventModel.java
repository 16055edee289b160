package com.syteno.stencil.event.type;

/**
 * Asks the home page to open the control panel of a device.
 */
public class DevControlPanelEventModel {

    private String gwId;

    public DevControlPanelEventModel(String gwId) {
        this.gwId = gwId;
    }

    public String getGwId() {
        return gwId;
    }
}

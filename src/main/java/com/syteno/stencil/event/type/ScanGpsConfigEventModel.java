package com.syteno.stencil.event.type;

/**
 * A device uuid read from a scanned code, for pairing.
 */
public class ScanGpsConfigEventModel {

    private String uuid;

    public ScanGpsConfigEventModel(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }
}

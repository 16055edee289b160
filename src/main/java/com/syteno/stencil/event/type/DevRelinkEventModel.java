package com.syteno.stencil.event.type;

/**
 * Posted when a device came back online.
 */
public class DevRelinkEventModel {

    private String id;

    public DevRelinkEventModel(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}

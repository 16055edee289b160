package com.syteno.stencil.bean;

/**
 * The extra schema of one data point of a device (its input type, e.g. percent).
 */
public class SchemaExt {

    private String id;
    private String inputType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }
}

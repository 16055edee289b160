// Stand-in for the vendor SDK's schema entry of one data point: id, code, access mode, kind and property.
package com.tuya.smart.android.device.bean;

/**
 * {@code type} is "obj" (a typed value) or "raw" (hex bytes); for "obj", {@code schemaType} is "bool",
 * "value", "enum", "string" or "bitmap" and {@code property} the JSON object of its limits (e.g.
 * {"type":"value","min":0,"max":100,"step":1,"unit":"%"} or {"type":"enum","range":["low","high"]}).
 * {@code mode} is "rw", "ro" or "wr".
 */
public class SchemaBean {
    private String id;
    private String code;
    private String name;
    private String mode;
    private String type;
    private String schemaType;
    private String property;
    private String iconname;
    private Boolean passive;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSchemaType() {
        return schemaType;
    }

    public void setSchemaType(String schemaType) {
        this.schemaType = schemaType;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getIconname() {
        return iconname;
    }

    public void setIconname(String iconname) {
        this.iconname = iconname;
    }

    public Boolean getPassive() {
        return passive;
    }

    public void setPassive(Boolean passive) {
        this.passive = passive;
    }
}

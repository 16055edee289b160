// Stand-in for the vendor template engine's template handle.
package com.tuya.android.mist.api;

/**
 * A template by id (see MistCore for how the id maps to an asset). {@code info}, when not empty, is the
 * template's JSON text itself and is used instead of the asset; {@code data} is the parsed template
 * (a fastjson JSONObject), filled by MistCore when it loads the template, or given by the caller.
 */
public class TemplateModel {
    private final String name;
    private final String info;
    private Object data;

    public TemplateModel(String name, String info, Object data) {
        this.name = name;
        this.info = info;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public Object getData() {
        return data;
    }

    void setData(Object data) {
        this.data = data;
    }
}

// Stand-in for the vendor SDK's description of a product's control panel: its kind ("RN", "H5", "NA") and id.
package com.tuya.smart.sdk.bean;

import java.util.Map;

public class UiInfo {
    private String type;
    private String ui;
    private Map<String, Object> uiConfig;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The panel's id and version ("id_version"). */
    public String getUi() {
        return ui;
    }

    public void setUi(String ui) {
        this.ui = ui;
    }

    /** The panel's settings. */
    public Map<String, Object> getUiConfig() {
        return uiConfig;
    }

    public void setUiConfig(Map<String, Object> uiConfig) {
        this.uiConfig = uiConfig;
    }
}

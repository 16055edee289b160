// Stand-in for the vendor SDK's product of a device: category, radio capabilities, schema and panel.
package com.tuya.smart.sdk.bean;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.utils.SchemaMapper;

import java.util.Map;

/**
 * {@code capability} is a bit set of the device's radios, as the app reads it: 1 = Wi-Fi, 1024 = Bluetooth,
 * 4096 = Zigbee (4097: a Zigbee gateway on Wi-Fi). {@code attribute} bit 12 marks a low-power device.
 */
public class ProductBean {
    private String id;
    private String name;
    private String category;
    private int capability;
    private int attribute;
    private SchemaInfo schemaInfo = new SchemaInfo();
    private UiInfo uiInfo;
    private Map<String, Object> panelConfig;

    /** The data points of the product's devices, as a JSON array of schema entries. */
    public static class SchemaInfo {
        private String schema;

        public String getSchema() {
            return schema;
        }

        public void setSchema(String schema) {
            this.schema = schema;
        }

        /** The schema entries by dp id. */
        public Map<String, SchemaBean> getSchemaMap() {
            return SchemaMapper.toSchemaMap(schema);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getCapability() {
        return capability;
    }

    public void setCapability(int capability) {
        this.capability = capability;
    }

    public int getAttribute() {
        return attribute;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    public SchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    public void setSchemaInfo(SchemaInfo schemaInfo) {
        this.schemaInfo = schemaInfo;
    }

    public UiInfo getUiInfo() {
        return uiInfo;
    }

    public void setUiInfo(UiInfo uiInfo) {
        this.uiInfo = uiInfo;
    }

    public Map<String, Object> getPanelConfig() {
        return panelConfig;
    }

    public void setPanelConfig(Map<String, Object> panelConfig) {
        this.panelConfig = panelConfig;
    }
}

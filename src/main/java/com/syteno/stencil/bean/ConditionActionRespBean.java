/*
 * Holds one condition answered by the cloud. It pairs the SDK schema of a data point with the id,
 * type code and name of the entity that owns it. Being Serializable, it can be put into an Intent
 * or Bundle.
 */
package com.syteno.stencil.bean;

import com.tuya.smart.android.device.bean.SchemaBean;
import java.io.Serializable;

/**
 * A device condition as answered by the cloud: its data point schema and the entity it belongs to.
 */
public class ConditionActionRespBean implements Serializable {

    private SchemaBean property;
    private String entitySubId;
    /**
     * A plain int code; its values are not interpreted here.
     */
    private int entityType;
    private String entityName;

    public SchemaBean getProperty() {
        return property;
    }

    public void setProperty(SchemaBean property) {
        this.property = property;
    }

    public String getEntitySubId() {
        return entitySubId;
    }

    public void setEntitySubId(String entitySubId) {
        this.entitySubId = entitySubId;
    }

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }
}

/*
 * Holds one condition an automation can test, on top of the values kept by ActionBeanWrapper. It
 * stores which entity the condition tests, the operators offered and the one chosen, plus extra
 * info, an icon address and the data point schema. One constructor fills the entity fields from a
 * server response. Every other field is set through its setter.
 */
package com.tuya.smart.scene.base.bean;

import com.syteno.stencil.bean.ActionBeanWrapper;
import com.syteno.stencil.bean.ConditionActionRespBean;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;

import java.util.List;

/**
 * A condition offered to an automation (a device's data point, or the weather of a city): its
 * values as an ActionBeanWrapper, the entity it tests, the operators offered and the one chosen.
 */
public class ConditionBeanWrapper extends ActionBeanWrapper {
    private String entityId;
    private String entityName;
    private String entitySubId;
    /**
     * A plain int copied from the response. Its values are not interpreted in this class.
     */
    private int entityType;
    private List<String> operators;
    /**
     * The operator picked for the condition. Nothing here checks that it is one of the operators
     * offered.
     */
    private String choosedOperator;
    private ConditionExtraInfoBean extraInfo;
    private String iconUrl;
    private SchemaBean schema;

    /**
     * Leaves every field null or zero, for callers that fill it through the setters.
     */
    public ConditionBeanWrapper() {
    }

    /**
     * Copies the sub id, type, name and schema from the response. The entity id, operators, chosen
     * operator, extra info and icon are left unset.
     */
    public ConditionBeanWrapper(ConditionActionRespBean resp) {
        entitySubId = resp.getEntitySubId();
        entityType = resp.getEntityType();
        entityName = resp.getEntityName();
        schema = resp.getProperty();
        // The inherited name comes from the schema's name, and only when the response has a
        // schema. Otherwise the name stays as the base class sets it.
        if (schema != null) {
            setName(schema.getName());
        }
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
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

    public List<String> getOperators() {
        return operators;
    }

    public void setOperators(List<String> operators) {
        this.operators = operators;
    }

    public String getChoosedOperator() {
        return choosedOperator;
    }

    public void setChoosedOperator(String choosedOperator) {
        this.choosedOperator = choosedOperator;
    }

    public ConditionExtraInfoBean getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(ConditionExtraInfoBean extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public SchemaBean getSchema() {
        return schema;
    }

    public void setSchema(SchemaBean schema) {
        this.schema = schema;
    }
}

// Stand-in for the vendor SDK's condition of an automation: a device's dp, the weather, a time....
package com.tuya.smart.home.sdk.bean.scene;

import com.tuya.smart.home.sdk.bean.scene.condition.rule.Rule;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SceneCondition implements Serializable {
    private String id;
    private String entityId;
    private String entityName;
    private int entityType;
    private String entitySubIds;
    private List<Object> expr;
    private String exprDisplay;
    private ConditionExtraInfoBean extraInfo;
    private String iconUrl;
    private int condType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** The device id, city id... the condition tests. */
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

    /** What kind of thing is tested. */
    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    /** The dp ids (or weather codes) tested. */
    public String getEntitySubIds() {
        return entitySubIds;
    }

    public void setEntitySubIds(String entitySubIds) {
        this.entitySubIds = entitySubIds;
    }

    /** The rules as expressions [subject, operator, value]. */
    public List<Object> getExpr() {
        return expr;
    }

    public void setExpr(List<Object> expr) {
        this.expr = expr;
    }

    /** The rules as shown to the user. */
    public String getExprDisplay() {
        return exprDisplay;
    }

    public void setExprDisplay(String exprDisplay) {
        this.exprDisplay = exprDisplay;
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

    public int getCondType() {
        return condType;
    }

    public void setCondType(int condType) {
        this.condType = condType;
    }

    /** A condition on the data points {@code dpIds} of a device. */
    public static SceneCondition createDevCondition(DeviceBean device, String dpIds, List<Rule> rules) {
        SceneCondition condition = new SceneCondition();
        condition.setEntityId(device.getDevId());
        condition.setEntityName(device.getName());
        condition.setIconUrl(device.getIconUrl());
        condition.setEntitySubIds(dpIds);
        List<Object> expr = new ArrayList<>();
        for (Rule rule : rules) {
            expr.add(rule.getExpr());
        }
        condition.setExpr(expr);
        return condition;
    }

    /** A condition on the weather ({@code type}: e.g. "temp") at {@code place}. */
    public static SceneCondition createWeatherCondition(PlaceFacadeBean place, String type, Rule rule) {
        SceneCondition condition = new SceneCondition();
        condition.setEntityId(String.valueOf(place.getCityId()));
        condition.setEntityName(place.getCity());
        condition.setEntitySubIds(type);
        List<Object> expr = new ArrayList<>();
        expr.add(rule.getExpr());
        condition.setExpr(expr);
        ConditionExtraInfoBean extraInfo = new ConditionExtraInfoBean();
        extraInfo.setCityName(place.getCity());
        condition.setExtraInfo(extraInfo);
        return condition;
    }
}

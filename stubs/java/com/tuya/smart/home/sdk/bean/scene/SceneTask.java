// Stand-in for the vendor SDK's action of a scene: what it does to a device, group or other scene.
package com.tuya.smart.home.sdk.bean.scene;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SceneTask implements Serializable {
    private SceneIdBean sceneIdBean;
    private String id;
    private String entityId;
    private String entityName;
    private String devIcon;
    private String actionExecutor;
    private Map<String, Object> executorProperty;
    private Map<String, Object> extraProperty;
    private Map<String, List<String>> actionDisplayNew;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** The device, group or scene acted on. */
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

    public String getDevIcon() {
        return devIcon;
    }

    public void setDevIcon(String devIcon) {
        this.devIcon = devIcon;
    }

    /** What the action does: "dpIssue", "ruleTrigger", "ruleEnable", "appPushTrigger"... */
    public String getActionExecutor() {
        return actionExecutor;
    }

    public void setActionExecutor(String actionExecutor) {
        this.actionExecutor = actionExecutor;
    }

    /** The data points to set: dp id to value. */
    public Map<String, Object> getExecutorProperty() {
        return executorProperty;
    }

    public void setExecutorProperty(Map<String, Object> executorProperty) {
        this.executorProperty = executorProperty;
    }

    public Map<String, Object> getExtraProperty() {
        return extraProperty;
    }

    public void setExtraProperty(Map<String, Object> extraProperty) {
        this.extraProperty = extraProperty;
    }

    /** How each data point's value is shown. */
    public Map<String, List<String>> getActionDisplayNew() {
        return actionDisplayNew;
    }

    public void setActionDisplayNew(Map<String, List<String>> actionDisplayNew) {
        this.actionDisplayNew = actionDisplayNew;
    }

    public SceneTask() {
    }

    /** A copy of {@code task}. */
    public SceneTask(SceneTask task) {
        id = task.id;
        entityId = task.entityId;
        entityName = task.entityName;
        devIcon = task.devIcon;
        actionExecutor = task.actionExecutor;
        executorProperty = task.executorProperty;
        extraProperty = task.extraProperty;
        actionDisplayNew = task.actionDisplayNew;
        sceneIdBean = task.sceneIdBean;
    }

    /** The scene an action runs or switches. */
    public SceneIdBean getSceneIdBean() {
        return sceneIdBean;
    }

    public void setSceneId(SceneIdBean sceneIdBean) {
        this.sceneIdBean = sceneIdBean;
    }
}

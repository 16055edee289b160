/*
 * Carries an edited scene condition in ConditionParams, a plain bean with a getter and setter per
 * field. It sets no checks and no defaults beyond Java's: null for objects, 0 for entityType.
 */
package unnamed;

import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;

import java.util.List;

/**
 * What an edited condition becomes: the entity it watches, its rule (expr) and how it is shown.
 */
public class SceneConditionHelper {

    public static class ConditionParams {
        /**
         * The watched entity's id; it is read together with entityType, whose values are not
         * checked here.
         */
        private String entityId;
        private String entityName;
        /**
         * Sub ids are kept as one string, not a list; any splitting is left to the reader.
         */
        private String entitySubIds;
        private int entityType;
        /**
         * The rule as a raw list of objects, stored as given, so later changes to the caller's
         * list show through.
         */
        private List<Object> expr;
        /**
         * The subtitle and the icon address are only for showing the condition.
         */
        private String subTitle;
        private String iconUrl;
        /**
         * Extra info in the SDK's scene bean; it stays null unless set.
         */
        private ConditionExtraInfoBean extraInfo;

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

        public String getEntitySubIds() {
            return entitySubIds;
        }

        public void setEntitySubIds(String entitySubIds) {
            this.entitySubIds = entitySubIds;
        }

        public int getEntityType() {
            return entityType;
        }

        public void setEntityType(int entityType) {
            this.entityType = entityType;
        }

        public List<Object> getExpr() {
            return expr;
        }

        public void setExpr(List<Object> expr) {
            this.expr = expr;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public ConditionExtraInfoBean getExtraInfo() {
            return extraInfo;
        }

        public void setExtraInfo(ConditionExtraInfoBean extraInfo) {
            this.extraInfo = extraInfo;
        }
    }
}

// Stand-in for the vendor SDK's device: identity, product, online state and data points (dps).
package com.tuya.smart.sdk.bean;

import android.text.TextUtils;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.home.sdk.utils.SchemaMapper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The kind of device follows from its product's capability bits (see {@link ProductBean}) and its mesh:
 * a Wi-Fi device when the product has no bits or the Wi-Fi bit, Bluetooth alone, a Bluetooth mesh node
 * (Bluetooth bit and a mesh id), a Zigbee gateway (Zigbee and Wi-Fi bits) or a Zigbee sub-device (Zigbee
 * bit and a gateway's mesh id).
 */
public class DeviceBean {
    private static final int WIFI = 1;
    private static final int BLUETOOTH = 1024;
    private static final int ZIGBEE = 4096;

    public String devId;
    public String name;
    private String productId;
    private String iconUrl;
    private String uuid;
    private String localKey;
    private String category;
    private String meshId;
    private String nodeId;
    private String schemaExt;
    private String timezoneId;
    private String ui;
    private String uiType;
    private String uiPhase;
    private String uiName;
    private String bv;
    private String pv;
    private String verSw;
    private String gwType;
    private String runtimeEnv;
    private String appRnVersion;
    private String cadv;
    private Boolean isOnline;
    private Boolean isLocalOnline;
    private Boolean isShare;
    private long time;
    private long dpMaxTime;
    /** Fault flags; bit 0: the last firmware upgrade failed. */
    private long errorCode;
    private long i18nTime;
    private int displayOrder;
    private int ability;
    private int attribute;
    private Map<String, Object> dps = new LinkedHashMap<>();
    private Map<String, Object> skills;
    private Map<String, Object> uiConfig;
    private Map<String, Object> panelConfig;
    private ProductBean productBean;
    private HgwBean hgwBean;
    private boolean rnFind;
    private boolean supportGroup;
    private boolean virtual;
    private String schema;

    /** The device id. */
    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /** The hardware id (a Bluetooth device's address key). */
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /** The key of local-network commands. */
    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /** The id of the mesh or gateway the device belongs to, if any. */
    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    /** The device's address in its mesh or gateway. */
    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getSchemaExt() {
        return schemaExt;
    }

    public void setSchemaExt(String schemaExt) {
        this.schemaExt = schemaExt;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    /** The panel's id and version ("id_version"): the device's own, else its product's. */
    public String getUi() {
        return ui == null && productBean != null && productBean.getUiInfo() != null ? productBean.getUiInfo().getUi() : ui;
    }

    public void setUi(String ui) {
        this.ui = ui;
    }

    public String getUiType() {
        return uiType;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public String getUiPhase() {
        return uiPhase;
    }

    public void setUiPhase(String uiPhase) {
        this.uiPhase = uiPhase;
    }

    public String getUiName() {
        return uiName;
    }

    public void setUiName(String uiName) {
        this.uiName = uiName;
    }

    /** Firmware base version. */
    public String getBv() {
        return bv;
    }

    public void setBv(String bv) {
        this.bv = bv;
    }

    /** Protocol version. */
    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    /** Firmware version. */
    public String getVerSw() {
        return verSw;
    }

    public void setVerSw(String verSw) {
        this.verSw = verSw;
    }

    /** "v" for a virtual device. */
    public String getGwType() {
        return gwType;
    }

    public void setGwType(String gwType) {
        this.gwType = gwType;
    }

    /** "prod" or a test environment. */
    public String getRuntimeEnv() {
        return runtimeEnv;
    }

    public void setRuntimeEnv(String runtimeEnv) {
        this.runtimeEnv = runtimeEnv;
    }

    public String getAppRnVersion() {
        return appRnVersion;
    }

    public void setAppRnVersion(String appRnVersion) {
        this.appRnVersion = appRnVersion;
    }

    /** A gateway's firmware version for its sub-devices. */
    public String getCadv() {
        return cadv;
    }

    public void setCadv(String cadv) {
        this.cadv = cadv;
    }

    public Boolean getIsOnline() {
        return isOnline != null && isOnline;
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

    /** Reachable over the local network or mesh. */
    public Boolean getIsLocalOnline() {
        return isLocalOnline != null && isLocalOnline;
    }

    public void setIsLocalOnline(Boolean isLocalOnline) {
        this.isLocalOnline = isLocalOnline;
    }

    /** Shared with the user by another account. */
    public Boolean getIsShare() {
        return isShare != null && isShare;
    }

    public void setIsShare(Boolean isShare) {
        this.isShare = isShare;
    }

    /** When the device was added (ms). */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /** When the device last reported a data point (ms). */
    public long getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(long errorCode) {
        this.errorCode = errorCode;
    }

    public long getDpMaxTime() {
        return dpMaxTime;
    }

    public void setDpMaxTime(long dpMaxTime) {
        this.dpMaxTime = dpMaxTime;
    }

    /** Version time of the panel texts. */
    public long getI18nTime() {
        return i18nTime;
    }

    public void setI18nTime(long i18nTime) {
        this.i18nTime = i18nTime;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public int getAbility() {
        return ability;
    }

    public void setAbility(int ability) {
        this.ability = ability;
    }

    /** Attribute bits of the product (bit 12: low power). */
    public int getAttribute() {
        return attribute;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    /** The data points: dp id to value. */
    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }

    public Map<String, Object> getSkills() {
        return skills;
    }

    public void setSkills(Map<String, Object> skills) {
        this.skills = skills;
    }

    /** The panel's settings: the device's own, else its product's. */
    public Map<String, Object> getUiConfig() {
        return uiConfig == null && productBean != null && productBean.getUiInfo() != null ? productBean.getUiInfo().getUiConfig() : uiConfig;
    }

    public void setUiConfig(Map<String, Object> uiConfig) {
        this.uiConfig = uiConfig;
    }

    public Map<String, Object> getPanelConfig() {
        return panelConfig;
    }

    public void setPanelConfig(Map<String, Object> panelConfig) {
        this.panelConfig = panelConfig;
    }

    public ProductBean getProductBean() {
        return productBean;
    }

    public void setProductBean(ProductBean productBean) {
        this.productBean = productBean;
    }

    /** The gateway facts of a local gateway. */
    public HgwBean getHgwBean() {
        return hgwBean;
    }

    public void setHgwBean(HgwBean hgwBean) {
        this.hgwBean = hgwBean;
    }

    /** The panel was found in the app's panel store (a bean built by the app has its product's panel). */
    public boolean getRnFind() {
        return rnFind || productBean != null && productBean.getUiInfo() != null && productBean.getUiInfo().getUi() != null;
    }

    public void setRnFind(boolean rnFind) {
        this.rnFind = rnFind;
    }

    public boolean isSupportGroup() {
        return supportGroup;
    }

    public void setSupportGroup(boolean supportGroup) {
        this.supportGroup = supportGroup;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    /** The device's schema (a JSON array of entries), else its product's. */
    public String getSchema() {
        if (schema == null && productBean != null && productBean.getSchemaInfo() != null) {
            return productBean.getSchemaInfo().getSchema();
        }
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    /** The schema entries by dp id. */
    public Map<String, SchemaBean> getSchemaMap() {
        return SchemaMapper.toSchemaMap(getSchema());
    }

    private int capability() {
        return productBean == null ? 0 : productBean.getCapability();
    }

    private boolean has(int bit) {
        return (capability() & bit) != 0;
    }

    public boolean isWifiDevice() {
        return capability() == 0 || has(WIFI);
    }

    /** A single Bluetooth device, not in a mesh. */
    public boolean isBluetooth() {
        return has(BLUETOOTH) && !has(WIFI) && TextUtils.isEmpty(meshId);
    }

    public boolean isBleMesh() {
        return has(BLUETOOTH) && !TextUtils.isEmpty(meshId);
    }

    /** A mesh node that also has Wi-Fi. */
    public boolean isBleMeshWifi() {
        return isBleMesh() && has(WIFI);
    }

    public boolean isZigBeeSubDev() {
        return has(ZIGBEE) && !has(WIFI) && !TextUtils.isEmpty(meshId);
    }

    /** A Zigbee gateway on Wi-Fi. */
    public boolean isZigBeeWifi() {
        return has(ZIGBEE) && has(WIFI);
    }

    /** Online through the cloud. */
    public boolean isCloudOnline() {
        return isOnline != null && isOnline;
    }
}

// Stand-in for the vendor SDK's Bluetooth mesh of a home.
package com.tuya.smart.sdk.bean;

public class BlueMeshBean {
    private String meshId;
    private String name;
    private String code;
    private String localKey;

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The mesh's network name. */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** The mesh's network password. */
    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }
}

// Stand-in for the vendor SDK's reference from an action to the scene it runs or switches.
package com.tuya.smart.home.sdk.bean.scene;

import java.io.Serializable;

public class SceneIdBean implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

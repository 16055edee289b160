// Stand-in for the vendor SDK's handle of one scene: run, change, switch or delete it.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaHomeScene {
    void executeScene(IResultCallback callback);

    void deleteScene(IResultCallback callback);

    void modifyScene(SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback);

    void disableScene(String id, IResultCallback callback);

    void enableScene(String id, IResultCallback callback);

    void onDestroy();
}

/*
 * Keeps one shared scene handle tied to the most recently requested home id and forwards each
 * scene operation to a SceneBusiness it owns. Execute and delete pass the stored id, while modify,
 * enable and disable pass the caller's own arguments. onDestroy releases the business object and
 * empties the shared slot, so the next getInstance builds a fresh one.
 */
package com.tuya.smart.common;

import com.tuya.smart.home.sdk.api.ITuyaHomeScene;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

public class SceneManager implements ITuyaHomeScene {
    private String homeId;
    private SceneBusiness sceneBusiness;

    private static SceneManager instance;

    // Shared instance; an existing instance is re-pointed at the given id.
    public static SceneManager getInstance(String homeId) {
        // The outer check lets later calls skip the lock; the inner one stops two threads that
        // both saw null from each creating an instance.
        if (instance == null) {
            synchronized (SceneManager.class) {
                if (instance == null) {
                    instance = new SceneManager(homeId);
                } else {
                    instance.setHomeId(homeId);
                }
            }
        } else {
            instance.setHomeId(homeId);
        }
        return instance;
    }

    private SceneManager(String homeId) {
        this.homeId = homeId;
        sceneBusiness = new SceneBusiness();
    }

    private void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    @Override
    public void executeScene(IResultCallback callback) {
        // Any getInstance call made elsewhere with another id changes the id passed here.
        sceneBusiness.executeScene(homeId, callback);
    }

    @Override
    public void deleteScene(IResultCallback callback) {
        sceneBusiness.deleteScene(homeId, callback);
    }

    @Override
    public void modifyScene(SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback) {
        sceneBusiness.modifyScene(sceneBean, callback);
    }

    @Override
    public void disableScene(String id, IResultCallback callback) {
        // Uses the caller's id, not the stored home id.
        sceneBusiness.setSceneEnabled(false, id, callback);
    }

    @Override
    public void enableScene(String id, IResultCallback callback) {
        sceneBusiness.setSceneEnabled(true,id,callback);
    }

    @Override
    public void onDestroy() {
        if(sceneBusiness != null){
            sceneBusiness.onDestroy();
            // Clearing the field makes a repeat onDestroy do nothing, but scene calls must not
            // follow it on this object.
            sceneBusiness = null;
        }
        synchronized (SceneManager.class) {
            // Clears the slot only if it still holds this object, so destroying an older instance
            // leaves a newer one in place.
            if (instance == this) {
                instance = null;
            }
        }
    }
}

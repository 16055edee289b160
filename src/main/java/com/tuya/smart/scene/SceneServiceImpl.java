/*
 * Implements the scene service by passing each call to the HomeSceneView that getInstance returns
 * for the given activity: createView builds the view, getSceneList refreshes it and onDestroy
 * tears it down.
 */
package com.tuya.smart.scene;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.scene.api.SceneService;

import unnamed.HomeSceneView;

/**
 * Scene service
 */
public class SceneServiceImpl extends SceneService {
    @Override
    public View getView(Activity activity, LayoutInflater inflater, ViewGroup container, boolean login) {
        return HomeSceneView.getInstance(activity).createView(inflater, container, login);
    }

    @Override
    public void getSceneList(Activity activity) {
        HomeSceneView.getInstance(activity).refresh();

    }
    @Override
    public void onDestroy(Activity activity) {
        HomeSceneView.getInstance(activity).destroy();
    }
}

package com.tuya.smart.scene.api;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.BaseService;

/**
 * The scene module's service: the strip of scenes shown on the home page.
 */
public abstract class SceneService extends BaseService {

    public abstract View getView(Activity activity, LayoutInflater inflater, ViewGroup container, boolean login);

    public abstract void getSceneList(Activity activity);

    public abstract void onDestroy(Activity activity);
}

/*
 * Provides the scene tab for the bottom tab bar. The tab's content is a new HouseSceneFragment on
 * each call, and its tab view is labelled with the scene navigation string.
 */
package com.tuya.smart.scene;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.tuya.smart.api.tab.ITabGetter;
import com.tuya.smart.scene.house.fragment.HouseSceneFragment;
import com.tuya.smart.tab.widget.TuyaTabItemView;

/** The scene tab: the home's tap-to-run scenes and automations. */
public class SceneTabGetter implements ITabGetter {

    @Override
    public Fragment getFragment() {
        return HouseSceneFragment.newInstance();
    }

    @Override
    public View getTabView(Context context) {
        // Each call builds a new item view.
        TuyaTabItemView tabView = new TuyaTabItemView(context, "scene");
        tabView.setTitle(context.getString(R.string.ty_home_nav_scene));
        return tabView;
    }
}

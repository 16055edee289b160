package com.syteno.stencil.event.type;

/**
 * Asks the home page to refresh its scene view.
 */
public class MainSceneViewUpdateModel {

    public static final int SCENE_VIEW_UPDATE = 1000;

    private int type;

    public MainSceneViewUpdateModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

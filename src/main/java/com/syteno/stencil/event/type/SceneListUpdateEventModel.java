package com.syteno.stencil.event.type;

/**
 * Posted when the scene list was reloaded.
 */
public class SceneListUpdateEventModel {

    private Object data;

    public SceneListUpdateEventModel(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}

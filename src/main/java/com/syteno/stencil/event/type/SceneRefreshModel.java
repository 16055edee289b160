package com.syteno.stencil.event.type;

/**
 * Asks the scene list to reload.
 */
public class SceneRefreshModel {
}

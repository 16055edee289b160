package com.syteno.stencil.event.type;

/**
 * Posted when the scene list was changed.
 */
public class SceneListModifyEventModel {
}

package com.tuya.smart.camera.model;

/**
 * The chime model of the older camera pages: the same as the current one.
 */
public interface ICameraChimeModel extends com.tuya.smart.camera.newui.model.ICameraChimeModel {
}

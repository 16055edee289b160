package com.tuya.smart.cmera.uiview.bean;

/**
 * The camera SDK's recording piece under the name the views use.
 */
public class TimePieceBean extends com.tuya.smart.camera.camerasdk.bean.TimePieceBean {
}

package com.tuya.smart.camera.newui.func.panel;

/** A control-board button of the newer panel: the same contract as the older panel's buttons. */
public interface IPanelFunc extends com.tuya.smart.camera.typlayer.func.panel.IPanelFunc {
}

package com.tuya.smart.panel.base.listener;

/**
 * Told the colour (red, green, blue 0-255) and brightness (0-100) that the sound heard maps to.
 */
public interface IMusicRgbListener {

    void onMusicRgbChange(int red, int green, int blue, int brightness);
}

package com.tuya.smart.camera.utils;

import com.tuya.smart.camera.camerasdk.p2p.ICameraP2P;

import java.util.EnumMap;
import java.util.Map;

/**
 * The camera panels' play modes (live, playback, cloud, video) and the value kept for each.
 */
public final class PlayModeUtils {
    private static final Map<ICameraP2P.PLAYMODE, Integer> VALUES = new EnumMap<>(ICameraP2P.PLAYMODE.class);

    private PlayModeUtils() {
    }

    public static synchronized void insertValue(ICameraP2P.PLAYMODE mode, int value) {
        VALUES.put(mode, value);
    }
}

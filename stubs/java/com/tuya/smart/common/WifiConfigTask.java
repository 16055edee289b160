/*
 * Stand-in for the mesh chip's Wi-Fi configuration of a node (a device): gives a mesh gateway node its
 * Wi-Fi network over the mesh link: the node (answered by the stand-in mesh, standin.Meshes) joins the
 * network and activates in the cloud with the pairing token. The callback hears the end on the main thread,
 * unless the task was cancelled first.
 */
package com.tuya.smart.common;

import android.os.Handler;
import android.os.Looper;

import standin.CloudException;
import standin.Meshes;

public class WifiConfigTask {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final WifiConfigTaskBuilder builder;
    private boolean cancelled;

    WifiConfigTask(WifiConfigTaskBuilder builder) {
        this.builder = builder;
    }

    public void start() {
        cancelled = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }
                try {
                    Meshes.configureWifi(builder.macAddress, builder.ssid, builder.token);
                    builder.callback.onComplete();
                } catch (CloudException e) {
                    builder.callback.onError(e.getCode(), e.getMessage());
                }
            }
        });
    }

    public void cancel() {
        cancelled = true;
    }
}

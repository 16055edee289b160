/*
 * Builds the doorbell ring page from two Funcs: a ring-sound chooser, and a ring-removal row given
 * MSG_RING_REMOVE as its message code. It keeps the camera passed to createFuncs so handleMessage
 * can apply a chosen tone. For MSG_RING_SOUND it finds the DoorBellRingSoundsMode whose DP value
 * equals the message object and sets that mode on the camera.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.camerasdk.mode.DoorBellRingSoundsMode;
import com.tuya.smart.camera.newui.func.FuncDoorBellRingRemove;
import com.tuya.smart.camera.newui.func.FuncDoorBellRingSounds;
import com.tuya.smart.camera.newui.func.ICameraFunc;

import java.util.Arrays;
import java.util.List;

/**
 * The doorbell's ring: its tone (DP 156) and the ring removal row.
 */
public class CameraDoorBellRingActivity extends BaseFuncListActivity {

    /**
     * With this code, handleMessage expects msg.obj to hold a tone's DP value.
     */
    private static final int MSG_RING_SOUND = 10005;
    private static final int MSG_RING_REMOVE = 10006;

    private ITuyaSmartCamera mCamera;

    public static Intent gotoCameraDoorBellRingActivity(String devId, Context context) {
        Intent intent = new Intent(context, CameraDoorBellRingActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    List<ICameraFunc> createFuncs(ITuyaSmartCamera camera) {
        // Set during BaseFuncListActivity.onCreate, before the list is drawn, so handleMessage can
        // use it.
        mCamera = camera;
        return Arrays.<ICameraFunc>asList(new FuncDoorBellRingSounds(camera), new FuncDoorBellRingRemove(MSG_RING_REMOVE, camera));
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_RING_SOUND) {
            for (DoorBellRingSoundsMode mode : DoorBellRingSoundsMode.values()) {
                // The check uses equals, so msg.obj must have the same type as getDpValue. A null
                // or unmatched object changes nothing, yet the message is still reported as
                // handled.
                if (mode.getDpValue().equals(msg.obj)) {
                    mCamera.setDoorBellRingSound(mode);
                }
            }
            return true;
        }
        // MSG_RING_REMOVE and any other code are left unhandled.
        return false;
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_settings_doorbell_ring);
    }
}

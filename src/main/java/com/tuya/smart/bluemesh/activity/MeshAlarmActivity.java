package com.tuya.smart.bluemesh.activity;

import com.tuya.smart.panel.alarm.activity.NewDpAlarmActivity;

/** The timers of a mesh node's data point, opened from its panel (the extras of NewDpAlarmActivity and extra_mesh_id). */
public class MeshAlarmActivity extends NewDpAlarmActivity {

    @Override
    protected String getPageName() {
        return "MeshAlarmActivity";
    }
}

package com.syteno.stencil.event.type;

import com.tuya.smart.android.device.bean.AlarmTimerBean;

/**
 * Posted when an alarm timer was modified or deleted.
 */
public class AlarmTimerEventModel {

    private AlarmTimerBean bean;

    public AlarmTimerEventModel(AlarmTimerBean bean) {
        this.bean = bean;
    }

    public AlarmTimerBean getBean() {
        return bean;
    }
}

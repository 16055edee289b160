/*
 * Callback that hands a view a Bundle when it should finish.
 */
package com.tuya.smart.panel.schedule.view;

import android.os.Bundle;

public interface IAlarmOptionView {

    void finish(Bundle bundle);
}

/*
 * Callback that reports a changed HgwBean together with a removed flag.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.hardware.bean.HgwBean;

public interface HgwChangeCallback {
    void onHgwChanged(HgwBean hgw, boolean removed);
}

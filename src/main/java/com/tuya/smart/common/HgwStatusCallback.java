/*
 * Callback that delivers an HgwBean together with a boolean status flag.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.hardware.bean.HgwBean;

public interface HgwStatusCallback {
    void onHgwStatus(HgwBean bean, boolean flag);
}

/*
 * Callback that hands over a list of HgwBean objects in one call.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.hardware.bean.HgwBean;

import java.util.List;

public interface HgwListCallback {
    void onHgwList(List<HgwBean> list);
}

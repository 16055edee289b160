/*
 * Callback that delivers a string event name together with a GroupRespBean.
 */
package com.tuya.smart.common;

import com.tuya.smart.interior.device.bean.GroupRespBean;

/**
 * 群组响应回调。
 */
public interface GroupRespCallback {
    void onGroupResp(String event, GroupRespBean bean);
}

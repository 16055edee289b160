package com.tuya.smart.common;

import com.alibaba.fastjson.JSONObject;

/** The record of a pairing step that goes to the server log. */
public final class ConfigLogBuilder {
    private ConfigLogBuilder() {
    }

    public static JSONObject build(String step, String tag) {
        JSONObject log = new JSONObject();
        log.put("step", step);
        log.put("tag", tag);
        log.put("time", System.currentTimeMillis());
        return log;
    }
}

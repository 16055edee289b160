package com.tuya.smart.pushcenter.utils;

import android.net.Uri;

import com.tuya.smart.api.bean.PushBean;

import java.util.HashMap;
import java.util.Map;

public class PushUtil {

    /** Takes a push link apart into its route key (host) and query parameters. */
    public static PushBean parseMessage(String link) {
        Uri uri = Uri.parse(link);
        Map<String, String> params = new HashMap<>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return new PushBean(link, uri.getHost(), params);
    }
}

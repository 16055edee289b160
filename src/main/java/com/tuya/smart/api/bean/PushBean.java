package com.tuya.smart.api.bean;

import java.util.Map;

/**
 * A push message's link, taken apart: the app URL it carries (e.g. tuyaSmart://messageCenter?x=1),
 * the route key (the URL's host) and the query parameters.
 */
public class PushBean {
    private String link;
    private String route;
    private Map<String, String> params;

    public PushBean(String link, String route, Map<String, String> params) {
        this.link = link;
        this.route = route;
        this.params = params;
    }

    public String getLink() {
        return link;
    }

    public String getRoute() {
        return route;
    }

    public Map<String, String> getParams() {
        return params;
    }
}

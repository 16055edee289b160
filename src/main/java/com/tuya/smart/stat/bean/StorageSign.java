package com.tuya.smart.stat.bean;

import java.util.Map;

/**
 * The signed upload target that API tuya.m.storage.upload.log.sign answers: the URL to PUT the
 * log file to, and the headers (Content-Type, Authorization, Date) the PUT must carry.
 */
public class StorageSign {
    private String uri;
    private Map<String, Object> headers;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public Map<String, Object> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, Object> headers) {
        this.headers = headers;
    }
}

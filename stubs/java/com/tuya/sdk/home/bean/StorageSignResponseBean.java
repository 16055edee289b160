// Stand-in for the vendor's cloud upload signature for a member's picture: the URI and headers of one PUT.
package com.tuya.sdk.home.bean;

import java.util.Map;

public class StorageSignResponseBean {
    private String uri;
    private Map<String, String> headers;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}

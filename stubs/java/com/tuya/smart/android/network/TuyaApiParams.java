// Stand-in for the vendor SDK's API request parameters: API name, version, post data and session need.
package com.tuya.smart.android.network;

import java.util.LinkedHashMap;
import java.util.Map;

public class TuyaApiParams {
    private final String apiName;
    private final String apiVersion;
    private final String countryCode;
    private final Map<String, Object> postData = new LinkedHashMap<>();
    private boolean sessionRequire = true;
    private boolean throwCache;
    private long gid;

    public TuyaApiParams(String apiName, String apiVersion) {
        this(apiName, apiVersion, null);
    }

    public TuyaApiParams(String apiName, String apiVersion, String countryCode) {
        this.apiName = apiName;
        this.apiVersion = apiVersion;
        this.countryCode = countryCode;
    }

    public void putPostData(String key, Object value) {
        postData.put(key, value);
    }

    public void setSessionRequire(boolean sessionRequire) {
        this.sessionRequire = sessionRequire;
    }

    /** Asks for a fresh answer rather than a cached one (every answer is fresh here). */
    public void setThrowCache(boolean throwCache) {
        this.throwCache = throwCache;
    }

    /** The home (group) the request is sent for. */
    public void setGid(long gid) {
        this.gid = gid;
    }

    public String getApiName() {
        return apiName;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public Map<String, Object> getPostData() {
        return postData;
    }

    public boolean isSessionRequire() {
        return sessionRequire;
    }

    public boolean isThrowCache() {
        return throwCache;
    }

    public long getGid() {
        return gid;
    }
}

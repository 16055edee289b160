// Stand-in for the vendor's cloud: one API request as a handler of the in-memory cloud sees it.
package standin;

import android.text.TextUtils;

import java.util.Collections;
import java.util.Map;

public final class Request {
    private final Cloud cloud;
    private final String api;
    private final String version;
    private final String countryCode;
    private final long gid;
    private final Map<String, Object> data;
    private final boolean sessionRequired;

    public Request(Cloud cloud, String api, String version, String countryCode, long gid,
                   Map<String, Object> data, boolean sessionRequired) {
        this.sessionRequired = sessionRequired;
        this.cloud = cloud;
        this.api = api;
        this.version = version;
        this.countryCode = countryCode;
        this.gid = gid;
        this.data = data == null ? Collections.<String, Object>emptyMap() : data;
    }

    public Cloud cloud() {
        return cloud;
    }

    public String api() {
        return api;
    }

    public String version() {
        return version;
    }

    /** The country code given to the request's constructor (may be null). */
    public String countryCode() {
        return countryCode;
    }

    /** The home (group) id the request was sent for, 0 when none. */
    public long gid() {
        return gid;
    }

    /** True when the API may only be called by a signed-in user. */
    public boolean sessionRequired() {
        return sessionRequired;
    }

    public Map<String, Object> data() {
        return data;
    }

    /** A post field as text; null when absent. */
    public String string(String key) {
        Object v = data.get(key);
        return v == null ? null : String.valueOf(v);
    }

    /** A post field that must be present and non-empty. */
    public String require(String key) throws CloudException {
        String v = string(key);
        if (TextUtils.isEmpty(v)) {
            throw new CloudException("PARAM_ERROR", "Missing parameter: " + key);
        }
        return v;
    }

    public int integer(String key, int fallback) throws CloudException {
        String v = string(key);
        if (TextUtils.isEmpty(v)) {
            return fallback;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new CloudException("PARAM_ERROR", "Not a number: " + key);
        }
    }

    /** The first present, non-empty post field among {@code keys}; null when none is. */
    public String first(String... keys) {
        for (String key : keys) {
            String v = string(key);
            if (!TextUtils.isEmpty(v)) {
                return v;
            }
        }
        return null;
    }
}

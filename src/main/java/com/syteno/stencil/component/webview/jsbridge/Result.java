package com.syteno.stencil.component.webview.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer handed back to a page's JavaScript: a message and a data object.
 */
public class Result {

    private String message = "";
    private JSONObject data = new JSONObject();

    public Result() {
    }

    public Result(String message) {
        this.message = message;
    }

    public void setData(JSONObject data) {
        this.data = data != null ? data : new JSONObject();
    }

    public void addData(String key, String value) {
        try {
            data.put(key, value);
        } catch (JSONException ignore) {
            // a String key and value are always accepted
        }
    }

    public String toJson(boolean success) {
        JSONObject json = new JSONObject();
        try {
            json.put("success", success);
            json.put("msg", message);
            json.put("data", data);
        } catch (JSONException ignore) {
            // plain values are always accepted
        }
        return json.toString();
    }
}

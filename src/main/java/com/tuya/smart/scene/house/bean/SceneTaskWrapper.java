/*
 * Wraps a SceneTask with display state for running it: a status code from the EXECUTE_ constants,
 * online, timeout and success flags, and a device icon URL. Callers set and read these as plain
 * fields. The copy constructor also keeps the task's executor property map, which isActionsContain
 * checks against the keys of a JSON object. The no-argument constructor leaves that map null, so
 * the check then always returns false.
 */
package com.tuya.smart.scene.house.bean;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneTaskWrapper extends SceneTask {

    public final static int EXECUTE_SUCCESS = 0;
    public final static int EXECUTE_OFFLINE = 1;
    public final static int EXECUTE_TIMEOUT = 2;
    public final static int EXECUTE_LOADING = 3;
    public final static int EXECUTE_REMOVE = 4;
    private boolean isExecuteSuccess = false;
    private boolean isOnline = true;
    private boolean isTimeOut = false;
    private String devIconUrl;
    /**
     * Starts at 3, the value of EXECUTE_LOADING, so a new wrapper reads as loading until setStatus
     * is called.
     */
    private int status = 3;//默认loading

    private Map<String, Object> mDpActions;


    public SceneTaskWrapper() {
    }

    /**
     * Returns true as soon as any top-level key of the JSON object in dpids is also a key of
     * mDpActions. A JSONException is swallowed and gives false, as do an empty object and a null
     * map. Example: with keys "1" and "20" stored, dpids {"20":true} gives true and {"3":1} gives
     * false.
     */
    public boolean isActionsContain(String dpids) {
        if (mDpActions == null)
            return false;
        HashMap<String, Object> stringStringHashMap = null;
        try {
            stringStringHashMap = jsonToMap(dpids);
        } catch (JSONException e) {
        }
        if (stringStringHashMap == null) {
            return false;
        }
        boolean have = false;
        for (String dpid : stringStringHashMap.keySet()) {
            if (mDpActions.containsKey(dpid)) {
                have = true;
                break;
            }
        }
        return have;
    }


    /**
     * Copies each top-level key into a new HashMap, with its value read through getString;
     * malformed content throws JSONException to the caller.
     */
    public static HashMap<String, Object> jsonToMap(String content) throws JSONException {
        HashMap<String, Object> result = new HashMap<>();
        JSONObject jsonObject = new JSONObject(content);
        Iterator<String> iterator = jsonObject.keys();
        String key;
        while (iterator.hasNext()) {
            key = iterator.next();
            result.put(key, jsonObject.getString(key));
        }
        return result;
    }

    public SceneTaskWrapper(SceneTask task) {
        super(task);
        mDpActions = task.getExecutorProperty();
    }

    public boolean isExecuteSuccess() {
        return isExecuteSuccess;
    }

    public void setExecuteSuccess(boolean executeSuccess) {
        isExecuteSuccess = executeSuccess;
    }

    public String getDevIconUrl() {
        return devIconUrl;
    }

    public void setDevIconUrl(String devIconUrl) {
        this.devIconUrl = devIconUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public boolean isTimeOut() {
        return isTimeOut;
    }

    public void setTimeOut(boolean timeOut) {
        isTimeOut = timeOut;
    }


    @Override
    public String toString() {
        return "SceneTaskWrapper{" +
                "status=" + getStatus() +
                ", devIconUrl='" + devIconUrl + '\'' +
                ", mDpActions=" + mDpActions +
                '}';
    }
}

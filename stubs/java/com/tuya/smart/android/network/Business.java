// Stand-in for the vendor SDK's network layer: answers API requests from the in-memory cloud (standin.Cloud).
package com.tuya.smart.android.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.business.BusinessResult;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;
import java.util.List;

import standin.Cloud;
import standin.CloudException;
import standin.Request;

/**
 * Base of the API clients. Each request is answered by the handler that an area of {@link Cloud}
 * registered for its API name; async outcomes are delivered on the main thread, and dropped once
 * {@link #cancelAll()} or {@link #onDestroy()} has run.
 */
public class Business {

    public interface ResultListener<T> {
        void onFailure(BusinessResponse response, T bean, String apiName);

        void onSuccess(BusinessResponse response, T bean, String apiName);
    }

    private volatile int generation;

    public <T> void asyncRequest(TuyaApiParams params, final Class<T> type, ResultListener<T> listener) {
        deliver(params, new Converter<T>() {
            @Override
            public T convert(Object result) {
                return toBean(result, type);
            }
        }, listener);
    }

    /** Answers the result as a JSONObject. */
    public void asyncRequest(TuyaApiParams params, ResultListener<JSONObject> listener) {
        asyncRequest(params, JSONObject.class, listener);
    }

    /**
     * Like {@link #asyncRequest(TuyaApiParams, Class, ResultListener)}; with a {@code resultKey}, the bean is
     * read from that field of the result object.
     */
    public <T> void asyncRequest(TuyaApiParams params, final Class<T> type, final String resultKey, ResultListener<T> listener) {
        if (resultKey == null) {
            asyncRequest(params, type, listener);
            return;
        }
        deliver(params, new Converter<T>() {
            @Override
            public T convert(Object result) {
                JSONObject object = toBean(result, JSONObject.class);
                return object == null ? null : toBean(object.get(resultKey), type);
            }
        }, listener);
    }

    /** Sends a request whose outcome nobody waits for. */
    public void asyncRequest(TuyaApiParams params) {
        asyncRequest(params, String.class, null);
    }

    public <T> void asyncArrayList(TuyaApiParams params, final Class<T> type, ResultListener<ArrayList<T>> listener) {
        deliver(params, new Converter<ArrayList<T>>() {
            @Override
            public ArrayList<T> convert(Object result) {
                return toList(result, type);
            }
        }, listener);
    }

    public void asyncRequestBoolean(TuyaApiParams params, ResultListener<Boolean> listener) {
        asyncRequest(params, Boolean.class, listener);
    }

    /** Answers on the calling thread. */
    public <T> BusinessResult<T> syncRequest(TuyaApiParams params, Class<T> type) {
        BusinessResponse response = new BusinessResponse();
        T bean = null;
        try {
            Object result = call(params, response);
            bean = toBean(result, type);
        } catch (CloudException e) {
            fail(response, e);
        } catch (RuntimeException e) {
            fail(response, new CloudException("PARSE_ERROR", "Unreadable answer: " + e.getMessage()));
        }
        return new BusinessResult<>(response, bean);
    }

    /** Drops the outcomes of the requests sent so far that are not delivered yet. */
    public void cancelAll() {
        generation++;
    }

    public void onDestroy() {
        cancelAll();
    }

    private interface Converter<T> {
        T convert(Object result);
    }

    private <T> void deliver(TuyaApiParams params, Converter<T> converter, final ResultListener<T> listener) {
        final BusinessResponse response = new BusinessResponse();
        final String apiName = params.getApiName();
        final int sent = generation;
        T parsed = null;
        boolean ok;
        try {
            // In this stub the request and its parsing run right here on the calling thread, and
            // only the listener call is posted to the main thread; the SDK's real network layer
            // does not do this, because Android forbids network calls on the main thread, so its
            // requests run off the calling thread.
            parsed = converter.convert(call(params, response));
            ok = true;
        } catch (CloudException e) {
            fail(response, e);
            ok = false;
        } catch (RuntimeException e) {
            fail(response, new CloudException("PARSE_ERROR", "Unreadable answer: " + e.getMessage()));
            ok = false;
        }
        final T bean = parsed;
        final boolean success = ok;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null || sent != generation) {
                    return;
                }
                if (success) {
                    listener.onSuccess(response, bean, apiName);
                } else {
                    listener.onFailure(response, bean, apiName);
                }
            }
        });
    }

    private static Object call(TuyaApiParams params, BusinessResponse response) throws CloudException {
        Cloud cloud = Cloud.get();
        response.setApiName(params.getApiName());
        Object result = cloud.call(new Request(cloud, params.getApiName(), params.getApiVersion(),
                params.getCountryCode(), params.getGid(), params.getPostData(), params.isSessionRequire()));
        response.setSuccess(true);
        response.setT(System.currentTimeMillis());
        response.setResult(result == null ? null : result instanceof String ? (String) result : JSON.toJSONString(result));
        return result;
    }

    private static void fail(BusinessResponse response, CloudException e) {
        response.setSuccess(false);
        response.setT(System.currentTimeMillis());
        response.setErrorCode(e.getCode());
        response.setErrorMsg(e.getMessage());
    }

    @SuppressWarnings("unchecked")
    static <T> T toBean(Object result, Class<T> type) {
        if (result == null) {
            return null;
        }
        if (type.isInstance(result) && (result instanceof String || result instanceof Boolean || result instanceof Number)) {
            return (T) result;
        }
        String json = result instanceof String ? (String) result : JSON.toJSONString(result);
        if (type == String.class) {
            return (T) json;
        }
        if (type == Boolean.class) {
            return (T) Boolean.valueOf(json.trim());
        }
        return JSON.parseObject(json, type);
    }

    static <T> ArrayList<T> toList(Object result, Class<T> type) {
        if (result == null) {
            return new ArrayList<>();
        }
        String json = result instanceof String ? (String) result : JSON.toJSONString(result);
        List<T> list = JSON.parseArray(json, type);
        return list == null ? new ArrayList<T>() : new ArrayList<>(list);
    }
}

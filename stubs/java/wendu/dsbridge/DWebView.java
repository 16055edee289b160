// Stand-in for DSBridge's DWebView (served only on JitPack): a WebView whose page calls the methods of Java objects added to it.
package wendu.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The page calls {@code window._dsbridge.call("namespace.method", json)}, json being
 * {"data": argument, "_dscbstub": name of the page's callback function}. The object added under
 * the namespace answers through the CompletionHandler it gets, and the page's callback receives
 * {"code": 0, "data": value}. Callable: public @JavascriptInterface methods taking
 * (Object, CompletionHandler).
 */
public class DWebView extends WebView {

    public static final String BRIDGE = "_dsbridge";

    private final Map<String, Object> objects = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), BRIDGE);
    }

    public void addJavascriptObject(Object object, String namespace) {
        objects.put(namespace == null ? "" : namespace, object);
    }

    private void answer(final String callback, final Object value) {
        if (callback == null || callback.isEmpty()) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject result = new JSONObject();
                try {
                    result.put("code", 0);
                    result.put("data", value == null ? JSONObject.NULL : value);
                } catch (JSONException e) {
                    return;
                }
                evaluateJavascript("try{window." + callback + "(" + result + ");delete window." + callback
                        + ";}catch(e){}", null);
            }
        });
    }

    private class Bridge {
        /** Answers {"code": 0} when the method was found and called, else {"code": -1}. */
        @JavascriptInterface
        public String call(String name, String json) {
            int dot = name.lastIndexOf('.');
            Object target = objects.get(dot < 0 ? "" : name.substring(0, dot));
            String methodName = name.substring(dot + 1);
            try {
                JSONObject args = json == null || json.isEmpty() ? new JSONObject() : new JSONObject(json);
                final String callback = args.optString("_dscbstub", null);
                Method method = target == null ? null
                        : target.getClass().getMethod(methodName, Object.class, CompletionHandler.class);
                if (method == null || !method.isAnnotationPresent(JavascriptInterface.class)) {
                    return "{\"code\":-1}";
                }
                method.invoke(target, args.opt("data"), new CompletionHandler<Object>() {
                    @Override
                    public void a(Object retValue) {
                        answer(callback, retValue);
                    }

                    @Override
                    public void complete() {
                        answer(callback, null);
                    }
                });
                return "{\"code\":0}";
            } catch (Exception e) {
                return "{\"code\":-1}";
            }
        }
    }
}

/*
 * Every builder factory ends in makeBuilder, which wraps the context and key in a
 * FamilyLocationRoute; the bundle and request-code variants chain putExtras and then
 * setRequestCode on it. execute looks the key up in the ModuleManager singleton and hands the
 * context, key, params and request code to that module's route method; open, route and navigate
 * with a route only forward to it. The string form of open sorts a URL by its scheme before
 * anything reaches execute, and sendEvent loads each module registered for a topic and invokes it.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.syteno.stencil.BrowserUtils;
import com.tuya.smart.framework.config.EventModule;

import java.util.List;

/**
 * The app's navigation: a route key resolves, through ModuleManager, to the module that
 * ModuleConfig assigns it to, and the module opens the page. A URL opens the in-app browser
 * (http, https) or the route named by its host (any other scheme, e.g. tuyaSmart://home?tab=x);
 * its query parameters become extras. Events go to the modules registered for their topic.
 * The builders under other names are the ones the callers use; all make the same route.
 */
public class UrlRouter {

    private static final String TAG = "UrlRouter";

    /**
     * All other builder factories call this one, so a change here reaches every route the class
     * makes.
     */
    public static FamilyLocationRoute makeBuilder(Context context, String key) {
        return new FamilyLocationRoute(context, key);
    }

    public static FamilyLocationRoute makeBuilder(Context context, String key, Bundle bundle) {
        return makeBuilder(context, key).putExtras(bundle);
    }

    /**
     * Adds the bundle first and the request code second; makeBuilderForResult and the
     * four-argument createRoute lead here.
     */
    public static FamilyLocationRoute makeBuilder(Context context, String key, Bundle bundle, int requestCode) {
        return makeBuilder(context, key, bundle).setRequestCode(requestCode);
    }

    public static FamilyLocationRoute makeBuilderForResult(Context context, String key, Bundle bundle, int requestCode) {
        return makeBuilder(context, key, bundle, requestCode);
    }

    public static FamilyLocationRoute builder(Context context, String key) {
        return makeBuilder(context, key);
    }

    public static FamilyLocationRoute build(Context context, String key) {
        return makeBuilder(context, key);
    }

    public static FamilyLocationRoute create(Context context, String key) {
        return makeBuilder(context, key);
    }

    public static FamilyLocationRoute buildIntent(Context context, String key) {
        return makeBuilder(context, key);
    }

    public static FamilyLocationRoute buildUrl(Context context, String key) {
        return makeBuilder(context, key);
    }

    public static FamilyLocationRoute buildRoute(Context context, String key) {
        return makeBuilder(context, key);
    }

    public static FamilyLocationRoute buildRoute(Context context, String key, Bundle bundle) {
        return makeBuilder(context, key, bundle);
    }

    public static FamilyLocationRoute buildUrlWithParams(Context context, String key, Bundle bundle) {
        return makeBuilder(context, key, bundle);
    }

    public static FamilyLocationRoute makeRoute(Context context, String key, Bundle bundle) {
        return makeBuilder(context, key, bundle);
    }

    public static FamilyLocationRoute createRoute(Context context, String key) {
        return makeBuilder(context, key);
    }

    public static FamilyLocationRoute createRoute(Context context, String key, Bundle bundle, int requestCode) {
        return makeBuilder(context, key, bundle, requestCode);
    }

    /**
     * Opens the route's page; false when no module serves its key.
     */
    public static boolean execute(FamilyLocationRoute route) {
        // A key with no registered module yields null here; the route is not tried anywhere else.
        AppModule module = ModuleManager.getInstance().getModuleByKey(route.getKey());
        if (module == null) {
            AppLog.warn(TAG, "no module for route: " + route.getKey());
            return false;
        }
        // True only means that a module was found and called; what the module does with the key is
        // up to it.
        module.route(route.getContext(), route.getKey(), route.getParams(), route.getRequestCode());
        return true;
    }

    public static boolean open(FamilyLocationRoute route) {
        return execute(route);
    }

    public static boolean route(FamilyLocationRoute route) {
        return execute(route);
    }

    public static boolean navigate(FamilyLocationRoute route) {
        return execute(route);
    }

    public static boolean open(Context context, String url) {
        return open(context, url, null);
    }

    public static boolean open(Context context, String url, Bundle bundle) {
        // Null or empty strings return false before any parsing.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            // Works on a copy of the caller's bundle, so adding the Uri extra leaves the caller's
            // bundle unchanged; a null bundle gives an empty one.
            Bundle extras = bundle == null ? new Bundle() : new Bundle(bundle);
            extras.putString("Uri", url);
            BrowserUtils.startBrower(context, extras);
            return true;
        }
        // A string with no scheme, e.g. "home", is used as the route key just as it stands, with
        // the bundle but without query parsing.
        if (scheme == null) {
            return execute(makeBuilder(context, url, bundle));
        }
        // A scheme with no host, e.g. "mailto:x", names no route and returns false without calling
        // execute.
        if (TextUtils.isEmpty(uri.getHost())) {
            AppLog.warn(TAG, "no route in url: " + url);
            return false;
        }
        FamilyLocationRoute route = makeBuilder(context, uri.getHost(), bundle);
        // For a name that repeats in the query, getQueryParameter returns only its first value.
        for (String name : uri.getQueryParameterNames()) {
            route.putString(name, uri.getQueryParameter(name));
        }
        return execute(route);
    }

    public static boolean openUrl(Context context, String url) {
        return open(context, url, null);
    }

    public static boolean openUrl(Context context, String url, Bundle bundle) {
        return open(context, url, bundle);
    }

    public static boolean openUri(Context context, String uri) {
        return open(context, uri, null);
    }

    public static void sendEvent(String topic, Bundle bundle) {
        List<EventModule> modules = ModuleManager.getInstance().getEventModules(topic);
        // A topic with no registered list is dropped silently.
        if (modules == null) {
            return;
        }
        for (EventModule eventModule : modules) {
            // Modules are loaded by name on each event; one that loads as null is skipped and the
            // rest still receive the event.
            AppModule module = ModuleManager.getInstance().loadModule(eventModule.name);
            if (module != null) {
                module.invokeEvent(topic, bundle);
            }
        }
    }

    /**
     * Looks the key up the same way execute does, but routes nothing.
     */
    public static AppModule getModule(Context context, String key) {
        return ModuleManager.getInstance().getModuleByKey(key);
    }

    public static void clearModule(AppModule module) {
        ModuleManager.getInstance().clearModule(module);
    }
}

// Stand-in for the vendor template engine (a renderer): plain JSON templates built into standard Android views.
package com.tuya.android.mist.api;

/*
 * TEMPLATE FORMAT (the spec page templates follow)
 *
 * Asset: a template id maps to assets/mist/<id>, ".mist" appended when the id has no such ending
 *   ("login_style2" and "login_style2.mist" both read src/main/assets/mist/login_style2.mist).
 *   TemplateModel.info, when not empty, is the template JSON itself and replaces the asset.
 *
 * File: one JSON object
 *   { "controller": "com.x.FooController",   // optional; an ItemController subclass with a (MistItem) constructor
 *     "state": { "k": v },                    // optional default state; controller.initialState() is put over it
 *     "layout": { node } }
 *
 * Node: { "type": T, "id": "name", attributes..., "children": [ node, ... ] }
 *   T: column | row (LinearLayout vertical/horizontal), frame (FrameLayout, children overlap),
 *      scroll (vertical ScrollView around its single child), view (plain View: spacer, divider),
 *      text (MistTextView), button (MistButton), textfield (MistTextFieldView, an EditText),
 *      image (ImageView), list (a column, or a row with "direction":"horizontal", that repeats
 *      "template": { node } for each element of "items"; "columns": n lays the copies out n per row).
 *   Layout: width / height = "match" | "wrap" | dp number (default "wrap"; the root's width defaults to "match"),
 *      weight, margin / padding = dp number or [left, top, right, bottom] or [horizontal, vertical],
 *      gravity (content: "center", "left|center_vertical", start, end, top, bottom, center_horizontal ...),
 *      layout-gravity (place in a frame / the cross axis of a column or row).
 *   Look: background = "#RRGGBB" / "#AARRGGBB" / "@color/x" / "@drawable/x" / drawable name,
 *      corner-radius (dp, with a colour background), alpha (0..1),
 *      visible (false -> GONE), hidden (true -> GONE), enabled.
 *   text, button, textfield: text, color, size (sp), bold, font (a family registered in MistFontManager,
 *      e.g. "iconfont"), max-lines (ellipsized); a text value "@string/x" is read from the app's strings.
 *   textfield also: hint, hint-color, password (true hides the text), input ("text" | "number" | "phone" |
 *      "email"), max-length. A bound "text" is written only when it differs from what the field shows.
 *   image: src = "@drawable/x" / "@mipmap/x" / drawable name / resource id (number) / "http(s)://..." URL;
 *      tint (colour), scale ("fit" | "crop" | "center" | "inside" | "fill").
 *   list: items (a binding giving a List, array or JSONArray), as (element name, default "item"),
 *      index-as (default "index"), template, columns, direction.
 *   id: set as the view's tag, so host code can call view.findViewWithTag("name"). The root view's tag is
 *      its MistItem instead.
 *
 * Binding: any attribute value (and any event params, at any depth) may be a string with ${expression}.
 *   A string that is one whole ${...} keeps the result's type (boolean, number, list, bean); otherwise the
 *   parts are joined into a string. Names: state (the controller state: template "state", then
 *   initialState(), then every updateState(map) merged in), data (the item's biz data, MistItem.getBizData()),
 *   env (width, height in dp as given to buildDisplayNode, density, packageName), the list element and index
 *   names, and any other name reads state.<name>. Members: a.b (map key, getter getB()/isB()/b(), or field b),
 *   a[i], a.length / a.size. Operators: ! - * / % + (joins strings) < <= > >= == != && || ?: and ( ),
 *   literals 'text' "text" 12 1.5 true false null. Falsy: null, false, 0, "", "false", an empty list.
 *   After updateState each attribute is evaluated again and applied only when its value changed, so what a
 *   controller set on a view by hand stays until the bound value changes. A list re-binds its copies to the
 *   new elements and adds or drops copies at the end (a list with columns is rebuilt when its length changes).
 *
 * Event: "on-tap" (click), "on-long-press", "on-display" (once per built view, after the whole tree is built:
 *   controllers keep the view; a new list copy fires it too), "on-change" (textfield text changed),
 *   "on-focus" (textfield got focus).
 *   Value: "methodName", or { "action": "methodName", "params": any JSON with bindings }.
 *   The engine calls the controller's public method of that name taking (NodeEvent, Object): NodeEvent.view is
 *   the node's view, NodeEvent.context.context the item's Context; the Object is the evaluated params
 *   (null when none), e.g. { "action": "onItemClick", "params": "${index}" } gives an Integer,
 *   { "action": "onChange", "params": { "key": "username" } } a Map.
 *
 * Faults (reported to Config.monitor / logger): a template not found renders an empty view; a drawable or colour
 *   not found is skipped; a binding that does not parse or an event naming no method also throws when
 *   Config.isDebug(). Files are read by fastjson, which also takes 'single-quoted' strings.
 *
 * Hosting: MistCore.getInstance().init(config) once (Application); then
 *   TemplateModel m = new TemplateModel(id, null, null);
 *   MistCore.getInstance().downloadTemplate(ctx, env, Collections.singletonList(m));   // false: not found
 *   MistItem item = MistCore.getInstance().createMistItem(ctx, m, env, bizData);      // builds the controller
 *   item.buildDisplayNode();                     // initial state
 *   parent.addView(item.render(ctx, parent));   // a new view tree each call; item.getItemView() is the last
 *   item.getController().updateState(map);      // re-binds the views (main thread; posted from others)
 *   item.clear();                               // on destroy: controller.destroy()
 */

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.android.mist.flex.MistItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MistCore {
    private static final String TAG = "MistCore";
    private static final MistCore INSTANCE = new MistCore();

    private final Map<String, JSONObject> mTemplates = new HashMap<>();
    private Config mConfig = new Config();

    public static MistCore getInstance() {
        return INSTANCE;
    }

    /** Sets the engine's configuration (monitor, logger, debug flag). */
    public void init(Config config) {
        mConfig = config == null ? new Config() : config;
    }

    public Config getConfig() {
        return mConfig;
    }

    /** Loads and parses each template from the app's assets (or its inline JSON); true when all are there. */
    public boolean downloadTemplate(Context context, Env env, List<TemplateModel> models) {
        boolean all = true;
        for (TemplateModel model : models) {
            all &= load(context, model) != null;
        }
        return all;
    }

    /** A new item of the template: its controller is built now; bizData is what MistItem.getBizData() gives. */
    public MistItem createMistItem(Context context, TemplateModel model, Env env, JSONObject bizData) {
        JSONObject template = load(context, model);
        return new MistItem(context, model, env, bizData, template == null ? new JSONObject() : template);
    }

    /** The asset path of a template id. */
    public static String assetPath(String id) {
        return "mist/" + (id.endsWith(".mist") ? id : id + ".mist");
    }

    private JSONObject load(Context context, TemplateModel model) {
        if (model.getData() instanceof JSONObject) {
            return (JSONObject) model.getData();
        }
        String inline = model.getInfo();
        JSONObject template = null;
        try {
            if (inline != null && !inline.trim().isEmpty()) {
                template = JSON.parseObject(inline);
            } else if (model.getName() != null) {
                String path = assetPath(model.getName());
                synchronized (mTemplates) {
                    template = mTemplates.get(path);
                }
                if (template == null) {
                    template = JSON.parseObject(readAsset(context, path));
                    synchronized (mTemplates) {
                        mTemplates.put(path, template);
                    }
                }
            }
        } catch (Exception e) {
            report("load_failed", model.getName(), e);
        }
        if (template == null) {
            report("load_failed", model.getName(), null);
        }
        model.setData(template);
        return template;
    }

    private static String readAsset(Context context, String path) throws IOException {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        }
    }

    /** Reports an engine fault to the configured monitor and logger (or the Android log). */
    public void report(String code, Object subject, Throwable error) {
        String message = code + ": " + subject + (error == null ? "" : " (" + error + ")");
        if (mConfig.monitor != null) {
            mConfig.monitor.monitor("template", code, subject, null);
        }
        if (mConfig.logger != null) {
            mConfig.logger.log(TAG, message);
        } else {
            Log.e(TAG, message, error);
        }
    }
}

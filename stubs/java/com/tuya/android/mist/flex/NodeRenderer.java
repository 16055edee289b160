// Stand-in for the vendor template engine's layout/render pass: template nodes built into standard Android views.
package com.tuya.android.mist.flex;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.flex.node.button.MistButton;
import com.tuya.android.mist.flex.node.text.MistFontManager;
import com.tuya.android.mist.flex.node.text.MistTextView;
import com.tuya.android.mist.flex.node.textfield.MistTextFieldView;
import com.tuya.android.mist.flex.template.TemplateExpression;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** Builds the views of a MistItem's template and re-binds them when the state changes (format in MistCore). */
final class NodeRenderer {
    private static final Object UNSET = new Object();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final MistItem mItem;
    private final Context mContext;
    private Rendered mRoot;
    private boolean mUpdating;
    private boolean mDirty;
    private List<Runnable> mDisplayEvents = new ArrayList<>();

    /** A built node: its template, view, names in scope and the values last applied. */
    private static final class Rendered {
        final JSONObject node;
        final String type;
        final View view;
        final Scope scope;
        final Map<String, Object> applied = new HashMap<>();
        final List<Rendered> children = new ArrayList<>();

        Rendered(JSONObject node, String type, View view, Scope scope) {
            this.node = node;
            this.type = type;
            this.view = view;
            this.scope = scope;
        }
    }

    /** Names of a node: list element/index over the item's roots. */
    private final class Scope implements TemplateExpression.Scope {
        final Scope parent;
        final Map<String, Object> names;

        Scope(Scope parent, Map<String, Object> names) {
            this.parent = parent;
            this.names = names;
        }

        @Override
        public Object lookup(String name) {
            if (names.containsKey(name)) {
                return names.get(name);
            }
            if (parent != null) {
                return parent.lookup(name);
            }
            switch (name) {
                case "state": return mItem.getState();
                case "data": return mItem.getBizData();
                case "env": return mItem.getEnvValues();
                default: return mItem.getState().get(name);
            }
        }
    }

    NodeRenderer(MistItem item, Context context) {
        mItem = item;
        mContext = context;
    }

    View render(JSONObject layout, ViewGroup parent) {
        mRoot = build(layout, new Scope(null, Collections.<String, Object>emptyMap()), parent, true);
        return mRoot.view;
    }

    /** Runs the on-display events of the views built since the last call. */
    void fireDisplayEvents() {
        while (!mDisplayEvents.isEmpty()) {
            List<Runnable> events = mDisplayEvents;
            mDisplayEvents = new ArrayList<>();
            for (Runnable r : events) {
                r.run();
            }
        }
    }

    /** Applies the current state to the views; a nested call (from a handler) runs after the current one. */
    void update() {
        if (mRoot == null) {
            return;
        }
        if (mUpdating) {
            mDirty = true;
            return;
        }
        mUpdating = true;
        try {
            do {
                mDirty = false;
                refresh(mRoot);
                fireDisplayEvents();
            } while (mDirty);
        } finally {
            mUpdating = false;
        }
    }

    // ---- building ----

    private Rendered build(JSONObject node, Scope scope, ViewGroup parent, boolean root) {
        String type = node.getString("type");
        View view;
        if (type == null) {
            throw new IllegalArgumentException("template " + mItem.getTemplateName() + ": node without \"type\": " + node);
        }
        switch (type) {
            case "column":
            case "list":
                view = linear("horizontal".equals(node.getString("direction"))
                        ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
                break;
            case "row":
                view = linear(LinearLayout.HORIZONTAL);
                break;
            case "frame":
                view = new FrameLayout(mContext);
                break;
            case "scroll":
                view = new ScrollView(mContext);
                break;
            case "view":
                view = new View(mContext);
                break;
            case "text":
                view = new MistTextView(mContext);
                break;
            case "button":
                view = new MistButton(mContext);
                break;
            case "textfield":
                MistTextFieldView field = new MistTextFieldView(mContext);
                field.setSingleLine(true);
                view = field;
                break;
            case "image":
                view = new ImageView(mContext);
                break;
            default:
                throw new IllegalArgumentException("template " + mItem.getTemplateName() + ": unknown node type " + type);
        }
        Rendered rn = new Rendered(node, type, view, scope);
        String id = node.getString("id");
        if (id != null && !root) {
            view.setTag(id);
        }
        if (root && node.get("width") == null) {
            rn.applied.put("root", Boolean.TRUE);
        }
        apply(rn, parent);
        if ("list".equals(type)) {
            fillList(rn);
        } else {
            List<?> children = node.getJSONArray("children");
            if (children != null && view instanceof ViewGroup) {
                for (Object c : children) {
                    if (c instanceof JSONObject) {
                        Rendered child = build((JSONObject) c, scope, (ViewGroup) view, false);
                        rn.children.add(child);
                        ((ViewGroup) view).addView(child.view);
                    }
                }
            }
        }
        bindEvents(rn);
        return rn;
    }

    private LinearLayout linear(int orientation) {
        LinearLayout l = new LinearLayout(mContext);
        l.setOrientation(orientation);
        return l;
    }

    /** Fills a list node: kept copies are re-bound to their new element, missing ones built, extra ones removed. */
    private void fillList(Rendered rn) {
        ViewGroup group = (ViewGroup) rn.view;
        Object template = rn.node.get("template");
        if (!(template instanceof JSONObject)) {
            return;
        }
        List<Object> items = toList(eval(rn, "items"));
        String as = stringOr(rn.node.getString("as"), "item");
        String indexAs = stringOr(rn.node.getString("index-as"), "index");
        int columns = Math.max(1, toInt(eval(rn, "columns"), 1));
        if (columns > 1 && rn.children.size() != items.size()) {
            rn.children.clear();
            group.removeAllViews();
        }
        while (rn.children.size() > items.size()) {
            rn.children.remove(rn.children.size() - 1);
            group.removeViewAt(group.getChildCount() - 1);
        }
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            if (i < rn.children.size()) {
                Rendered kept = rn.children.get(i);
                kept.scope.names.put(as, items.get(i));
                kept.scope.names.put(indexAs, i);
                refresh(kept);
                continue;
            }
            Map<String, Object> names = new HashMap<>();
            names.put(as, items.get(i));
            names.put(indexAs, i);
            Scope scope = new Scope(rn.scope, names);
            if (columns == 1) {
                Rendered child = build((JSONObject) template, scope, group, false);
                rn.children.add(child);
                group.addView(child.view);
                continue;
            }
            if (i % columns == 0) {
                row = linear(LinearLayout.HORIZONTAL);
                group.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            FrameLayout cell = new FrameLayout(mContext);
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            Rendered child = build((JSONObject) template, scope, cell, false);
            rn.children.add(child);
            cell.addView(child.view);
            if (i == items.size() - 1) {
                for (int k = items.size() % columns; k > 0 && k < columns; k++) {
                    row.addView(new View(mContext), new LinearLayout.LayoutParams(0, 0, 1));
                }
            }
        }
    }

    private void refresh(Rendered rn) {
        apply(rn, (ViewGroup) rn.view.getParent());
        if ("list".equals(rn.type)) {
            fillList(rn);
        } else {
            for (Rendered child : new ArrayList<>(rn.children)) {
                refresh(child);
            }
        }
    }

    // ---- events ----

    private void bindEvents(final Rendered rn) {
        if (rn.node.containsKey("on-tap")) {
            rn.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fire(rn, "on-tap");
                }
            });
        }
        if (rn.node.containsKey("on-long-press")) {
            rn.view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    fire(rn, "on-long-press");
                    return true;
                }
            });
        }
        if (rn.view instanceof EditText && rn.node.containsKey("on-change")) {
            ((EditText) rn.view).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    fire(rn, "on-change");
                }
            });
        }
        if (rn.view instanceof EditText && rn.node.containsKey("on-focus")) {
            rn.view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        fire(rn, "on-focus");
                    }
                }
            });
        }
        if (rn.node.containsKey("on-display")) {
            mDisplayEvents.add(new Runnable() {
                @Override
                public void run() {
                    fire(rn, "on-display");
                }
            });
        }
    }

    private void fire(Rendered rn, String event) {
        Object spec = rn.node.get(event);
        String action;
        Object params = null;
        if (spec instanceof Map) {
            action = (String) ((Map) spec).get("action");
            params = resolve(rn, ((Map) spec).get("params"));
        } else {
            action = spec == null ? null : String.valueOf(spec);
        }
        if (action != null && !action.isEmpty()) {
            mItem.dispatch(action, params, rn.view);
        }
    }

    // ---- attributes ----

    private Object eval(Rendered rn, String key) {
        return resolve(rn, rn.node.get(key));
    }

    private Object resolve(Rendered rn, Object value) {
        try {
            return TemplateExpression.resolve(value, rn.scope);
        } catch (RuntimeException e) {
            mItem.fault("binding_failed", mItem.getTemplateName() + ": " + value, e);
            return null;
        }
    }

    /** Evaluates an attribute; returns UNSET when it is absent or has not changed since it was last applied. */
    private Object changed(Rendered rn, String key) {
        if (!rn.node.containsKey(key)) {
            return UNSET;
        }
        Object v = eval(rn, key);
        if (rn.applied.containsKey(key) && Objects.equals(rn.applied.get(key), v)) {
            return UNSET;
        }
        rn.applied.put(key, v);
        return v;
    }

    private void apply(Rendered rn, ViewGroup parent) {
        View view = rn.view;
        applyLayout(rn, parent);
        Object v;
        if ((v = changed(rn, "padding")) != UNSET) {
            int[] p = box(v);
            view.setPadding(p[0], p[1], p[2], p[3]);
        }
        Object bg = changed(rn, "background");
        Object radius = changed(rn, "corner-radius");
        if (bg != UNSET || radius != UNSET) {
            applyBackground(view, rn.applied.get("background"), rn.applied.get("corner-radius"));
        }
        if ((v = changed(rn, "alpha")) != UNSET) {
            view.setAlpha(toFloat(v, 1f));
        }
        if ((v = changed(rn, "visible")) != UNSET) {
            view.setVisibility(TemplateExpression.truthy(v) ? View.VISIBLE : View.GONE);
        }
        if ((v = changed(rn, "hidden")) != UNSET) {
            view.setVisibility(TemplateExpression.truthy(v) ? View.GONE : View.VISIBLE);
        }
        if ((v = changed(rn, "enabled")) != UNSET) {
            view.setEnabled(TemplateExpression.truthy(v));
        }
        if ((v = changed(rn, "gravity")) != UNSET) {
            if (view instanceof LinearLayout) {
                ((LinearLayout) view).setGravity(gravity(v));
            } else if (view instanceof TextView) {
                ((TextView) view).setGravity(gravity(v));
            }
        }
        if (view instanceof TextView) {
            applyText(rn, (TextView) view);
        } else if (view instanceof ImageView) {
            applyImage(rn, (ImageView) view);
        }
    }

    private void applyLayout(Rendered rn, ViewGroup parent) {
        List<Object> values = new ArrayList<>();
        for (String key : new String[]{"width", "height", "weight", "margin", "layout-gravity"}) {
            values.add(eval(rn, key));
        }
        if (Objects.equals(rn.applied.get("layout"), values) && rn.view.getLayoutParams() != null) {
            return;
        }
        rn.applied.put("layout", values);
        Object widthValue = values.get(0) == null && rn.applied.containsKey("root") ? "match" : values.get(0);
        int w = size(widthValue), h = size(values.get(1));
        float weight = toFloat(values.get(2), 0f);
        int[] m = box(values.get(3));
        int g = values.get(4) == null ? -1 : gravity(values.get(4));
        ViewGroup.MarginLayoutParams lp;
        if (parent instanceof LinearLayout) {
            LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(w, h, weight);
            l.gravity = g;
            lp = l;
        } else if (parent instanceof FrameLayout) {
            lp = new FrameLayout.LayoutParams(w, h, g);
        } else {
            lp = new ViewGroup.MarginLayoutParams(w, h);
        }
        lp.setMargins(m[0], m[1], m[2], m[3]);
        rn.view.setLayoutParams(lp);
    }

    private void applyText(Rendered rn, TextView tv) {
        Object v;
        boolean field = tv instanceof EditText;
        if (rn.node.containsKey("text")) {
            Object text = eval(rn, "text");
            CharSequence s = text == null ? "" : string(text);
            if (field) {
                if (!s.toString().equals(tv.getText().toString())) {
                    tv.setText(s);
                    ((EditText) tv).setSelection(tv.getText().length());
                }
            } else if (!rn.applied.containsKey("text") || !Objects.equals(rn.applied.get("text"), text)) {
                tv.setText(s);
            }
            rn.applied.put("text", text);
        }
        if ((v = changed(rn, "color")) != UNSET && v != null) {
            tv.setTextColor(color(v));
        }
        if ((v = changed(rn, "size")) != UNSET && v != null) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, toFloat(v, 14f));
        }
        Object bold = changed(rn, "bold");
        Object font = changed(rn, "font");
        if (bold != UNSET || font != UNSET) {
            int style = TemplateExpression.truthy(rn.applied.get("bold")) ? Typeface.BOLD : Typeface.NORMAL;
            Object family = rn.applied.get("font");
            Typeface tf = family == null ? null : MistFontManager.getInstance().getTypeface(String.valueOf(family), style);
            tv.setTypeface(tf, style);
        }
        if ((v = changed(rn, "max-lines")) != UNSET && v != null) {
            tv.setMaxLines(toInt(v, Integer.MAX_VALUE));
            tv.setEllipsize(TextUtils.TruncateAt.END);
        }
        if (!field) {
            return;
        }
        EditText et = (EditText) tv;
        if ((v = changed(rn, "hint")) != UNSET) {
            et.setHint(v == null ? null : string(v));
        }
        if ((v = changed(rn, "hint-color")) != UNSET && v != null) {
            et.setHintTextColor(color(v));
        }
        if ((v = changed(rn, "input")) != UNSET) {
            String input = String.valueOf(v);
            et.setInputType("number".equals(input) ? InputType.TYPE_CLASS_NUMBER
                    : "phone".equals(input) ? InputType.TYPE_CLASS_PHONE
                    : "email".equals(input) ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    : InputType.TYPE_CLASS_TEXT);
            rn.applied.remove("password");
        }
        if ((v = changed(rn, "password")) != UNSET) {
            et.setTransformationMethod(TemplateExpression.truthy(v) ? PasswordTransformationMethod.getInstance()
                    : HideReturnsTransformationMethod.getInstance());
            et.setSelection(et.getText().length());
        }
        if ((v = changed(rn, "max-length")) != UNSET && v != null) {
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(toInt(v, Integer.MAX_VALUE))});
        }
    }

    private void applyImage(final Rendered rn, final ImageView iv) {
        Object v;
        if ((v = changed(rn, "scale")) != UNSET && v != null) {
            String s = String.valueOf(v);
            iv.setScaleType("crop".equals(s) ? ImageView.ScaleType.CENTER_CROP
                    : "center".equals(s) ? ImageView.ScaleType.CENTER
                    : "inside".equals(s) ? ImageView.ScaleType.CENTER_INSIDE
                    : "fill".equals(s) ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
        }
        if ((v = changed(rn, "tint")) != UNSET) {
            if (v == null) {
                iv.clearColorFilter();
            } else {
                iv.setColorFilter(color(v));
            }
        }
        if ((v = changed(rn, "src")) == UNSET) {
            return;
        }
        if (v == null || "".equals(v)) {
            iv.setImageDrawable(null);
        } else if (v instanceof Number) {
            iv.setImageResource(((Number) v).intValue());
        } else {
            final String src = String.valueOf(v);
            if (src.startsWith("http://") || src.startsWith("https://")) {
                iv.setImageDrawable(null);
                loadUrl(rn, iv, src);
            } else {
                int res = resource(src, "drawable");
                if (res == 0) {
                    res = resource(src, "mipmap");
                }
                if (res != 0) {
                    iv.setImageResource(res);
                } else {
                    MistCore.getInstance().report("image_missing", mItem.getTemplateName() + ": " + src, null);
                }
            }
        }
    }

    private void loadUrl(final Rendered rn, final ImageView iv, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    bitmap = null; // not reachable: the image stays empty
                }
                final Bitmap result = bitmap;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && url.equals(rn.applied.get("src"))) {
                            iv.setImageBitmap(result);
                        }
                    }
                });
            }
        }, "mist-image").start();
    }

    private void applyBackground(View view, Object bg, Object radius) {
        if (bg == null) {
            view.setBackground(null);
            return;
        }
        String s = String.valueOf(bg);
        if (bg instanceof Number || s.startsWith("#") || s.startsWith("@color/")) {
            int c = color(bg);
            if (radius != null) {
                GradientDrawable d = new GradientDrawable();
                d.setColor(c);
                d.setCornerRadius(dp(toFloat(radius, 0f)));
                view.setBackground(d);
            } else {
                view.setBackgroundColor(c);
            }
            return;
        }
        int res = resource(s, "drawable");
        if (res != 0) {
            view.setBackgroundResource(res);
        } else {
            MistCore.getInstance().report("image_missing", mItem.getTemplateName() + ": " + s, null);
        }
    }

    // ---- values ----

    private CharSequence string(Object v) {
        String s = String.valueOf(v);
        if (s.startsWith("@string/")) {
            int res = resource(s, "string");
            if (res != 0) {
                return mContext.getString(res);
            }
        }
        return v instanceof CharSequence ? (CharSequence) v : s;
    }

    /** Resource id of "@type/name" or a bare name of the given type in the app's package, else 0. */
    private int resource(String ref, String type) {
        String name = ref;
        if (ref.startsWith("@")) {
            int slash = ref.indexOf('/');
            if (slash < 0) {
                return 0;
            }
            type = ref.substring(1, slash);
            name = ref.substring(slash + 1);
        }
        Resources res = mContext.getResources();
        int id = res.getIdentifier(name, type, String.valueOf(mItem.getEnvValues().get("packageName")));
        return id != 0 ? id : res.getIdentifier(name, type, mContext.getPackageName());
    }

    private int color(Object v) {
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        String s = String.valueOf(v);
        if (s.startsWith("@color/")) {
            int res = resource(s, "color");
            return res == 0 ? Color.BLACK : mContext.getResources().getColor(res);
        }
        try {
            return Color.parseColor(s);
        } catch (IllegalArgumentException e) {
            MistCore.getInstance().report("binding_failed", mItem.getTemplateName() + ": colour " + s, e);
            return Color.BLACK;
        }
    }

    private int size(Object v) {
        if (v == null || "wrap".equals(v)) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if ("match".equals(v)) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return dp(toFloat(v, 0f));
    }

    private int[] box(Object v) {
        if (v instanceof List) {
            List<?> l = (List<?>) v;
            if (l.size() >= 4) {
                return new int[]{dp(toFloat(l.get(0), 0)), dp(toFloat(l.get(1), 0)), dp(toFloat(l.get(2), 0)),
                        dp(toFloat(l.get(3), 0))};
            }
            if (l.size() == 2) {
                int h = dp(toFloat(l.get(0), 0)), ver = dp(toFloat(l.get(1), 0));
                return new int[]{h, ver, h, ver};
            }
            return new int[4];
        }
        int all = dp(toFloat(v, 0f));
        return new int[]{all, all, all, all};
    }

    private int dp(float value) {
        return Math.round(value * mContext.getResources().getDisplayMetrics().density);
    }

    private static int gravity(Object v) {
        int g = 0;
        for (String part : String.valueOf(v).split("\\|")) {
            switch (part.trim()) {
                case "left": g |= Gravity.LEFT; break;
                case "right": g |= Gravity.RIGHT; break;
                case "start": g |= Gravity.START; break;
                case "end": g |= Gravity.END; break;
                case "top": g |= Gravity.TOP; break;
                case "bottom": g |= Gravity.BOTTOM; break;
                case "center": g |= Gravity.CENTER; break;
                case "center_vertical": g |= Gravity.CENTER_VERTICAL; break;
                case "center_horizontal": g |= Gravity.CENTER_HORIZONTAL; break;
                default: break;
            }
        }
        return g;
    }

    private static float toFloat(Object v, float fallback) {
        if (v instanceof Number) {
            return ((Number) v).floatValue();
        }
        try {
            return v == null ? fallback : Float.parseFloat(String.valueOf(v));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int toInt(Object v, int fallback) {
        return v == null ? fallback : Math.round(toFloat(v, fallback));
    }

    private static String stringOr(String s, String fallback) {
        return s == null || s.isEmpty() ? fallback : s;
    }

    private static List<Object> toList(Object v) {
        if (v instanceof List) {
            return new ArrayList<Object>((List<?>) v);
        }
        if (v instanceof Collection) {
            return new ArrayList<Object>((Collection<?>) v);
        }
        if (v instanceof Object[]) {
            return Arrays.asList((Object[]) v);
        }
        return Collections.emptyList();
    }
}

// Stand-in for the vendor template engine's item: one template instance with its controller, state and views.
package com.tuya.android.mist.flex;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.android.mist.util.UiThreadUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/** One instance of a template (format in MistCore). */
public class MistItem {
    private final MistContext mMistContext;
    private final TemplateModel mModel;
    private final Object mBizData;
    private final JSONObject mTemplate;
    private final ItemController mController;
    private final TemplateObject mPending = new TemplateObject();
    private final Map<String, Object> mEnvValues = new HashMap<>();
    private TemplateObject mState;
    private NodeRenderer mRenderer;
    private View mItemView;
    private boolean mCleared;

    public MistItem(Context context, TemplateModel model, Env env, Object bizData, JSONObject template) {
        mMistContext = new MistContext(context, env);
        mModel = model;
        mBizData = bizData;
        mTemplate = template;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mEnvValues.put("width", dm.widthPixels / dm.density);
        mEnvValues.put("height", dm.heightPixels / dm.density);
        mEnvValues.put("density", dm.density);
        mEnvValues.put("packageName", env != null && env.packageName != null ? env.packageName : context.getPackageName());
        mController = createController(template.getString("controller"));
    }

    private ItemController createController(String className) {
        if (className == null || className.isEmpty()) {
            return new ItemController(this);
        }
        try {
            Class<?> cls = Class.forName(className, true, mMistContext.context.getClassLoader());
            Constructor<?> ctor = cls.getConstructor(MistItem.class);
            return (ItemController) ctor.newInstance(this);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("template " + mModel.getName() + ": controller " + className
                    + " needs to extend ItemController with a public (MistItem) constructor", e);
        }
    }

    public MistContext getMistContext() {
        return mMistContext;
    }

    public Object getBizData() {
        return mBizData;
    }

    public ItemController getController() {
        return mController;
    }

    /** The root view of the last render, or null. */
    public View getItemView() {
        return mItemView;
    }

    /** Prepares the state: the template's "state", then the controller's initialState(). */
    public void buildDisplayNode() {
        ensureState();
    }

    /** As {@link #buildDisplayNode()}, with the space the template gets (dp), read as ${env.width} / ${env.height}. */
    public void buildDisplayNode(float widthDp, float heightDp) {
        mEnvValues.put("width", widthDp);
        mEnvValues.put("height", heightDp);
        ensureState();
    }

    /** Builds a new view tree of the template from the current state; its tag is this item. */
    public View render(Context context, ViewGroup parent) {
        ensureState();
        Object layout = mTemplate.get("layout");
        if (!(layout instanceof JSONObject)) {
            // no template (reported when it was loaded): an empty view
            mRenderer = null;
            mItemView = new FrameLayout(context);
            mItemView.setTag(this);
            return mItemView;
        }
        mRenderer = new NodeRenderer(this, context);
        mItemView = mRenderer.render((JSONObject) layout, parent);
        mItemView.setTag(this);
        mRenderer.fireDisplayEvents();
        return mItemView;
    }

    /** Ends the item: its controller's destroy() runs once. */
    public void clear() {
        if (!mCleared) {
            mCleared = true;
            mController.destroy();
        }
        mRenderer = null;
    }

    void updateState(final Map<String, ?> changes) {
        final Map<String, Object> copy = new HashMap<>();
        if (changes != null) {
            copy.putAll(changes);
        }
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mState == null) {
                    mPending.putAll(copy);
                    return;
                }
                mState.putAll(copy);
                if (mRenderer != null) {
                    mRenderer.update();
                }
            }
        });
    }

    private void ensureState() {
        if (mState != null || mController == null) {
            return;
        }
        TemplateObject state = new TemplateObject();
        JSONObject defaults = mTemplate.getJSONObject("state");
        if (defaults != null) {
            state.putAll(defaults);
        }
        TemplateObject initial = mController.initialState();
        if (initial != null) {
            state.putAll(initial);
        }
        state.putAll(mPending);
        mPending.clear();
        mState = state;
    }

    TemplateObject getState() {
        return mState;
    }

    Map<String, Object> getEnvValues() {
        return mEnvValues;
    }

    String getTemplateName() {
        return mModel.getName();
    }

    /** Calls the controller's public method {@code action(NodeEvent, Object)}. */
    void dispatch(String action, Object params, View view) {
        Method handler = null;
        for (Method m : mController.getClass().getMethods()) {
            Class<?>[] types = m.getParameterTypes();
            if (m.getName().equals(action) && types.length == 2 && types[0].isAssignableFrom(NodeEvent.class)) {
                handler = m;
                break;
            }
        }
        if (handler == null) {
            fault("handler_missing", getTemplateName() + ": " + mController.getClass().getName() + "." + action
                    + "(NodeEvent, Object)", null);
            return;
        }
        try {
            handler.invoke(mController, new NodeEvent(mMistContext, view), params);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            fault("handler_failed", getTemplateName() + ": " + action, e);
        }
    }

    /** Reports a template fault; in debug mode it also throws. */
    void fault(String code, String subject, Throwable error) {
        MistCore.getInstance().report(code, subject, error);
        if (MistCore.getInstance().getConfig().isDebug()) {
            throw new IllegalStateException(code + ": " + subject, error);
        }
    }
}

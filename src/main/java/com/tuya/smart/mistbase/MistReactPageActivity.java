/*
 * Shows a page drawn by the template engine inside the title bar layout. onCreate sets the layout
 * and toolbar, applies a non-empty title, then calls renderTemplate. renderTemplate needs a
 * template id or template JSON, stops quietly if MistCore.downloadTemplate reports failure, binds
 * the intent's data map as a JSONObject, builds the display node and renders into the container,
 * wrapped in a ScrollView when asked. mMistItem stays null whenever rendering stops early, so
 * onDestroy checks it before clearing. The page name and login rule also come from the intent.
 */
package com.tuya.smart.mistbase;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.smart.uiadapter.R;

import java.util.Collections;
import java.util.Map;

import unnamed.MistEnvHolder;

/**
 * A page drawn from a template, under the title bar. The intent names it (see MistPageLauncher):
 * _template_id_ the template, _template_json_ the template's JSON instead of its asset,
 * _template_data_ the data (a Map) the template binds as "data", _title_ the title, _scroll_
 * whether the page scrolls, _needlogin_ whether it needs a logged-in user (default yes).
 * mMistItem is the template's item, whose controller runs the page.
 */
public class MistReactPageActivity extends BaseActivity {

    public static final String EXTRA_TITLE = "_title_";
    public static final String EXTRA_TEMPLATE_ID = "_template_id_";
    public static final String EXTRA_TEMPLATE_JSON = "_template_json_";
    public static final String EXTRA_TEMPLATE_DATA = "_template_data_";
    public static final String EXTRA_SCROLL = "_scroll_";
    public static final String EXTRA_NEED_LOGIN = "_needlogin_";

    protected MistItem mMistItem;

    @Override
    protected String getPageName() {
        String templateId = getIntent().getStringExtra(EXTRA_TEMPLATE_ID);
        // Without a template id the page is named after the activity class.
        return TextUtils.isEmpty(templateId) ? getClass().getSimpleName() : templateId;
    }

    @Override
    public boolean needLogin() {
        // A page needs login unless the intent says false.
        return getIntent().getBooleanExtra(EXTRA_NEED_LOGIN, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mistbase_activity_page);
        initToolbar();
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // An empty or absent title keeps the activity's default title.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        renderTemplate((ViewGroup) findViewById(R.id.mistbase_container));
    }

    @SuppressWarnings("unchecked")
    private void renderTemplate(ViewGroup container) {
        String templateId = getIntent().getStringExtra(EXTRA_TEMPLATE_ID);
        String json = getIntent().getStringExtra(EXTRA_TEMPLATE_JSON);
        // With neither an id nor JSON the container stays empty and mMistItem null.
        if (TextUtils.isEmpty(templateId) && TextUtils.isEmpty(json)) {
            return;
        }
        TemplateModel model = new TemplateModel(templateId, TextUtils.isEmpty(json) ? null : json, null);
        // A false result from downloadTemplate leaves the page empty.
        if (!MistCore.getInstance().downloadTemplate(this, MistEnvHolder.getInstance().getEnv(), Collections.singletonList(model))) {
            return;
        }
        Object data = getIntent().getSerializableExtra(EXTRA_TEMPLATE_DATA);
        // Any extra that is not a Map, including none, binds an empty object; the unchecked cast
        // takes the map's keys as strings.
        JSONObject bizData = data instanceof Map ? new JSONObject((Map<String, Object>) data) : new JSONObject();
        mMistItem = MistCore.getInstance().createMistItem(this, model, MistEnvHolder.getInstance().getEnv(), bizData);
        mMistItem.buildDisplayNode();
        ViewGroup parent = container;
        // Scrolling pages put the template inside a full-size ScrollView, which becomes the parent
        // the view is added to.
        if (getIntent().getBooleanExtra(EXTRA_SCROLL, false)) {
            ScrollView scrollView = new ScrollView(this);
            container.addView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            parent = scrollView;
        }
        View view = mMistItem.render(this, parent);
        parent.addView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mMistItem is null when renderTemplate returned early.
        if (mMistItem != null) {
            mMistItem.clear();
        }
    }
}

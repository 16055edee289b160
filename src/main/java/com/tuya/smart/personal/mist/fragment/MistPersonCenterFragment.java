/*
 * Hosts the personal-center Mist template in a fragment. onCreateView downloads the template named
 * in the arguments, creates the MistItem with screen metrics as initial data, lays it out in the
 * screen area below the toolbar and status bar, and adds the rendered view to the scroll
 * container. refreshMist, called through IFragmentRefreshView, renders the same item again and
 * replaces the container's children. onDestroyView clears the item and releases the presenter.
 */
package com.tuya.smart.personal.mist.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.mist.view.IFragmentRefreshView;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.base.fragment.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.Collections;

import unnamed.AppContext;
import unnamed.LanguageUtil;
import unnamed.MistPersonCenterPresenter;

public class MistPersonCenterFragment extends BaseFragment implements IFragmentRefreshView {

    private MistItem mMistitem;
    private MistPersonCenterPresenter presenter;
    private FrameLayout mContentView;
    private FrameLayout mScrollView;
    /**
     * Weak reference to the hosting activity, set in onCreateView and read there and in
     * refreshMist for rendering.
     */
    private WeakReference<Context> mActivity;

    private View mActionBar;
    private int mTitleAlpha = 0;

    private TemplateModel mHeadModel;

    /**
     * Stores the template name and scroll flag in the fragment arguments, which the framework
     * keeps when it re-creates the fragment; onCreateView reads the template name back.
     */
    public static MistPersonCenterFragment newInstance(String templateName, boolean needScroll) {
        MistPersonCenterFragment projectTabFragment = new MistPersonCenterFragment();
        Bundle args = new Bundle();
        args.putString("arg_mist_template_name", templateName);
        args.putBoolean("arg_mist_need_scroll", needScroll);
        projectTabFragment.setArguments(args);
        return projectTabFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = new WeakReference<>(getActivity());
        mContentView = (FrameLayout) inflater.inflate(R.layout.personal_fragment_mist_personal_center, container, false);
        initToolbar(mContentView);

        Env env = new Env();
        env.packageName = mActivity.get().getPackageName();
        String templateName = getArguments().getString("arg_mist_template_name");
        JSONObject jsonObject = new JSONObject();
        // realHeight, in dp, is added only when the brand contains the checked name and the API
        // level is 17 or later; statusHeight, also in dp, is always added.
        String phoneBrand=Build.BRAND ;
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        if(!TextUtils.isEmpty(phoneBrand)&&phoneBrand.toLowerCase().contains("samsung")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { //API 17
                display.getRealMetrics(outMetrics);
                jsonObject.put("realHeight",outMetrics.heightPixels / outMetrics.density);
            }
        }
        jsonObject.put("statusHeight",LanguageUtil.getStatusBarHeight(TuyaSdk.getApplication()) / getResources().getDisplayMetrics().density);
        mHeadModel = new TemplateModel(templateName, null, null);
        // The template is downloaded before the item is created from the same model.
        MistCore.getInstance().downloadTemplate(mActivity.get(), env, Collections.singletonList(mHeadModel));
        mMistitem = MistCore.getInstance().createMistItem(mActivity.get(), mHeadModel, env, jsonObject);

        //计算可用区域尺寸（dp）
        DisplayMetrics dm = AppContext.getAppContext().getResources().getDisplayMetrics();
        // Stays 0 when the theme has no actionBarSize attribute.
        int toolbarHeight = 0;

        TypedValue tv = new TypedValue();
        if (AppContext.getAppContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            toolbarHeight = TypedValue.complexToDimensionPixelSize(tv.data, dm);
        }
        int statusBarHeight = 0;
        int resourceId = AppContext.getAppContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = AppContext.getAppContext().getResources().getDimensionPixelSize(resourceId);
        } else {
            // Fallback of 25 dp in pixels, rounded up; at density 2.625 that is 65.625, so 66 px.
            statusBarHeight = (int) Math.ceil(25 * dm.density);
        }

        float widthInDp = (dm.widthPixels * 1f) / dm.density;
        // For a 1080 x 1920 px screen at density 3 with a 168 px toolbar and a 72 px status bar,
        // this gives 360 dp wide and (1920 - 168 - 72) / 3 = 560 dp high.
        float heightInDp = ((dm.heightPixels - toolbarHeight - statusBarHeight) * 1f) / dm.density;
        // Layout is built for this area before render, which then draws the view from that layout.
        mMistitem.buildDisplayNode(widthInDp, heightInDp);
        View view = mMistitem.render(mActivity.get(), mContentView);
        mScrollView = (FrameLayout) mContentView.findViewById(R.id.scroll_content);
        // The item is kept as the container's tag; refreshMist sets it again after re-rendering.
        mScrollView.setTag(mMistitem);
        mScrollView.addView(view);
        mActionBar = mContentView.findViewById(R.id.action_bar_layout);
        initMenu(mMistitem,view);
        // The presenter is created last, after the view tree exists, with this fragment as its
        // refresh view.
        presenter = new MistPersonCenterPresenter(getActivity(), this);
        return mContentView;
    }

    protected void initMenu(MistItem mMistitem,View view) {
        mContentView.findViewById(R.id.v_title_down_line).setVisibility(View.GONE);
        setTitle(getString(R.string.home_personal_center));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected String getPageName() {
        return "MistPersonCenterFragment";
    }

    @Override
    public void refreshMist() {
        // Requires onCreateView to have run, since it uses the item, activity reference and
        // container set up there.
        View view = mMistitem.render(mActivity.get(), mContentView);
        mScrollView.removeAllViews();
        mScrollView.setTag(mMistitem);
        mScrollView.addView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null checks cover the case where onCreateView did not get as far as creating the
        // item or the presenter.
        if (null != mMistitem) {
            mMistitem.clear();
        }
        if (null != presenter) {
            presenter.onDestroy();
        }
    }

    private void onScrollChangeDeal(int scrollY) {
    }
}

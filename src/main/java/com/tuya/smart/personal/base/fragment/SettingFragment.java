/*
 * Shows the settings menu as three vertical lists (feedback, notify, other), filled from the menu
 * beans that SettingPresenter passes to updateItems. initPresenter creates the presenter. initView
 * wires two listeners that forward row taps and switch toggles to that presenter, and attaches
 * them to one adapter per list. updateItems sorts the beans by tag prefix and adds a time zone row
 * and a version row to the feedback list. The time zone picker's result, like any other fragment
 * result, goes back to the presenter through onFragmentResult.
 */
package com.tuya.smart.personal.base.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.activity.ChooseTimeZoneFragment;
import com.tuya.smart.personal.base.adapter.LeshengAdapter;
import com.tuya.smart.personal.base.model.ISettingView;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;
import unnamed.SettingPresenter;

public class SettingFragment extends LeShengBaseFragment implements ISettingView {

    private static final String TAG = "SettingActivity";

    private RecyclerView mRvFeedback;
    private RecyclerView mRvNotify;
    private RecyclerView mRvOther;
    private SettingPresenter mSettingPresenter;
    private LeshengAdapter mFeedbackAdapter;
    private LeshengAdapter mNotifyAdapter;
    private LeshengAdapter mOtherAdapter;
    private LeshengAdapter.OnItem2ClickListener mOnItemClickListener;
    private LeshengAdapter.OnSwitchButtonCheckedListener mOnCheckListener;
    private static final int INTERVAL_TIME = 800;
    private static final int HITS_LENGTH = 5;

    public static SettingFragment newInstance() {
        Bundle args = new Bundle();
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initPresenter() {
        mSettingPresenter = new SettingPresenter(getActivity(), this);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // The presenter handles the result first, including request code 4 from goChooseTimeZone.
        // Only then does the base class see it.
        mSettingPresenter.handleActivityResult(getActivity(), requestCode, resultCode, data);
        super.onFragmentResult(requestCode, resultCode, data);
    }

    /**
     * Passes the listener fields as they are at call time. initView must therefore assign
     * mOnItemClickListener and mOnCheckListener before calling this, or the adapters would get
     * null listeners.
     */
    private void initRecycleView(RecyclerView recyclerView, LeshengAdapter adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter.setOnItem2ClickListener(mOnItemClickListener);
        adapter.setOnSwitchCheckedListener(mOnCheckListener);
        RecyclerViewUtils.initRecycler(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initView(View rootView) {
        // These listeners read mSettingPresenter only when a row is tapped or toggled. The
        // presenter just needs to exist by the first interaction.
        mOnItemClickListener = new LeshengAdapter.OnItem2ClickListener() {
            @Override
            public void onItem2Click(MenuBean data) {
                mSettingPresenter.handleMenuClick(data);
            }
        };
        mOnCheckListener = new LeshengAdapter.OnSwitchButtonCheckedListener() {
            @Override
            public void onSwitchChecked(MenuBean menu, boolean isChecked) {
                mSettingPresenter.handleMenuSwitch(menu, isChecked);
            }
        };

        mRvFeedback = rootView.findViewById(R.id.recycler_setting_feedback);
        mRvNotify = rootView.findViewById(R.id.recycler_setting_notify);
        mRvOther = rootView.findViewById(R.id.recycler_setting_other);
        mFeedbackAdapter = new LeshengAdapter(getActivity());
        mNotifyAdapter = new LeshengAdapter(getActivity());
        mOtherAdapter = new LeshengAdapter(getActivity());
        // All three lists share the same two listeners, so the presenter tells rows apart by the
        // MenuBean it receives, not by which list it came from.
        initRecycleView(mRvFeedback, mFeedbackAdapter);
        initRecycleView(mRvNotify, mNotifyAdapter);
        initRecycleView(mRvOther, mOtherAdapter);

        rootView.findViewById(R.id.stencil_config)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onStencilConfig();
                    }
                });
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_activity_setting;
    }

    @Override
    protected int getLeshengTitle() {
        return R.string.activity_title_setting;
    }

    @Override
    public void goChooseTimeZone() {
        // Request code 4 marks this launch. onFragmentResult hands the chosen time zone back to
        // the presenter under that code.
        startForResult(ChooseTimeZoneFragment.newInstance(), 4);
    }

    @Override
    public void updateItems(List<MenuBean> uiBeans) {
        // Each call builds fresh lists and replaces every adapter's data, so repeated calls do not
        // pile up rows.
        List<MenuBean> feedbackList = new ArrayList<>();
        List<MenuBean> notifyList = new ArrayList<>();
        List<MenuBean> otherList = new ArrayList<>();
        // Every bean must have a non-null tag, since startsWith and equals are called on it. Tags
        // matching none of the branches are dropped.
        for (MenuBean bean : uiBeans) {
            if (bean.getTag().startsWith("start_feedback")) {
                feedbackList.add(bean);
            } else if (bean.getTag().startsWith("start_notify")) {
                notifyList.add(bean);
            } else if ("start_othersetting_net".equals(bean.getTag())) {
                continue;
            } else if (bean.getTag().startsWith("start_other")) {
                otherList.add(bean);
            }
        }

        // timezone
        MenuBean menuBean = new MenuBean();
        menuBean.setTag("timezone");
        // Reads the time zone id of the user currently held by the Tuya SDK when the list is
        // rebuilt, not live.
        String curTimezone = TuyaHomeSdk.getUserInstance().getUser().getTimezoneId();
        menuBean.setData(new IMenuBean(R.string.ty_personalcenter_time_zone, curTimezone, "", "timezone"));

        // The time zone row and then the version row are always appended after the presenter's
        // feedback items, so they end the feedback list in that order.
        feedbackList.add(menuBean);
        IMenuBean versionBean = new IMenuBean();
        versionBean.setTitle(AppContext.getContext().getString(R.string.current_version));
        versionBean.setTarget("version");
        versionBean.setNeedToken("0");
        // The version row goes through the presenter's createMenuBean, while the time zone row is
        // built directly here.
        feedbackList.add(mSettingPresenter.createMenuBean(versionBean));
        mFeedbackAdapter.setData(feedbackList);
        mNotifyAdapter.setData(notifyList);
        mOtherAdapter.setData(otherList);
    }

    public void launcherPanelChecked(boolean isChecked) {
    }

    public void onStencilConfig() {

    }
}

/*
 * Feeds one room's device list to a RecyclerView in a single-column style. Incoming HomeItemUIBean
 * lists are turned into display rows by generateShownData and handed to the adapter-delegates base
 * class. That class renders each row through one of four delegates, each built with a template
 * name, the shared inflater, the weak Context and a shared Env. Presenter and teardown calls are
 * forwarded to every delegate.
 */
package com.tuya.smart.homepage.adapter;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.view.LayoutInflater;

import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;
import com.tuya.android.mist.api.Env;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.homepage.adapter.delegate.FewStyleDevDelegate;
import com.tuya.smart.homepage.bean.HomeItemUIBean;
import com.tuya.smart.homepage.bean.HomeUIEmpty;
import com.tuya.smart.homepage.bean.HomeUILastTip;
import com.tuya.smart.homepage.bean.HomeUIShareTip;
import com.tuya.smart.homepage.bean.IHomeUIItem;
import com.tuya.smart.homepage.family.adapter.IHomeAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseMistDelegate;
import unnamed.EmptyHomeDelegate;
import unnamed.LastTipHomeDelegate;
import unnamed.ShareTipHomeDelegate;
import unnamed.FamilyHomePresenter;

public class DeviceListFewStyleAdapter extends ListDelegationAdapter<List<IHomeUIItem>> implements IHomeAdapter<HomeItemUIBean> {
    protected final WeakReference<Context> mActivity;
    private final LayoutInflater mLayoutInflater;
    protected FamilyHomePresenter mPresenter;
    private List<BaseMistDelegate> mDelegateList;
    private final Env mEnv;

    public DeviceListFewStyleAdapter(Context activity) {
        mLayoutInflater = LayoutInflater.from(activity);
        mActivity = new WeakReference<>(activity);
        mDelegateList = new ArrayList<>();
        mEnv = new Env();
        // Env gets the package name only when a Context is given.
        if(activity != null) {
            mEnv.packageName = activity.getPackageName();
        }
        mDelegateList.add(new FewStyleDevDelegate("homepage_few_item_dev.mist", mLayoutInflater, mActivity, mEnv));
        mDelegateList.add(new EmptyHomeDelegate("homepage_empty.mist", mLayoutInflater, mActivity, mEnv));
        mDelegateList.add(new ShareTipHomeDelegate("homepage_share_tip.mist", mLayoutInflater, mActivity, mEnv));
        mDelegateList.add(new LastTipHomeDelegate("homepage_item_last.mist", mLayoutInflater, mActivity, mEnv));

        // The delegates manager tries the delegates in this registration order when matching an
        // item.
        for (BaseMistDelegate delegate: mDelegateList) {
            delegatesManager.addDelegate(delegate);
        }
    }

    @Override
    public void setData(List<HomeItemUIBean> data) {
        setItems(generateShownData(data));
    }

    /**
     * The presenter must be a FamilyHomePresenter or the cast throws ClassCastException; it is
     * then passed on to every delegate.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (FamilyHomePresenter) presenter;
        for (BaseMistDelegate delegate: mDelegateList) {
            delegate.setPresenter(mPresenter);
        }
    }

    /**
     * Both lists go through the same row transformation, so DiffUtil compares the rows actually
     * shown, tip rows included.
     */
    public DiffUtil.DiffResult calcDiffResult(List<HomeItemUIBean> oldList, List<HomeItemUIBean> newList) {
        List<IHomeUIItem> oldFewList = generateShownData(oldList);
        List<IHomeUIItem> newFewList = generateShownData(newList);
        HomeUIBeanDiffCallBack callback = new HomeUIBeanDiffCallBack(oldFewList, newFewList);
        return DiffUtil.calculateDiff(callback);
    }

    /**
     * Lists own devices first, then a share tip and the shared devices if there are any; an empty
     * input shows a single empty-state row. A last-tip row always ends the list. Example: A (own),
     * B (shared), C (own) gives A, C, share tip, B, last tip, and an empty list gives empty row,
     * last tip.
     */
    private List<IHomeUIItem> generateShownData(List<HomeItemUIBean> originalData) {
        List<IHomeUIItem> fewStyleBeans = new ArrayList<>();

        if (!originalData.isEmpty()) {
            List<HomeItemUIBean> devices = new ArrayList<>();
            List<HomeItemUIBean> shares = new ArrayList<>();
            for (HomeItemUIBean it: originalData) {
                if (it.isShared()) {
                    shares.add(it);
                } else {
                    devices.add(it);
                }
            }
            fewStyleBeans.addAll(devices);
            if (!shares.isEmpty()) {
                fewStyleBeans.add(new HomeUIShareTip());
                fewStyleBeans.addAll(shares);
            }

        } else {
            fewStyleBeans.add(new HomeUIEmpty());
        }
        fewStyleBeans.add(new HomeUILastTip());

        return fewStyleBeans;
    }

    @Override
    public void onDestroy() {
        // Tears down each delegate, then empties the list so later setPresenter calls reach none,
        // and clears the weak Context.
        for (BaseMistDelegate delegate: mDelegateList) {
            delegate.onDestroy();
        }
        mDelegateList.clear();
        mActivity.clear();
    }
}

/*
 * Feeds one room's device list to a RecyclerView in a two-per-row style.
 * generateShowDataFromOriginalData splits the beans into own and shared devices and packs each
 * group into rows of up to two with generateLineData. It also adds share-tip, empty and last-tip
 * rows. The adapter-delegates base class renders each row through one of four delegates, each
 * built with a template name, the shared inflater, the weak Context and a shared Env. Presenter
 * and teardown calls are forwarded to every delegate.
 */
package com.tuya.smart.homepage.adapter;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.view.LayoutInflater;

import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;
import com.tuya.android.mist.api.Env;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.homepage.adapter.delegate.MultiStyleDevDelegate;
import com.tuya.smart.homepage.bean.HomeItemUIBean;
import com.tuya.smart.homepage.bean.HomeUIEmpty;
import com.tuya.smart.homepage.bean.HomeUILastTip;
import com.tuya.smart.homepage.bean.HomeUIShareTip;
import com.tuya.smart.homepage.bean.IHomeUIItem;
import com.tuya.smart.homepage.bean.MistHomeBean;
import com.tuya.smart.homepage.family.adapter.IHomeAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseMistDelegate;
import unnamed.EmptyHomeDelegate;
import unnamed.LastTipHomeDelegate;
import unnamed.ShareTipHomeDelegate;
import unnamed.FamilyHomePresenter;

public class DeviceListMultiStyleAdapter extends ListDelegationAdapter<List<IHomeUIItem>> implements IHomeAdapter<HomeItemUIBean> {
    /**
     * Number of device beans packed into one row.
     */
    private static final int NUM_2 = 2;

    protected final WeakReference<Context> mActivity;
    private final LayoutInflater mLayoutInflater;
    protected FamilyHomePresenter mPresenter;
    private List<BaseMistDelegate> mDelegateList;
    private final Env mEnv;

    public DeviceListMultiStyleAdapter(Context activity) {
        mLayoutInflater = LayoutInflater.from(activity);
        mActivity = new WeakReference<>(activity);
        mDelegateList = new ArrayList<>();
        mEnv = new Env();
        if(activity != null) {
            mEnv.packageName = activity.getPackageName();
        }
        mDelegateList.add(new MultiStyleDevDelegate("homepage_multi_item_dev.mist", mLayoutInflater, mActivity, mEnv));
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
        setItems(generateShowDataFromOriginalData(data));
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The presenter must be a FamilyHomePresenter or the cast throws ClassCastException; it is
        // then passed on to every delegate.
        mPresenter = (FamilyHomePresenter) presenter;
        for (BaseMistDelegate delegate: mDelegateList) {
            delegate.setPresenter(mPresenter);
        }
    }

    public DiffUtil.DiffResult calcDiffResult(List<HomeItemUIBean> oldList, List<HomeItemUIBean> newList) {
        // Both lists go through the same pairing and tip insertion, so DiffUtil compares the rows
        // actually shown rather than raw beans.
        List<IHomeUIItem> oldFormatList = generateShowDataFromOriginalData(oldList);
        List<IHomeUIItem> newFormatList = generateShowDataFromOriginalData(newList);
        HomeUIBeanDiffCallBack callback = new HomeUIBeanDiffCallBack(oldFormatList, newFormatList);
        return DiffUtil.calculateDiff(callback);
    }

    /**
     * Walks the beans and closes a row each time two are collected. A row built from a full pair
     * takes the id of its second bean; a trailing single-bean row takes the id of that bean. Every
     * row has type 0. Example: A, B, C gives row (id B: A, B) then row (id C: C), and an empty
     * input gives no rows.
     */
    private List<MistHomeBean> generateLineData(List<HomeItemUIBean> line) {
        List<MistHomeBean> multiStyleHomeBeans = new ArrayList<>();

        List<HomeItemUIBean> items = null;
        for (HomeItemUIBean it : line) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.add(it);
            if (items.size() == NUM_2) {
                MistHomeBean multiStyleBean = new MistHomeBean(it.getId());
                multiStyleBean.setType(0);
                // Each row keeps its own list, because items is set to null afterwards and a new
                // list is started on the next bean.
                multiStyleBean.setDeviceItemList(items);
                multiStyleHomeBeans.add(multiStyleBean);
                items = null;
            }
        }

        // Emits the leftover single bean when the count is odd.
        if (!line.isEmpty() && items != null) {
            MistHomeBean multiStyleBean = new MistHomeBean(items.get(0).getId());
            multiStyleBean.setType(0);
            multiStyleBean.setDeviceItemList(items);
            multiStyleHomeBeans.add(multiStyleBean);
        }

        return multiStyleHomeBeans;
    }

    /**
     * Example: own A, B, C and shared D give row (A, B), row (C), share tip, row (D), last tip; an
     * empty input gives empty row, last tip. The last-tip row is always appended.
     */
    private List<IHomeUIItem> generateShowDataFromOriginalData(List<HomeItemUIBean> originalData) {
        List<IHomeUIItem> showDataMixedWithShareLine = new ArrayList<>();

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
            showDataMixedWithShareLine.addAll(generateLineData(devices));
            if (!shares.isEmpty()) {
                showDataMixedWithShareLine.add(new HomeUIShareTip());
                showDataMixedWithShareLine.addAll(generateLineData(shares));
            }

        } else {
            showDataMixedWithShareLine.add(new HomeUIEmpty());
        }
        showDataMixedWithShareLine.add(new HomeUILastTip());

        return showDataMixedWithShareLine;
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

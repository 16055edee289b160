/*
 * Lists Zigbee gateways announced on the SDK event bus and lets the user either open a gateway's
 * sub-device screen or retry its activation. The activity registers for events in onCreate and
 * unregisters in onDestroy; each GatewayListEvent replaces mGWList, which the adapter shows and
 * the click handlers index by position. The activation handler passes the tapped gateway's id and
 * the intent's "token" to the presenter. Fragments requested by the presenter are added through
 * addFragment, which first clears the ones tracked in the base class's mFragments map.
 */
package com.tuya.smart.tuyaconfig.base.activity.zigbee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.AnimRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.adapter.GatewayAdapter;
import com.tuya.smart.tuyaconfig.base.adapter.SpacesItemDecoration;
import com.tuya.smart.tuyaconfig.base.adapter.ZigbeeGatewayAdapter;
import com.tuya.smart.tuyaconfig.base.event.ScanZigbeeGWEvent;
import com.tuya.smart.tuyaconfig.base.view.IZigbeeConfigView;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.GatewayListEvent;
import unnamed.ZigbeeConfigPresenter;

public class ZigbeeGatewayListActivity extends BaseConfigActivity implements ScanZigbeeGWEvent, IZigbeeConfigView {
    private final String TAG = "ZigbeeGatewayListActivity";

    private RecyclerView mRecyclerView;
    private ZigbeeGatewayAdapter mGatewayAdapter;
    private List<HgwBean> mGWList = new ArrayList<>();
    /**
     * Filled from the "token" extra in initPresenter; it stays null if the extra is missing.
     */
    private String token = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_zigbee_gateway_list);
        TuyaSdk.getEventBus().register(this);
        initTitle();
        initView();
    }

    private void initTitle() {
        initToolbar();
        setTitle(getString(R.string.ty_zigbee_gateway_connect));
        setDisplayHomeAsUpEnabled();
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_gateway);
        mGatewayAdapter = new ZigbeeGatewayAdapter(this);
        mGatewayAdapter.setOnActivateListener(new GatewayAdapter.OnItemActivateClickListener() {
            @Override
            public void onItemActivateClick(View view, int position) {
                if (mGWList != null && mGWList.size() > 0) {

                    // A stale position or any presenter failure is caught and only printed, so the
                    // tap is simply ignored.
                    try {
                        String gwid = mGWList.get(position).getGwId();
                        mPresenter.onConfigFailed(gwid, token);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        mGatewayAdapter.setOnItemClickListener(new ZigbeeGatewayAdapter.onZigbeeItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the sub-device screen of the tapped gateway; nothing happens while the
                // list is still empty.
                if (mGWList != null && mGWList.size() > 0) {
                    gotoGateway(ZigbeeGatewayListActivity.this, mGWList.get(position).getGwId());
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(10));
        mRecyclerView.setAdapter(mGatewayAdapter);
    }

    @Override
    public void showFragment(BaseFragment baseFragment) {
        addFragment(baseFragment, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right, -1);
    }

    /**
     * A containerId of -1 selects R.id.ll_main; fragment.toString() serves both as the map key and
     * as the FragmentManager tag, which is how clearFragments finds the fragment later.
     */
    public void addFragment(BaseFragment fragment, @AnimRes int enter, @AnimRes int exit, @AnimRes int popEnter, @AnimRes int popExit, int containerId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transation = null;

        transation = fragmentManager.beginTransaction();
        transation.setCustomAnimations(enter, exit, popEnter, popExit);

        // only allow one fragment
        clearFragments();

        // Tracked after the clear, so this fragment itself is not removed by it.
        mFragments.put(fragment.toString(), fragment);

        if (containerId == -1) {
            // commitAllowingStateLoss lets the add go through even after the state has been saved,
            // at the cost of losing it if the activity is restored.
            transation.add(R.id.ll_main, fragment, fragment.toString()).commitAllowingStateLoss();
        } else {
            transation.add(containerId, fragment, fragment.toString()).commitAllowingStateLoss();
        }
    }

    @Override
    public void initPresenter() {
        token = getIntent().getStringExtra("token");
        mPresenter = new ZigbeeConfigPresenter(this, this);
    }

    @Override
    public void onEvent(GatewayListEvent gatewayListEvent) {
        L.d(TAG, "zigbee list size=" + gatewayListEvent.getGateways().size());
        if (gatewayListEvent.getGateways() != null) {
            // The event's list becomes the shared list itself; a null list leaves the current one
            // in place.
            mGWList = gatewayListEvent.getGateways();
            mGatewayAdapter.updateData(mGWList);
        }
    }

    @Override
    public void clearFragments() {
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fList = fm.getFragments();
        if (fList != null) {
            L.d(TAG, "fragment size:" + fList.size());
            // An explicit Iterator lets entries be removed during the loop without a
            // ConcurrentModificationException; each fragment is removed in its own transaction.
            Iterator<Map.Entry<String, BaseFragment>> it = mFragments.entrySet().iterator();
            while (it.hasNext()) {
                String tag = it.next().getKey();
                Fragment fragment = fm.findFragmentByTag(tag);
                // Entries whose fragment cannot be found, or is detached, stay in the map.
                if (fragment != null && !fragment.isDetached()) {
                    fm.beginTransaction()
                            .remove(fragment)
                            .commitAllowingStateLoss();
                    it.remove();
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }


    @Override
    protected String getPageName() {
        return TAG;
    }

    /**
     * The context is cast to Activity, so a caller must pass an Activity; the gateway id travels
     * as the "devid" extra read by SmartGatewayActivity.
     */
    public static void gotoGateway(Context context, String gwid) {
        Intent intent = new Intent(context, SmartGatewayActivity.class);
        intent.putExtra("devid", gwid);
        ActivityUtils.startActivity((Activity) context, intent, 0, true);
    }
}

/*
 * Shows the remaining life of three robot consumables (brush, roll brush and HEPA filter) and lets
 * the user reset each one or open a shop page for it. onCreateView builds the toolbar, looks up
 * the views and then calls initData. initData fills the texts and bars from the device's cached
 * data points and registers a device listener that applies later updates. One ITuyaDevice handle,
 * created in initData, is shared by that listener, the reset actions and onDestroy, which
 * unregisters the listener. A reset asks for confirmation and then publishes a single data point;
 * shop clicks push the browser page.
 */
package com.tuya.smart.personal.base.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.R;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.base.fragment.BaseFragment;

import java.util.HashMap;
import java.util.Map;

public class LeshengMaterialFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "LeshengMaterialFragment";

    /**
     * The arguments key under which newInstance stores the device id and onCreate reads it.
     */
    public static final String DEVID = "dev_id";
    String mDevId;
    private ProgressBar mPbBrush;
    private ProgressBar mPbRoll;
    private ProgressBar mPbHepa;

    private TextView mTvBrushRemain;
    private TextView mTvRollRemain;
    private TextView mTvHepaRemain;

    private View mViewBrushReset;
    private View mViewRollReset;
    private View mViewHepaReset;

    private ImageView mIvShop1;
    private ImageView mIvShop2;
    private ImageView mIvShop3;

    /**
     * Created in initData and used afterwards for listening, publishing resets and unregistering.
     */
    ITuyaDevice mTuyaDevice;

    public static LeshengMaterialFragment newInstance(String devId) {
        LeshengMaterialFragment fragment = new LeshengMaterialFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DEVID, devId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDevId = bundle.getString(DEVID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.lesheng_robot_material_layout, container, false);
        initToolbar(rootView);
        // initView must run before initData, because initData writes into the views looked up
        // here.
        initView(rootView);
        initData();
        return rootView;
    }

    private void initView(View v) {
        mTvBrushRemain = (TextView) v.findViewById(R.id.tv_bursh_remain);
        mTvRollRemain = (TextView) v.findViewById(R.id.tv_roll_remain);
        mTvHepaRemain = (TextView) v.findViewById(R.id.tv_hepa_remain);

        mPbBrush = (ProgressBar) v.findViewById(R.id.sb_brush);
        mPbRoll = (ProgressBar) v.findViewById(R.id.sb_roll);
        mPbHepa = (ProgressBar) v.findViewById(R.id.sb_hepa);

        mViewBrushReset = v.findViewById(R.id.view_brush_reset);
        mViewRollReset = v.findViewById(R.id.view_roll_reset);
        mViewHepaReset = v.findViewById(R.id.view_hepa_reset);

        mIvShop1 = (ImageView) v.findViewById(R.id.iv_brush_comprass);
        mIvShop2 = (ImageView) v.findViewById(R.id.iv_roll_comprass);
        mIvShop3 = (ImageView) v.findViewById(R.id.iv_hepa_comprass);


        mIvShop1.setOnClickListener(this);
        mIvShop2.setOnClickListener(this);
        mIvShop3.setOnClickListener(this);

        mViewBrushReset.setOnClickListener(this);
        mViewRollReset.setOnClickListener(this);
        mViewHepaReset.setOnClickListener(this);
    }

    private void initData() {
        // The device handle serves live updates and publishing. The data bean below supplies the
        // cached values for the first fill.
        mTuyaDevice = TuyaHomeSdk.newDeviceInstance(mDevId);
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        // A missing bean or data-point map becomes an empty map. The three checks below then skip,
        // and the views keep their layout defaults.
        Map dps = deviceBean == null ? null : deviceBean.getDps();
        if (dps == null) {
            dps = new HashMap();
        }
        // The value under "109" is expected to be an Integer. Example: 42 shows "42 % " followed
        // by the remaining-text string, and sets the brush bar to 42. Keys "110" and "111" fill
        // the roll and HEPA rows the same way.
        if (dps.get("109") != null) {
            mTvBrushRemain.setText(((Integer) dps.get("109")).intValue() + " % " + getString(R.string.ty_material_remaining));
            mPbBrush.setProgress(((Integer) dps.get("109")));
        }
        if (dps.get("110") != null) {
            mTvRollRemain.setText(((Integer) dps.get("110")).intValue() + " % " + getString(R.string.ty_material_remaining));
            mPbRoll.setProgress(((Integer) dps.get("110")));
        }
        if (dps.get("111") != null) {
            mTvHepaRemain.setText(((Integer) dps.get("111")).intValue() + " % " + getString(R.string.ty_material_remaining));
            mPbHepa.setProgress(((Integer) dps.get("111")));
        }
        mTuyaDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                // An update may carry only some keys, and only the keys present are applied.
                // Example: a report containing just "110" changes only the roll row.
                JSONObject jsonObject = JSONObject.parseObject(dpStr);
                if (jsonObject.getInteger("109") != null) {
                    mTvBrushRemain.setText(jsonObject.getInteger("109") + " % " + getString(R.string.ty_material_remaining));
                    mPbBrush.setProgress(jsonObject.getInteger("109"));
                }
                if (jsonObject.getInteger("110") != null) {
                    mTvRollRemain.setText(jsonObject.getInteger("110") + " % " + getString(R.string.ty_material_remaining));
                    mPbRoll.setProgress(jsonObject.getInteger("110"));
                }
                if (jsonObject.getInteger("111") != null) {
                    mTvHepaRemain.setText(jsonObject.getInteger("111") + " % " + getString(R.string.ty_material_remaining));
                    mPbHepa.setProgress(jsonObject.getInteger("111"));
                }
            }

            // Removal, online status, network and info events are ignored on this page.
            @Override
            public void onRemoved(String devId) {

            }

            @Override
            public void onStatusChanged(String devId, boolean online) {

            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {

            }

            @Override
            public void onDevInfoUpdate(String devId) {

            }
        });
    }

    @Override
    protected void initToolbar(View root) {
        super.initToolbar(root);
        setTitle(getString(R.string.string_material_life));
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener from initData before the base teardown runs.
        mTuyaDevice.unRegisterDevListener();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Each reset row shows an OK/Cancel dialog, and only the positive button publishes.
        // Example: confirming the brush reset sends {"113":true}. The outcome is shown as a toast,
        // and a failure toast includes the error code.
        if (v.getId() == R.id.view_brush_reset) {
            DialogUtil.showOkCancelDialog(getActivity(), getString(R.string.string_brush_reset), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        Map<String, Object> hashMap = new HashMap<>();
                        hashMap.put("113", true);
                        mTuyaDevice.publishDps(JSONObject.toJSONString(hashMap), new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                showToast("reset fail! try again!" + code);
                            }

                            @Override
                            public void onSuccess() {
                                showToast("reset success!");
                            }
                        });
                    }
                }
            });
        }
        // The same flow as the brush reset, publishing {"114":true} for the roll brush.
        if (v.getId() == R.id.view_roll_reset) {
            DialogUtil.showOkCancelDialog(getActivity(), getString(R.string.string_roll_brush_reset), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        Map<String, Object> hashMap = new HashMap<>();
                        hashMap.put("114", true);
                        mTuyaDevice.publishDps(JSONObject.toJSONString(hashMap), new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                showToast("reset fail! try again!" + code);
                            }

                            @Override
                            public void onSuccess() {
                                showToast("reset success!");
                            }
                        });
                    }
                }
            });
        }
        // The same flow again, publishing {"115":true} for the HEPA filter.
        if (v.getId() == R.id.view_hepa_reset) {
            DialogUtil.showOkCancelDialog(getActivity(), getString(R.string.string_hepa_reset), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        Map<String, Object> hashMap = new HashMap<>();
                        hashMap.put("115", true);
                        mTuyaDevice.publishDps(JSONObject.toJSONString(hashMap), new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                showToast("reset fail! try again!" + code);
                            }

                            @Override
                            public void onSuccess() {
                                showToast("reset success!");
                            }
                        });
                    }
                }
            });
        }
        // Each shop icon opens the browser on an address from a string resource. The empty title
        // makes the browser take its title from the address query or the page. The reset branches
        // have no return, but each view has one id, so only one branch matches a click.
        if (v.getId() == R.id.iv_brush_comprass){
            start(LeshengBrowserFragment.newInstance(getString(R.string.brush_url),""), 1);
            return;
        }
        if (v.getId() == R.id.iv_roll_comprass){
            start(LeshengBrowserFragment.newInstance(getString(R.string.roll_url),""), 1);
            return;
        }
        if (v.getId() == R.id.iv_hepa_comprass){
            start(LeshengBrowserFragment.newInstance(getString(R.string.hepa_url),""), 1);
            return;
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}

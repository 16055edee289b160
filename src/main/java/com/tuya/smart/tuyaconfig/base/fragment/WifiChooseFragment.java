/*
 * Collects the SSID and password and moves to the next pairing step. The SSID is pre-filled from
 * the phone's current network. Both buttons need a non-empty SSID. The multi button opens
 * MultiEZConifgActivity directly. Next fetches a pairing token for the current home and the host
 * activity's product id. On success it sends an event whose code nextStep picks from the pairing
 * mode. The event carries the SSID, password and token.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.ActivityUtils;
import com.tuya.smart.android.device.utils.WiFiUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.activity.MultiEZConifgActivity;

import unnamed.ConfigDeviceType;
import unnamed.ConfigEventSender;
import unnamed.LoadingDialogUtil;
import unnamed.ToastUtil;

/**
 * The Wi-Fi network a device is to join (config_type: the pairing mode). Next gets a pairing token (of the
 * chosen category's product) and goes on: EZ pairs (8), AP first shows the hotspot step (9), QC the QR
 * code help (11). In EZ mode several devices can be added in one run.
 */
public class WifiChooseFragment extends BaseFragment implements View.OnClickListener {

    private EditText mSsid;
    private EditText mPassword;
    /**
     * Read once when the view is created, and decides both whether the multi button shows and
     * which event nextStep sends.
     */
    private int mConfigType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.config_fragment_wifi_choose, container, false);
        // getArguments() must not be null here; a missing config_type falls back to EZ.
        mConfigType = getArguments().getInt("config_type", ConfigDeviceType.EZ.getValue());
        mSsid = (EditText) view.findViewById(R.id.et_wifi_ssid);
        mPassword = (EditText) view.findViewById(R.id.et_wifi_password);
        mSsid.setText(WiFiUtil.getCurrentSSID(getActivity()));
        view.findViewById(R.id.tv_wifi_next).setOnClickListener(this);
        View multi = view.findViewById(R.id.tv_wifi_multi);
        multi.setOnClickListener(this);
        // Only EZ mode shows the multi button, so a multi click can happen only in EZ mode.
        multi.setVisibility(mConfigType == ConfigDeviceType.EZ.getValue() ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The SSID is trimmed but the password is not, so spaces at either end of a password are
        // kept.
        final String ssid = mSsid.getText().toString().trim();
        final String password = mPassword.getText().toString();
        // Checked before the button is told apart, so an empty SSID stops both paths with the same
        // toast.
        if (TextUtils.isEmpty(ssid)) {
            ToastUtil.showToast(getActivity(), R.string.ty_ez_current_no_wifi);
            return;
        }
        if (v.getId() == R.id.tv_wifi_multi) {
            Intent intent = new Intent(getActivity(), MultiEZConifgActivity.class);
            // The multi path gets no token here; it passes mode 1 and the raw credentials on to
            // the new activity.
            intent.putExtra("config_mode", 1);
            intent.putExtra("config_ssid", ssid);
            intent.putExtra("config_password", password);
            ActivityUtils.startActivity(getActivity(), intent, 0, false);
            return;
        }
        LoadingDialogUtil.show(getActivity(), R.string.loading);
        // The product id comes from the host activity's intent, not from this fragment's
        // arguments, and is null if that extra is absent.
        String productId = getActivity().getIntent().getStringExtra("intent_data_pid");
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(FamilyManager.getInstance().getCurrentHomeId(), productId,
                new ITuyaActivatorGetToken() {
                    @Override
                    public void onSuccess(String token) {
                        // The loading dialog is dismissed in both callbacks, so it closes whether
                        // the token request succeeds or fails.
                        LoadingDialogUtil.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_key_ssid", ssid);
                        bundle.putString("extra_key_pwd", password);
                        bundle.putString("extra_key_token", token);
                        // ssid and password were captured when Next was tapped, so edits made
                        // while waiting for the token do not change what is sent.
                        ConfigEventSender.sendIntEventWithBundle(nextStep(), bundle);
                    }

                    @Override
                    public void onFailure(String code, String error) {
                        LoadingDialogUtil.dismiss();
                        // Shows the error text from the server; the page stays as it is, so the
                        // user can try again.
                        ToastUtil.showToast(getActivity(), error);
                    }
                });
    }

    private int nextStep() {
        if (mConfigType == ConfigDeviceType.AP.getValue()) {
            // For example, AP gives 9, QC gives 11, and EZ or any other value gives 8.
            return 9;
        }
        return mConfigType == ConfigDeviceType.QC.getValue() ? 11 : 8;
    }

    @Override
    protected String getPageName() {
        return "WifiChooseFragment";
    }
}

/*
 * Shows a QR code image along with a help button and a confirm button. Once the view exists, it
 * binds the views and then builds a QrCodePresenter from the context, the fragment itself as the
 * IQRCodeView, and the fragment arguments. The presenter handles both buttons, and showQRCode is
 * the view callback that puts a bitmap into the image view. The presenter is released in
 * onDestroyView.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.view.IQRCodeView;
import com.syteno.stencil.base.fragment.BaseFragment;

import unnamed.QrCodePresenter;

public class QRCodeConfigFragment extends BaseFragment implements IQRCodeView {

    private static final String TAG = "QRCodeConfigFragment";

    private QrCodePresenter mPresenter;
    private ImageView mIvQrCode;

    private Button btnGotoHelp;
    private Button btnGotoConfirm;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.config_fragment_qrcode_config, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before the presenter is built, so if the presenter calls showQRCode
        // while it is being constructed, mIvQrCode is already set.
        initView(view);
        Bundle bundle = getArguments();
        mPresenter = new QrCodePresenter(getContext(), this, bundle);
    }

    private void initView(View view) {
        mIvQrCode = (ImageView) view.findViewById(R.id.iv_qrcode);
        btnGotoHelp = view.findViewById(R.id.btn_help);
        btnGotoHelp.setOnClickListener(mOnClickLisener);
        btnGotoConfirm = view.findViewById(R.id.btn_confirm);
        btnGotoConfirm.setOnClickListener(mOnClickLisener);
    }

    @Override
    public void showQRCode(Bitmap bitmap) {
        mIvQrCode.setImageBitmap(bitmap);
    }

    public void refreshQRCode() {
    }

    @Override
    public void onDestroyView() {
        // The presenter is shut down before the base teardown runs.
        mPresenter.onDestroy();
        super.onDestroyView();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    /**
     * Shared by both buttons and created along with the fragment, so it already exists when
     * initView sets it on them. It sends each click to the presenter according to the clicked
     * view's id.
     */
    private View.OnClickListener mOnClickLisener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.btn_help) {
                mPresenter.openHelpPage(getContext());
            } else if (viewId == R.id.btn_confirm) {
                mPresenter.sendConfigResult(getContext());
            }
        }
    };
}

package com.tuya.smart.tuyaconfig.base.view;

import android.graphics.Bitmap;

/** Shows the QR code that a camera reads. */
public interface IQRCodeView {
    void showQRCode(Bitmap bitmap);
}

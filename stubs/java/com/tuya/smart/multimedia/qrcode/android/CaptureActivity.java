// Stand-in for the vendor's QR scanner screen: the camera preview and the decoder are a device, so the preview is a plain dark view and the decoded text is handed in through decode().
package com.tuya.smart.multimedia.qrcode.android;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

/** A scanner page; its subclass gets each decoded text in {@link #dealDecodeMsg} while the camera is open. */
public abstract class CaptureActivity extends AppCompatActivity {
    private boolean cameraOpen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout preview = new FrameLayout(this);
        preview.setBackgroundColor(Color.BLACK);
        setContentView(preview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraOpen = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    /** The decoder read {@code text} from the preview: the page gets it while the camera is open. */
    public void decode(String text) {
        if (cameraOpen) {
            dealDecodeMsg(text);
        }
    }

    public void releaseCamera() {
        cameraOpen = false;
    }

    public abstract void dealDecodeMsg(String msg);

    protected String getPageName() {
        return "CaptureActivity";
    }
}

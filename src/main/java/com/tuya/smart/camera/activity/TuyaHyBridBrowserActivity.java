package com.tuya.smart.camera.activity;

import android.content.Context;
import android.content.Intent;

import com.syteno.stencil.base.activity.BrowserActivity;

/**
 * The camera's web pages (its cloud storage service), in the app's browser page.
 */
public class TuyaHyBridBrowserActivity extends BrowserActivity {

    public static Intent gotoTuyaBridBrowserActivity(Context context, String url) {
        Intent intent = new Intent(context, TuyaHyBridBrowserActivity.class);
        intent.putExtra(EXTRA_URI, url);
        return intent;
    }
}

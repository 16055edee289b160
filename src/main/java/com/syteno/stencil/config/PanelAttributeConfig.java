package com.syteno.stencil.config;

import android.content.Context;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.R;

/**
 * Which extra functions device panels offer.
 */
public class PanelAttributeConfig {

    /** Whether the panel of {@code device} offers the Echo (voice assistant) page. */
    public static boolean isSupportEcho(Context context, DeviceBean device) {
        return device != null && context.getResources().getBoolean(R.bool.stencil_is_support_echo);
    }
}

/*
 * Handles the check-state event of a Mist share-device item by swapping the event's image view to
 * a tinted checked icon.
 */
package com.tuya.smart.personal.mist.controller;

import android.support.graphics.drawable.VectorDrawableCompat;
import android.widget.ImageView;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.smart.personal.R;

import unnamed.AppContext;

public class ShareDeviceController extends ItemController {
    private static final String TAG = "ShareDeviceController";
    public ShareDeviceController(MistItem item) {
        super(item);
    }
    /**
     * Only the exact payload string uispecs_svg_checked has an effect; any other payload leaves
     * the view unchanged. The event view must be an ImageView.
     */
    public void onCheckedChange(NodeEvent event,  Object payload) {
        //代码写死
        if ("uispecs_svg_checked".equals(payload)) {
            ImageView mArrowRight = (ImageView) event.view;
            VectorDrawableCompat d = VectorDrawableCompat.create(
                    AppContext.getAppContext().getResources(), R.drawable.uispecs_svg_checked,AppContext.getAppContext().getTheme());
            // The vector is tinted with the primary button color before it is set on the view.
            d.setTint(AppContext.getAppContext().getResources().getColor(com.tuya.smart.uispecs.R.color.primary_button_bg_color));
            mArrowRight.setImageDrawable(d);
        }
    }


}

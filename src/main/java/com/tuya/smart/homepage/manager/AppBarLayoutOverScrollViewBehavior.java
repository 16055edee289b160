package com.tuya.smart.homepage.manager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

/**
 * The behaviour of the home page's header: it may be dragged only when the callback allows it.
 */
public class AppBarLayoutOverScrollViewBehavior extends AppBarLayout.Behavior {

    public interface DragCallback {
        boolean canDrag();
    }

    public AppBarLayoutOverScrollViewBehavior(Context context, AttributeSet attrs, final DragCallback callback) {
        super(context, attrs);
        setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return callback.canDrag();
            }
        });
    }
}

/*
 * Links a collapsing AppBarLayout header to the list below it. An offset listener classifies the
 * header as fully expanded, fully collapsed or in between. It recolors the app bar, toolbar and
 * gradient image to match, and allows pull-to-refresh only while the header is expanded and the
 * list is at its top. The recorded state is shared with a drag callback, installed through a
 * custom behavior, and with a RecyclerView scroll listener that the caller must attach to the list
 * itself.
 */
package com.tuya.smart.homepage.manager;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.tuya.smart.homepage.R;

import unnamed.ColorResources;

public class SwipeSlideManager {

    private AppBarLayout appBarLayout;
    /**
     * Starts as OPEN so dragging is allowed before the first offset callback reports a real
     * position.
     */
    private SlideState slideState = SlideState.OPEN;
    private OnSwipeRefreshEnable refreshListener;
    private int backgroundColor;
    private View rootView;
    private OnListStatusListener statusListener;
    private View slideBarLine;
    private View shadowLine;
    private Toolbar toolbar;
    private ImageView gradientImage;
    private AppBarLayoutOverScrollViewBehavior.DragCallback dragCallback = new AppBarLayoutOverScrollViewBehavior.DragCallback() {
        @Override
        public boolean canDrag() {
            // A collapsed header may only be dragged open when the list reports it is at its top;
            // while expanded or partly collapsed, dragging is always allowed.
            switch (slideState) {
                case CLOSE:
                    return statusListener.isAtTop();
                case OPEN:
                case ING:
                    return true;
                default:
                    return false;
            }
        }
    };

    public SwipeSlideManager(View rootView, AppBarLayout appBarLayout, final OnSwipeRefreshEnable listener, OnListStatusListener statusListener) {

        // Resolved once here; it becomes the top color of the gradient when fully expanded and the
        // starting point of the color blend while collapsing.
        backgroundColor = Color.parseColor(ColorResources.getColorString(rootView, R.color.app_bg_color));
        this.appBarLayout = appBarLayout;
        this.refreshListener = listener;
        this.rootView = rootView;
        this.statusListener = statusListener;
        slideBarLine = this.rootView.findViewById(R.id.line_slide_bar);
        shadowLine = this.rootView.findViewById(R.id.line_shadow);
        gradientImage = (ImageView) this.rootView.findViewById(R.id.home_iv_gradient);
        toolbar = (Toolbar) this.rootView.findViewById(R.id.toolbar_top_view);
        this.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {

                // verticalOffset runs from 0 when expanded to minus the scroll range when
                // collapsed, so this is the distance still left to collapse: range 300 and offset
                // -120 give 180.
                int maxAppBar = layout.getTotalScrollRange() + verticalOffset;
                // Only the first gradient color changes per state; the second entry stays 0, which
                // is fully transparent.
                int[] changeColor = {0xFFFFFFFF, 0};
                slideBarLine.setVisibility(View.VISIBLE);
                appBarLayout.setBackgroundColor(rootView.getResources().getColor(R.color.transparent));
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                    gradientImage.setVisibility(View.GONE);
                } else {
                    gradientImage.setVisibility(View.VISIBLE);
                    gradientImage.setBackgroundResource(R.drawable.homepage_room_set_bg);
                }
                toolbar.setBackgroundColor(rootView.getResources().getColor(R.color.transparent));
                // The background is read back as a GradientDrawable so that its colors can be
                // replaced in each branch below.
                GradientDrawable drawable = (GradientDrawable) rootView.findViewById(R.id.home_iv_gradient).getBackground();
                if (maxAppBar >= layout.getTotalScrollRange()) {
                    slideState = SlideState.OPEN;
                    changeColor[0] = backgroundColor;
                    drawable.setColors(changeColor);
                    shadowLine.setVisibility(View.GONE);
                } else if (maxAppBar == 0) {
                    slideState = SlideState.CLOSE;
                    slideBarLine.setVisibility(View.GONE);
                    appBarLayout.setBackgroundColor(rootView.getResources().getColor(R.color.white));
                    toolbar.setBackgroundResource(R.color.white);
                    drawable.setColors(changeColor);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        shadowLine.setVisibility(View.VISIBLE);
                    }
                } else {

                    slideState = SlideState.ING;
                    // Grows from 0 to 255 as the header collapses: with range 300 and 180 left,
                    // (300 - 180) / 300 * 255 = 102.
                    float needAlpha = (layout.getTotalScrollRange() - maxAppBar) * 1.0f / layout.getTotalScrollRange() * 255;
                    ArgbEvaluator evaluator = new ArgbEvaluator();
                    // The fraction 0.4 from that example blends the page background 40% of the way
                    // toward opaque white.
                    int evaluate = (int) evaluator.evaluate(needAlpha / 255, backgroundColor, 0xFFFFFFFF);
                    appBarLayout.setBackgroundColor(rootView.getResources().getColor(R.color.white));
                    Drawable appBarBackground = appBarLayout.getBackground();
                    // The white color is set first and then faded by alpha, so the app bar turns
                    // gradually opaque as it collapses; the toolbar below does the same.
                    appBarBackground.setAlpha((int) needAlpha);

                    toolbar.setBackgroundColor(rootView.getResources().getColor(R.color.white));
                    toolbar.getBackground().setAlpha((int) needAlpha);
                    changeColor[0] = evaluate;
                    drawable.setColors(changeColor);
                    shadowLine.setVisibility(View.GONE);
                }

                // Refresh needs both an expanded header and a list at its top, so pulling down
                // never triggers it while the list is scrolled.
                refreshListener.setRefreshEnabled(slideState == SlideState.OPEN && statusListener.isAtTop());

            }
        });

        attachBehavior();
    }


    public RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

    /**
     * When scrolling stops at the top of the list, refresh is re-enabled according to the stored
     * state, because offset callbacks may not fire after a list-only scroll.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int offset = recyclerView.computeVerticalScrollOffset();
                if (offset <= 0) {
                    refreshListener.setRefreshEnabled(slideState == SlideState.OPEN);
                }
            }
        }
    };

    /**
     * Installs the drag-aware behavior through the app bar's layout params, so the app bar's
     * parent must be a CoordinatorLayout.
     */
    private void attachBehavior() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayoutOverScrollViewBehavior overScrollViewBehavior = new AppBarLayoutOverScrollViewBehavior(appBarLayout.getContext(), null, dragCallback);
        params.setBehavior(overScrollViewBehavior);
        appBarLayout.setLayoutParams(params);
    }

    /**
     * Receives whether pull-to-refresh should currently be active.
     */
    public interface OnSwipeRefreshEnable {
        void setRefreshEnabled(boolean enabled);
    }

    /**
     * ING marks a header that is partly collapsed.
     */
    enum SlideState {
        OPEN, CLOSE, ING
    }

    /**
     * Implemented by the list's owner to report whether the list is scrolled to its top.
     */
    public interface OnListStatusListener {
        boolean isAtTop();
    }


}

/*
 * Shows a cancellable dialog anchored to the bottom of the screen, holding a non-looping wheel
 * picker whose items come from a subclass. The constructor builds the whole view through initView,
 * which calls the abstract createDatas during construction, so that method cannot depend on
 * subclass fields set in the subclass constructor. The arrows move the wheel one item, and the
 * done button passes the current index to resultSuccess.
 */
package com.tuya.smart.homepage.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.adapter.HomeWheelAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil3;
import unnamed.HomeWheelItem;

public abstract class WheelViewDialog extends Dialog implements View.OnClickListener {

    LayoutInflater inflater;

    private Context mContext;


    private View mViewArrowDown, mViewArrowUp;

    private List<HomeWheelItem> mWheelData;


    private TextView mTvSure;

    WheelView wheelView;


    /**
     * Read only in initView, to set the first selection; setPosition moves the wheel directly and
     * leaves this field unchanged.
     */
    private int position = 0;

    public WheelViewDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        initView();
    }


    private void initView() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        View ll_main = inflater.inflate(R.layout.homepage_dialog_wheel, null);

        mViewArrowDown = ll_main.findViewById(R.id.view_arrow_down);
        mViewArrowUp = ll_main.findViewById(R.id.view_arrow_up);
        mTvSure = (TextView) ll_main.findViewById(R.id.tv_done);


        HomeWheelAdapter adapter = new HomeWheelAdapter(mContext);
        wheelView = (WheelView) ll_main.findViewById(R.id.wheelview);
        wheelView.setWheelAdapter(adapter);
        wheelView.setWheelSize(7);
        mWheelData = createDatas();
        wheelView.setWheelData(mWheelData);

        wheelView.setSkin(WheelView.SkinStyle.Holo);
        wheelView.setLoop(false);
        wheelView.setWheelClickable(true);
        WheelView.WheelStyle wheelStyle = new WheelView.WheelStyle();
        // One dip, converted to pixels for this context's screen density.
        wheelStyle.borderWidth = DensityUtil3.dip2px(mContext, 1f);
        wheelStyle.borderColor = 0xFF000000;
        wheelView.setStyle(wheelStyle);

        wheelView.setSelection(position);

        mViewArrowUp.setOnClickListener(this);
        mViewArrowDown.setOnClickListener(this);
        mTvSure.setOnClickListener(this);

        window.setContentView(ll_main);
        // Applied after setContentView, so the sheet spans the full width and is only as tall as
        // its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.view_arrow_up) {
            // Moves up one item, clamped at zero, so pressing up on index 0 stays at 0.
            wheelView.scrollBottom(wheelView.getCurrentPosition() - 1 < 0 ? 0 : wheelView.getCurrentPosition() - 1);

        } else if (i == R.id.view_arrow_down) {
            // Moves down one item, clamped to the last index: with 5 items and the wheel on index
            // 4, it stays at 4.
            wheelView.scrollTop(wheelView.getCurrentPosition() + 1 > wheelView.getWheelCount() - 1 ? wheelView.getWheelCount() - 1 : wheelView.getCurrentPosition() + 1);

        } else if (i == R.id.tv_done) {
            // Reports the index but does not dismiss the dialog.
            resultSuccess(wheelView.getCurrentPosition());

        }
    }


    public abstract void resultSuccess(int currentPosition);


    public abstract ArrayList<HomeWheelItem> createDatas();



    public void setPosition(int position) {
        wheelView.setSelection(position);
    }


    /**
     * Returns the same list the wheel was given, so the index passed to resultSuccess can be
     * looked up in it.
     */
    public List<HomeWheelItem> getWheelData() {
        return mWheelData;
    }
}

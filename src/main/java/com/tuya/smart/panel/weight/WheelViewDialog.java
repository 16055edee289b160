/*
 * Bottom-anchored dialog showing a seven-row, non-looping wheel picker with up and down arrows and
 * a done button. The constructor inflates the layout and configures the wheel at once, so
 * setPosition and getWheelData work right after construction. Subclasses supply rows through
 * createDatas and get the chosen index through resultSuccess. Because createDatas runs inside the
 * superclass constructor, subclass fields are not yet initialised when it is called.
 */
package com.tuya.smart.panel.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.tuya.smart.panel.R;
import com.tuya.smart.homepage.widget.WheelView;
import com.tuya.smart.panel.adapter.HomeWheelAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil3;
import unnamed.WheelData;

public abstract class WheelViewDialog extends Dialog implements View.OnClickListener {
    /**
     * Index selected when the wheel is first built; setPosition moves the wheel without changing
     * this field.
     */
    private int position = 0;
    private Context mContext;
    LayoutInflater inflater;
    WheelView wheelView;
    private TextView mTvSure;
    private View mViewArrowUp;
    private View mViewArrowDown;
    private List<WheelData> mWheelData;

    public WheelViewDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        initView();
    }

    private void initView() {
        // Back press or an outside touch dismisses the dialog without calling resultSuccess.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        // Inflated with a null parent, so the root's XML layout params are ignored; setLayout
        // below sets the size instead.
        View view = inflater.inflate(R.layout.homepage_dialog_wheel, null);

        mViewArrowDown = view.findViewById(R.id.view_arrow_down);
        mViewArrowUp = view.findViewById(R.id.view_arrow_up);
        mTvSure = (TextView) view.findViewById(R.id.tv_done);

        HomeWheelAdapter wheelAdapter = new HomeWheelAdapter(mContext);
        wheelView = (WheelView) view.findViewById(R.id.wheelview);
        wheelView.setWheelAdapter(wheelAdapter);
        wheelView.setWheelSize(7);
        // The list is kept so getWheelData returns the same list the wheel shows.
        mWheelData = createDatas();
        wheelView.setWheelData(mWheelData);
        wheelView.setSkin(WheelView.SkinStyle.Holo);
        wheelView.setLoop(false);
        wheelView.setWheelClickable(true);
        WheelView.WheelStyle style = new WheelView.WheelStyle();
        style.borderWidth = DensityUtil3.dip2px(mContext, 1.0F);
        style.borderColor = Color.BLACK;
        wheelView.setStyle(style);
        wheelView.setSelection(position);

        mViewArrowUp.setOnClickListener(this);
        mViewArrowDown.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
        window.setContentView(view);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    public abstract ArrayList<WheelData> createDatas();

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.view_arrow_up) {
            // Clamped at zero: from 0 it stays at 0, and from 3 it moves to 2.
            int position = wheelView.getCurrentPosition() - 1 < 0 ? 0 : wheelView.getCurrentPosition() - 1;
            wheelView.scrollBottom(position);
        }else if (id == R.id.view_arrow_down) {
            // Clamped at the last index: with 5 rows, 4 stays at 4, and 2 moves to 3.
            int position = wheelView.getCurrentPosition() + 1 > wheelView.getWheelCount() - 1 ? wheelView.getWheelCount() - 1 : wheelView.getCurrentPosition() + 1;
            wheelView.scrollTop(position);
        }else if (id == R.id.tv_done){
            // The dialog is passed along but not dismissed here; the subclass decides whether to
            // close it.
            resultSuccess(this,wheelView.getCurrentPosition());
        }
    }

    public void setPosition(int position){
        wheelView.setSelection(position);
    }

    public List<WheelData> getWheelData(){
        return mWheelData;
    }

    public abstract void resultSuccess(WheelViewDialog wheelViewDialog,int position);
}
